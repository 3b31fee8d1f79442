/*
 * Runs the Tools tab and the screens behind it under Robolectric: gates that depend on a stored
 * right, the tag library, the three SMS schedule lists and their editors, and the reports page.
 * Tests enter through tools or schedules, move between screens with go, and check toasts and view
 * text, then read backend.state to confirm what was saved. Views are located with find, a
 * depth-first search for a visible TextView holding exactly the given text, and row, which climbs
 * from that text to the nearest ancestor containing a given view id. Answers from picker screens
 * are handed back with receiveResult, because a started activity does not return its result here
 * by itself.
 */
package com.brarelor.app.module.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.message.layout.MsgContentEditActivity;
import com.brarelor.app.module.message.layout.MsgServiceActivity;
import com.brarelor.app.module.message.model.ShopSelectBean;
import com.brarelor.app.module.tools.layout.AutoGroupMsgEditActivity;
import com.brarelor.app.module.tools.layout.AutoGroupSendMsgActivity;
import com.brarelor.app.module.tools.layout.CountMsgEditActivity;
import com.brarelor.app.module.tools.layout.CountSendMsgActivity;
import com.brarelor.app.module.tools.layout.GroupMsgEditActivity;
import com.brarelor.app.module.tools.layout.GroupSendMsgActivity;
import com.brarelor.app.module.tools.layout.ReportsActivity;
import com.brarelor.app.module.tools.layout.TagCategoryActivity;
import com.brarelor.app.module.tools.layout.TagManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Tools tab, the tag library and the scheduled SMS configs. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends AppTest {

    /**
     * Taps id, asserts the class of the screen that tap started, and opens that screen.
     */
    private static Activity go(Activity a, int id, Class<?> expected) throws Exception {
        click(a, id);
        Intent next = nextStarted(a);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** Opens 工具 → 短信服务 as the owner, and from it the schedule list behind id. */
    private static Activity schedules(int id, Class<?> expected) throws Exception {
        // Logs in through the inherited tools helper with marketTask set to 1, then opens 短信服务
        // and, from it, the list behind id.
        Activity tabs = tools("13800000001", "marketTask", 1);
        return go(go(tabs, R.id.sms_service_layout, MsgServiceActivity.class), id, expected);
    }

    /**
     * Takes a root view instead of an activity, so it works for dialogs and nested layouts as
     * well.
     */
    private static void showing(final View root, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(root, text) != null;
            }
        });
    }

    /**
     * Same search as in ShopTest but typed as TextView, so callers can click or read the match
     * directly.
     */
    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The list row (the nearest ancestor holding id) around the text. */
    static View row(View root, String text, int id) {
        // find returns null when the text is absent, so the text must already be on screen. For
        // example, from the 消费习惯 title the climb stops at the first ancestor whose subtree holds
        // work_edit_text, the category's block.
        ViewParent p = find(root, text).getParent();
        while (((View) p).findViewById(id) == null) {
            p = p.getParent();
        }
        return (View) p;
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Taps 确定 on the delete dialog that is showing. */
    private static void confirm() {
        // Looks through every dialog shown so far, skipping dismissed ones, and clicks 确定 in the
        // first one still showing; older dialogs stay in the list, hence the isShowing check.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            TextView ok = d.isShowing() ? find(d.getWindow().getDecorView(), "确定") : null;
            if (ok != null) {
                ok.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no dialog with 确定");
    }

    /** The 工具 tab opens the tag library and the reports page under their gates. */
    @Test
    @Config(shadows = PostingWebView.class)
    public void toolsTabOpensItsScreensUnderGates() throws Exception {
        Activity tabs = tools("13800000001", "marketReport", 1);
        // the white title on the top bar's colour
        View bar = (View) find(tabs.findViewById(R.id.tab_pager), "工具").getParent();
        // The bar's background must be a plain ColorDrawable in the back_ground colour, or the
        // cast or the comparison fails.
        assertEquals(tabs.getResources().getColor(R.color.back_ground), ((ColorDrawable) bar.getBackground()).getColor());
        // The tag library only needs to open; go asserts its class.
        go(tabs, R.id.flag_layout, TagManageActivity.class);
        Activity reports = go(tabs, R.id.reports_layout, ReportsActivity.class);
        assertTrue(screen(reports.getWindow().getDecorView()).contains("客户报表"));
        // the portal's login form is posted; the password is in neither the url nor the intent
        assertNull(Shadows.shadowOf((WebView) reports.findViewById(R.id.user_guide_webview)).getLastLoadedUrl());
        // The url extra handed to the reports screen must not contain the password text.
        assertFalse(reports.getIntent().getStringExtra("url").contains("123456"));
        // The PostingWebView shadow from this test's Config keeps the target and form body of the
        // last post, checked here.
        assertEquals("https://portal.example/j_spring_security_check", PostingWebView.url);
        assertTrue(PostingWebView.form, PostingWebView.form.contains("password=123456") && PostingWebView.form.contains("successUrl="));

    }

    /** A clerk has none of these rights: the stored deny texts show and nothing opens. */
    @Test
    public void deniedGatesShowTheDenyText() throws Exception {
        // The clerk account with marketReport 0; all three entries below must refuse.
        Activity shopTabs = tools("13800000003", "marketReport", 0);
        click(shopTabs, R.id.reports_layout);
        click(shopTabs, R.id.shop_manage);
        click(shopTabs, R.id.sms_service_layout);
        // None of the three clicks may start an activity; getNextStartedActivity returns null only
        // when nothing was started.
        assertNull(Shadows.shadowOf(shopTabs).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast("您没有营销报表的权限"));
        assertTrue(ShadowToast.showedToast("您没有店铺管理的权限"));
        assertTrue(ShadowToast.showedToast("您没有营销任务的权限"));
    }

    /** Add a category, add tags to it (a duplicate is refused), delete a tag and the category. */
    @Test
    public void tagLibrary() throws Exception {
        // editTagLib is set to 1 so the library can be edited.
        Activity tabs = tools("13800000001", "editTagLib", 1);
        final Activity lib = go(tabs, R.id.flag_layout, TagManageActivity.class);
        final View root = lib.getWindow().getDecorView();
        showing(root, "兴趣标签");

        Activity cat = go(lib, R.id.add_category_layout, TagCategoryActivity.class);
        // Saving with an empty name only prompts; the toast is checked at once, without polling.
        click(cat, R.id.btn_right);
        assertTrue(ShadowToast.showedToast("请输入标签类别名称"));
        type(cat, R.id.tag_category_edit, "消费习惯");
        click(cat, R.id.btn_right);
        toast("保存成功");
        showing(root, "消费习惯");

        // 周末购物 is added twice. The condition waits for 添加成功 only while the tag is not yet shown,
        // so the first attempt and 夜猫子 wait, and the repeat is left to the duplicate toast after
        // the loop.
        for (String tag : new String[]{"周末购物", "夜猫子", "周末购物"}) {
            // The row is looked up again on each pass, since the list can be rebuilt after every
            // add.
            View row = row(root, "消费习惯", R.id.work_edit_text);
            ((TextView) row.findViewById(R.id.work_edit_text)).setText(tag);
            // work_image submits the text just put into the row's field.
            row.findViewById(R.id.work_image).performClick();
            idle();
            if (!tag.equals("周末购物") || find(root, "周末购物") == null) {
                toast("添加成功");
                showing(root, tag);
            }
        }
        toast("该类别下已有标签“周末购物”");

        // delete mode: tap a tag, save
        click(lib, R.id.btn_right);
        ((View) find(row(root, "消费习惯", R.id.work_tag_layout), "夜猫子").getParent()).performClick();
        // Lets the tag's selection settle before the save click below.
        idle();
        // The second top-bar click saves the deletion; the toast counts the tags removed, one
        // here.
        click(lib, R.id.btn_right);
        toast("已删除1个标签");
        // Waits until the deleted tag has gone while the other one is still shown.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(root, "夜猫子") == null && find(root, "周末购物") != null;
            }
        });

        // delete mode: tap the category, confirm
        click(lib, R.id.btn_right);
        // row stops at the ancestor holding category_layout, and the click goes to that view
        // inside it.
        row(root, "消费习惯", R.id.category_layout).findViewById(R.id.category_layout).performClick();
        idle();
        // Deleting the category asks for confirmation in a dialog.
        confirm();
        toast("类别已删除");
        // After the category is deleted, the tag left in it must be gone from the stored tags as
        // well.
        assertNull(backend.state.find("tags", "tagName", "周末购物"));
    }

    /** The manual-group schedules list, a stored one is changed in its editor, one is deleted. */
    @Test
    public void groupSchedules() throws Exception {
        Activity list = schedules(R.id.send_manual_group, GroupSendMsgActivity.class);
        final View root = list.getWindow().getDecorView();
        showing(root, "月中会员日，全场九折。");
        showing(root, "VIP客户专享：本周一到店消费满200减30。");

        // The top-bar right button is clicked before the row's delete button is used.
        click(list, R.id.btn_right);
        row(root, "VIP客户专享：本周一到店消费满200减30。", R.id.group_send_delete).findViewById(R.id.group_send_delete).performClick();
        idle();
        confirm();
        toast("删除成功");
        // The deleted schedule's record must be gone from backend.state, not just from the list.
        assertNull(backend.state.find("smsConfigs", "configId", "701"));

        // Clicking the row itself, found as the ancestor holding group_send_delete, starts the
        // editor for the other schedule.
        row(root, "月中会员日，全场九折。", R.id.group_send_delete).performClick();
        idle();
        Intent edit = nextStarted(list);
        assertEquals(GroupMsgEditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor gets only the configId and must load the schedule itself.
        assertEquals("702", edit.getStringExtra("configId"));
        final Activity editor = open(edit);
        // Waits for the shop name so the stored schedule has loaded before its text is replaced.
        showing(editor.getWindow().getDecorView(), "一号店");
        type(editor, R.id.msg_edit, "月中会员日，全场八折。");
        click(editor, R.id.add_group_msg);
        toast("修改成功");
        assertEquals("月中会员日，全场八折。", backend.state.find("smsConfigs", "configId", "702").get("content").getAsString());
        // both of its groups stay chosen
        assertEquals("[\"301\",\"302\"]", backend.state.find("smsConfigs", "configId", "702").get("groupIds").toString());
    }

    /** A checked text whose save can't reach the server says so. */
    @Test
    public void aGroupScheduleThatCannotBeSavedSaysSo() throws Exception {
        Activity list = schedules(R.id.send_manual_group, GroupSendMsgActivity.class);
        Activity editor = open(new Intent(list, GroupMsgEditActivity.class).putExtra("configId", "702"));
        showing(editor.getWindow().getDecorView(), "一号店");
        // Backend keeps its routes in a private handlers map; reflection reads it to keep the
        // original verify handler.
        Field field = Backend.class.getDeclaredField("handlers");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, Backend.Handler> handlers = (Map<String, Backend.Handler>) field.get(backend);
        final Backend.Handler verify = handlers.get("/membersms/verifySmsContent");
        // the text is checked, then the server can't be reached
        backend.on("/membersms/verifySmsContent", new Backend.Handler() {
            @Override
            public Backend.Reply handle(Backend.Req req) throws Exception {
                // The wrapper changes the app's base url before the original handler answers, so
                // the verify succeeds and the request after it goes to the changed address.
                SharePeferenceHelper.setBaseUrl("http://127.0.0.1:1");
                return verify.handle(req);
            }
        });
        try {
            click(editor, R.id.add_group_msg);
            toast("网络错误，请稍后再试");
        } finally {
            // The original handler is put back even when the toast never shows, so the route is
            // unwrapped afterwards.
            handlers.put("/membersms/verifySmsContent", verify);
        }
    }

    /**
     * The auto-group list shows each one's schedule and condition; a new one takes its
     * text from a group template (a start count not below the end is refused).
     */
    @Test
    public void autoGroupSchedules() throws Exception {
        Activity list = schedules(R.id.send_auto_group, AutoGroupSendMsgActivity.class);
        showing(list.getWindow().getDecorView(), "感谢您常来光顾，送您一张9折券。");
        showing(list.getWindow().getDecorView(), "尊敬的老顾客，本月生日礼已备好。");
        // The schedule and condition are parts of longer lines, so the whole screen text is
        // searched and not single views.
        assertTrue(screen(list.getWindow().getDecorView()).contains("每周一 10:00"));
        assertTrue(screen(list.getWindow().getDecorView()).contains("到店10次及以上"));

        Activity edit = go(list, R.id.add_msg, AutoGroupMsgEditActivity.class);
        // A shop is built from JSON with Gson, in the same shape the picker would return.
        ArrayList<ShopSelectBean> shops = new ArrayList<>();
        shops.add(new com.google.gson.Gson().fromJson("{\"shopId\": \"12\", \"name\": \"二号店\"}", ShopSelectBean.class));
        click(edit, R.id.add_shop);
        // The picker's reply is handed back by hand with result code 1 and the shops extra.
        Shadows.shadowOf(edit).receiveResult(nextStarted(edit), 1, new Intent().putParcelableArrayListExtra("shops", shops));
        final Activity content = go(edit, R.id.auto_moban_layout, MsgContentEditActivity.class);
        String text = "新品已到店，凭此短信到店可领取精美礼品一份。";
        showing(content.getWindow().getDecorView(), text);
        // choose_img in the template's row marks it chosen before the top-bar button returns it.
        row(content.getWindow().getDecorView(), text, R.id.choose_img).performClick();
        click(content, R.id.btn_right);
        // The template screen's result can only be read once it is finishing.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return content.isFinishing();
            }
        });
        Shadows.shadowOf(edit).receiveResult(content.getIntent(), Shadows.shadowOf(content).getResultCode(),
                Shadows.shadowOf(content).getResultIntent());
        // The chosen template's text must land in the editor's content field.
        assertEquals(text, ((TextView) edit.findViewById(R.id.content_edit_text)).getText().toString());

        // A start of 4 equal to the end of 4 is refused as well, with the same 不能大于 message.
        type(edit, R.id.start_count2, "4");
        type(edit, R.id.end_count2, "4");
        click(edit, R.id.sms_type1);
        click(edit, R.id.rb_day_text);
        click(edit, R.id.day_time_text);
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picked 9:30 must be stored as "09:30", zero-padded.
        time.updateTime(9, 30);
        time.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        click(edit, R.id.add_msg);
        // The refusal toast is checked at once, without polling.
        assertTrue(ShadowToast.showedToast("开始次数不能大于结束次数"));
        type(edit, R.id.end_count2, "6");
        click(edit, R.id.add_msg);
        toast("添加成功");
        // The new record is found by its content, since it has no known configId.
        com.google.gson.JsonObject c = backend.state.find("smsConfigs", "content", text);
        // Only the one shop returned by the picker, 12, must be saved.
        assertEquals("[\"12\"]", c.get("shopIds").toString());
        assertEquals("09:30", c.get("time").getAsString());
        assertEquals("6", c.get("endCount").getAsString());
    }

    /** A new visit-count config for two shops (a start above the end is refused); the rules page. */
    @Test
    public void visitCountConfigs() throws Exception {
        Activity list = schedules(R.id.send_real_time, CountSendMsgActivity.class);
        showing(list.getWindow().getDecorView(), "欢迎首次光临，关注公众号领取新人礼。");
        Activity edit = go(list, R.id.add_msg, CountMsgEditActivity.class);
        ArrayList<ShopSelectBean> shops = new ArrayList<>();
        // Two shops, 11 and 12, are handed back together, as the multiple-choice picker would.
        for (String[] s : new String[][]{{"11", "一号店"}, {"12", "二号店"}}) {
            shops.add(new com.google.gson.Gson().fromJson("{\"shopId\": \"" + s[0] + "\", \"name\": \"" + s[1] + "\"}", ShopSelectBean.class));
        }
        // the shop picker's answer (ShopSelectActivity, multiple mode)
        click(edit, R.id.add_shop);
        Shadows.shadowOf(edit).receiveResult(nextStarted(edit), 1,
                new Intent().putParcelableArrayListExtra("shops", shops));
        // the rules page
        Activity rules = go(edit, R.id.msg_rule, com.brarelor.app.module.tools.layout.MsgRuleActivity.class);
        // The rules page only needs to open and show its title; the edit screen stays usable under
        // it.
        assertTrue(screen(rules.getWindow().getDecorView()).contains("短信规则"));
        ((android.widget.RadioButton) edit.findViewById(R.id.type2)).setChecked(true);
        // A start of 6 over an end of 4 is refused, and an end of 9 is then accepted.
        type(edit, R.id.start_count2, "6");
        type(edit, R.id.end_count2, "4");
        type(edit, R.id.count_msg_edit_text, "第六次到店有惊喜");
        click(edit, R.id.add_msg);
        assertTrue(ShadowToast.showedToast("开始次数不能大于结束次数"));
        type(edit, R.id.end_count2, "9");
        click(edit, R.id.add_msg);
        toast("添加成功");
        assertTrue(edit.isFinishing());
        com.google.gson.JsonObject c = backend.state.find("smsConfigs", "content", "第六次到店有惊喜");
        // Both picked shops must be stored, in the order they were handed back.
        assertEquals("[\"11\",\"12\"]", c.get("shopIds").toString());
        assertEquals("9", c.get("endCount").getAsString());
    }
}
