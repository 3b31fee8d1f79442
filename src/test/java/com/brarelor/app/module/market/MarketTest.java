/*
 * Tests the marketing task screens: the task list with opening, deleting and disabling tasks, and
 * the step-by-step creation of a layered task through a chain of child screens. The shared static
 * helpers work on what is shown. Some locate visible text and click the nearest view that listens,
 * others press a picker dialog's positive button. picked carries a child activity's result back to
 * the screen that started it. Toasts are awaited by text, then the record is reset. Each field of
 * the creation screen is tried empty first, so the order of its validation toasts is part of what
 * is checked.
 */
package com.brarelor.app.module.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;
import com.brarelor.app.module.market.layout.AddWxEventMenuActivity;
import com.brarelor.app.module.market.layout.MarketEventListActivity;
import com.brarelor.app.module.market.layout.WxChooseActivityActivity;
import com.brarelor.app.module.market.layout.WxContentTypeChooseActivity;
import com.brarelor.app.module.market.layout.WxCotnentEditActivity;
import com.brarelor.app.module.market.layout.WxEventDetailActivity;
import com.brarelor.app.module.market.layout.WxEventTimeEditActivity;
import com.brarelor.app.module.market.layout.WxEventTimeRangeActivity;
import com.brarelor.app.module.message.layout.GroupMsgDetailActivity;
import com.brarelor.app.module.message.layout.MsgNameEditActivity;
import com.brarelor.app.module.message.layout.MsgTagSelectActivity;
import com.brarelor.app.module.message.layout.ShopSelectActivity;
import com.brarelor.app.module.message.model.ShopSelectBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static com.brarelor.app.module.Plan.Screens.shows;
import static com.brarelor.app.module.Plan.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Runs on a tall 400 x 2400 dp screen. Both tests begin at the task list that taskList opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MarketTest extends AppTest {

    /**
     * showedToast matches any toast shown since the last reset, not only the latest, so a toast
     * that follows quickly cannot hide the one awaited.
     */
    static void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
        // so that the same text again must be a new toast
        ShadowToast.reset();
    }

    /** Confirms the picker dialog a screen shows. */
    static void confirm() {
        // Accepts whatever the latest AlertDialog's picker holds unchanged. Idling then runs the
        // callbacks its click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first with children in order. Invisible subtrees are skipped, so text in a hidden part
     * is not found. Returns the first TextView whose whole text equals text, or null.
     */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps text in the latest popup menu or dialog. */
    static void tapIn(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        // The text view is often only a child of the clickable item. Climbing to the first parent
        // with a click listener taps what a finger would.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The delete dot of the row showing title. */
    static void tapDot(Activity a, String title) {
        // Climbs from the title to the first ancestor containing a group_send_delete view, which
        // is that title's row. This clicks that row's dot, not another row's.
        View v = find(a.getWindow().getDecorView(), title);
        while (v.findViewById(R.id.group_send_delete) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(R.id.group_send_delete).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static Activity picked(Activity parent, Intent pick, Activity child) {
        // Delivers the child's result code and intent to the parent against the original pick
        // intent, which is what the request is matched by. Returns the parent.
        Shadows.shadowOf(parent).receiveResult(pick, Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
        return parent;
    }

    /** The task list, as the Tools tab's "营销任务" opens it. */
    static Activity taskList() throws Exception {
        // Opens the list directly by intent after logging in, then checks the three fixed entries
        // are shown.
        Activity list = open(new Intent(logIn("13800000001"), MarketEventListActivity.class));
        shows(list, "主动营销", "到店感谢短信", "老客户回访");
        return list;
    }

    @Test
    public void listOpenDisableAndDeleteTasks() throws Exception {
        Activity list = taskList();
        shows(list, "新品上市推送", "会员日短信", "每天 10:00");
        // Settling lets any further page load finish, so a duplicate load would show in the count
        // below.
        settle();
        // each task once: the list's first layout asks for page 1 no second time
        assertEquals(1, screen(list.getWindow().getDecorView()).split("老客户回访", -1).length - 1);
        tap(list, "新品上市推送");
        Intent next = nextStarted(list);
        // The first task opens WxEventDetailActivity with eventType 2. The other opens
        // GroupMsgDetailActivity keyed by activeId 501.
        assertEquals(WxEventDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("eventType"));
        shows(open(next), "微信主动营销", "新品上市推送", "新品已到店，欢迎品鉴！", "全部店铺", "全部客户");
        tap(list, "会员日短信");
        next = nextStarted(list);
        assertEquals(GroupMsgDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("activeId"));

        click(list, R.id.btn_right);
        // The right button shows a popup menu. Its edit entry gives each row a delete dot.
        tapIn(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "编辑");
        tapDot(list, "到店感谢短信");
        // This task refuses deletion with a toast.
        toast("不能删除此配置");

        // A deletable task asks for confirmation first. After confirming, the backend holds no
        // task with configId 501.
        tapDot(list, "会员日短信");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "是否确认删除该配置?"));
        tapIn(dialog, "确定");
        toast("删除成功");
        assertNull(backend.state.find("marketTasks", "configId", "501"));

        // For this task the dot disables instead of deleting and asks a different question. The
        // row stays in the list.
        tapDot(list, "老客户回访");
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "是否确认禁用该配置?"));
        tapIn(dialog, "确定");
        toast("禁用成功");
        // out of delete mode the rows show their status
        click(list, R.id.btn_right);
        String s = shows(list, "老客户回访", "已禁用");
        assertFalse(s, s.contains("会员日短信"));
    }

    @Test
    public void createALayeredWechatTask() throws Exception {
        Activity list = taskList();
        click(list, R.id.btn_right);
        tapIn(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "新增任务");
        Intent next = nextStarted(list);
        assertEquals(AddWxEventMenuActivity.class.getName(), next.getComponent().getClassName());
        Activity menu = open(next);
        shows(menu, "微信主动营销", "短信主动营销", "微信分层营销", "短信分层营销");
        tap(menu, "微信分层营销");
        Activity task = open(nextStarted(menu));
        shows(task, "微信分层营销");
        click(task, R.id.btn_right);
        toast("任务名称不能为空");

        // Each field opens a child screen for a result, and picked feeds its answer back to the
        // task screen.
        click(task, R.id.activity_layout);
        Intent pick = nextStarted(task);
        assertEquals(MsgNameEditActivity.class.getName(), pick.getComponent().getClassName());
        Activity name = open(pick);
        type(name, R.id.activity_edit, "周末回访");
        click(name, R.id.btn_right);
        picked(task, pick, name);

        // content: a micro-activity
        click(task, R.id.content_layout);
        pick = nextStarted(task);
        assertEquals(WxCotnentEditActivity.class.getName(), pick.getComponent().getClassName());
        Activity content = open(pick);
        click(content, R.id.type_layout);
        Intent pickType = nextStarted(content);
        assertEquals(WxContentTypeChooseActivity.class.getName(), pickType.getComponent().getClassName());
        Activity types = open(pickType);
        shows(types, "文本", "网页链接");
        tap(types, "微活动");
        picked(content, pickType, types);
        click(content, R.id.btn_right);
        // Once the micro-activity type is chosen, content cannot be saved until an activity is
        // picked.
        toast("请选择微活动");
        click(content, R.id.activity_layout);
        Intent pickActivity = nextStarted(content);
        assertEquals(WxChooseActivityActivity.class.getName(), pickActivity.getComponent().getClassName());
        Activity activities = open(pickActivity);
        String s = shows(activities, "春季新品品鉴会", "会员积分翻倍周");
        // only activities that can be shared today
        assertFalse(s, s.contains("年终答谢抽奖"));
        // Exactly two activities are listed.
        showsOnce(activities.findViewById(R.id.lv_records), 2);
        tap(activities, "会员积分翻倍周");
        picked(content, pickActivity, activities);
        click(content, R.id.btn_right);
        picked(task, pick, content);
        // The content row sums up type and chosen activity on two lines.
        shows(task, "周末回访", "发送类型：微活动\n任务名称：会员积分翻倍周");

        click(task, R.id.btn_right);
        toast("请选择提醒时间");
        click(task, R.id.notice_time_layout);
        pick = nextStarted(task);
        assertEquals(WxEventTimeEditActivity.class.getName(), pick.getComponent().getClassName());
        Activity notice = open(pick);
        click(notice, R.id.btn_right);
        toast("请选择提醒时间");
        click(notice, R.id.date_edit);
        // Confirming the date picker as it stands is enough to set a notice time.
        confirm();
        click(notice, R.id.btn_right);
        picked(task, pick, notice);

        click(task, R.id.btn_right);
        toast("请选择有效时间范围");
        click(task, R.id.time_range_choose_layout);
        pick = nextStarted(task);
        assertEquals(WxEventTimeRangeActivity.class.getName(), pick.getComponent().getClassName());
        Activity range = open(pick);
        click(range, R.id.btn_right);
        toast("请选择有效时间范围");
        click(range, R.id.start_time_text);
        confirm();
        click(range, R.id.end_time_text);
        confirm();
        click(range, R.id.btn_right);
        picked(task, pick, range);

        click(task, R.id.btn_right);
        toast("请选择店铺");
        // the shop and tag pickers belong to the SMS screens: their answers as they give them
        click(task, R.id.choose_shop_layout);
        pick = nextStarted(task);
        assertEquals(ShopSelectActivity.class.getName(), pick.getComponent().getClassName());
        // The result code passed is the picker's mode constant. The extras give one shop with id
        // 11 and isAllShop false.
        Shadows.shadowOf(task).receiveResult(pick, ShopSelectActivity.GROUP_MUTIPLE_MODE, new Intent()
                .putParcelableArrayListExtra("shops", new ArrayList<>(Arrays.asList(new ShopSelectBean("一号店", "11", true))))
                .putExtra("isAllShop", false));
        shows(task, "一号店");
        click(task, R.id.btn_right);
        toast("请选择目标客户");
        click(task, R.id.choice_tag_layout);
        pick = nextStarted(task);
        assertEquals(MsgTagSelectActivity.class.getName(), pick.getComponent().getClassName());
        // The tag answer is a name list and an id list of equal length, here tag id 4.
        Shadows.shadowOf(task).receiveResult(pick, MsgTagSelectActivity.MSG_SEND_CHOOSE, new Intent()
                .putStringArrayListExtra("tagNameList", new ArrayList<>(Arrays.asList("意向客户")))
                .putStringArrayListExtra("tagIdList", new ArrayList<>(Arrays.asList("4"))));

        click(task, R.id.btn_right);
        toast("保存成功");
        // the list reloads with the new task
        shows(list, "周末回访");
        JsonObject saved = backend.state.find("marketTasks", "title", "周末回访");
        // The saved record carries activity a2, shop 11 and tag 4. Each id list is stored as a
        // JSON array of strings.
        assertEquals("20", saved.get("type").getAsString());
        assertEquals("a2", saved.get("activityId").getAsString());
        assertEquals("[\"11\"]", saved.get("deptIds").toString());
        assertEquals("[\"4\"]", saved.get("tagIds").toString());

        // opened again, it shows what was saved
        tap(list, "周末回访");
        // Reopening the task from the list shows its type, name, activity and shop as saved.
        shows(open(nextStarted(list)), "微信分层营销", "周末回访", "会员积分翻倍周", "一号店");
    }
}
