/*
 * Robolectric tests of choosing, browsing and editing plan templates against the test backend.
 * Choosing starts from a new SMS plan: the add screen opens ChooseTemplateActivity with opType 1.
 * The CHOOSE_TEMPLATE result is then handed back by hand with receiveResult. Browsing opens the
 * same chooser with opType 2 and reaches the detail screen and the personal list. finished turns
 * an activity's isFinishing into a waitFor condition, because the chooser closes itself after a
 * pick.
 */
package com.brarelor.app.module.Template;

import android.app.Activity;
import android.content.Intent;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;
import com.brarelor.app.module.Plan.Layout.AddCusPlanActivity;
import com.brarelor.app.module.Template.Layout.AddPerTemplateActivity;
import com.brarelor.app.module.Template.Layout.ChooseTemplateActivity;
import com.brarelor.app.module.Template.Layout.MyTemplateActivity;
import com.brarelor.app.module.Template.Layout.TemplateDetailActivity;
import com.brarelor.app.config.Constant;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.brarelor.app.module.Plan.Screens.shows;
import static com.brarelor.app.module.Plan.Screens.tap;
import static com.brarelor.app.module.Plan.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
// a tall screen, so that every row of the lists is laid out
@Config(qualifiers = "w400dp-h2400dp")
public class TemplateTest extends AppTest {

    /** A new SMS plan's screen, as the plan centre's "+" and the "短信" row open it. */
    static Activity smsPlan(Activity tabs) throws Exception {
        // Passes the type extra 5 that the add screen is given for an SMS plan.
        return open(new Intent(tabs, AddCusPlanActivity.class).putExtra("type", 5));
    }

    @Test
    public void enterpriseAndPersonalTemplatesFillAPlan() throws Exception {
        Activity tabs = logIn("13800000001");
        Activity add = smsPlan(tabs);
        click(add, R.id.tv_tag);
        Intent pick = nextStarted(add);
        assertEquals(ChooseTemplateActivity.class.getName(), pick.getComponent().getClassName());
        // The picking flow passes opType 1, while the browsing test passes 2.
        assertEquals(1, pick.getIntExtra("opType", 0));
        Activity choose = open(pick);
        shows(choose, "选择模板", "企业模板", "个人模板", "节日问候", "新品推荐", "会员关怀");
        // Enterprise templates are grouped, and tapping a group header shows the templates inside
        // it.
        tap(choose, "节日问候");
        shows(choose, "春节问候", "中秋问候");
        tap(choose, "中秋问候");
        // Waits for the chooser to close before reading the result it set.
        waitFor(finished(choose));
        assertEquals(Constant.CHOOSE_TEMPLATE, Shadows.shadowOf(choose).getResultCode());
        // Hands the result back under the same intent with the CHOOSE_TEMPLATE code, as
        // onActivityResult would receive it.
        Shadows.shadowOf(add).receiveResult(pick, Constant.CHOOSE_TEMPLATE, Shadows.shadowOf(choose).getResultIntent());
        shows(add, "中秋问候", "中秋快乐！月圆人团圆，本店中秋礼盒已上架。");

        // a personal template replaces the text but keeps the title already typed
        click(add, R.id.tv_tag);
        pick = nextStarted(add);
        choose = open(pick);
        tap(choose, "个人模板");
        String s = shows(choose, "回访话术", "到店邀约");
        // Personal templates that belong to another user are not offered.
        assertFalse(s, s.contains("张店员的模板"));
        tap(choose, "到店邀约");
        waitFor(finished(choose));
        Shadows.shadowOf(add).receiveResult(pick, Constant.CHOOSE_TEMPLATE, Shadows.shadowOf(choose).getResultIntent());
        shows(add, "中秋问候", "周末店里有活动，欢迎您抽空过来看看。");
    }

    @Test
    public void browsingOpensEnterpriseDetailAndMyTemplates() throws Exception {
        Activity tabs = logIn("13800000001");
        // as the Tools tab's "模板" opens it
        Activity browse = open(new Intent(tabs, ChooseTemplateActivity.class).putExtra("opType", 2));
        shows(browse, "营销模板", "会员关怀");
        tap(browse, "会员关怀");
        // The group must be expanded first, so the template row becomes visible to tap.
        tap(browse, "生日祝福");
        Intent next = nextStarted(browse);
        assertEquals(TemplateDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = open(next);
        shows(detail, "企业模板详情", "生日祝福", "祝您生日快乐！生日当月到店消费享双倍积分。");

        // The browse screen is still tapped after the detail was opened, for its 我的模板 entry.
        tap(browse, "我的模板");
        next = nextStarted(browse);
        assertEquals(MyTemplateActivity.class.getName(), next.getComponent().getClassName());
        String s = shows(open(next), "个人营销模板", "回访话术", "到店邀约");
        assertFalse(s, s.contains("张店员的模板"));
    }

    @Test
    public void personalTemplateIsAddedAndEditedAfterRefusingEmptyFields() throws Exception {
        Activity tabs = logIn("13800000001");
        Activity mine = open(new Intent(tabs, MyTemplateActivity.class));
        shows(mine, "回访话术");
        click(mine, R.id.btn_right);
        Activity add = open(nextStarted(mine));
        shows(add, "新增模板", "保存");
        // Save checks the title before the content, and each empty field is refused with its own
        // toast in that order.
        click(add, R.id.btn_top_bar_right);
        assertEquals("模板标题不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.title, "售后关怀");
        click(add, R.id.btn_top_bar_right);
        assertEquals("模板内容不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.content, "商品使用中有任何问题请随时联系我。");
        click(add, R.id.btn_top_bar_right);
        toast("保存成功");
        // A successful save closes the add screen, and the list behind it shows the new row.
        assertTrue(add.isFinishing());
        shows(mine, "售后关怀");
        JsonObject t = backend.state.find("planTemplates", "name", "售后关怀");
        // The new record is looked up by name in the backend's planTemplates and must carry userId
        // "1".
        assertEquals("1", t.get("userId").getAsString());

        // edit: the row hands its templateId on
        tap(mine, "回访话术");
        Intent next = nextStarted(mine);
        // The row passes the template's id as the string extra templateId, here "811".
        assertEquals("811", next.getStringExtra("templateId"));
        Activity edit = open(next);
        shows(edit, "编辑模板", "回访话术", "您好，上次购买的商品用得还满意吗？");
        type(edit, R.id.content, "您好，最近用得还好吗？");
        click(edit, R.id.btn_top_bar_right);
        toast("保存成功");
        assertEquals("您好，最近用得还好吗？", backend.state.find("planTemplates", "templateId", "811").get("content").getAsString());
    }

    /**
     * Builds a waitFor condition that holds once the activity is finishing.
     */
    static Callable<Boolean> finished(final Activity a) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }
}
