/*
 * Robolectric tests of the SMS marketing screens, driven from the SMS service screen reached
 * through the Tools tab and checked against backend.state's smsAccounts, marketTasks and
 * smsOutbox. Each child screen is reached with step, which taps a row and opens the started
 * activity. Its answer is passed back with back, which must follow the child's confirm tap because
 * it asserts the child is finishing. Expected values are read from backend.state before an action
 * and compared after it, so balances are checked as differences rather than fixed numbers. Some
 * tests open a single screen directly with the extras it reads.
 */
package com.brarelor.app.module.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;
import android.widget.TextView;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;
import com.brarelor.app.module.message.layout.GroupMsgDetailActivity;
import com.brarelor.app.module.message.layout.MsgListActivity;
import com.brarelor.app.module.message.layout.MsgNameEditActivity;
import com.brarelor.app.module.message.layout.MsgServiceActivity;
import com.brarelor.app.module.message.layout.TimeRangeSelectActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** SMS marketing: the SMS service screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends AppTest {

    /** Logs in from the launcher as the owner and opens 工具 → 短信服务; returns it once the counts show. */
    private static Activity service() throws Exception {
        Activity tabs = tools("13800000001", "marketTask", 1);
        click(tabs, R.id.sms_service_layout);
        final Activity service = open(nextStarted(tabs));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty surplus count means the screen has filled in its counts.
                return text(service, R.id.surplus_count).length() > 0;
            }
        });
        return service;
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException when id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void showing(final Activity a, final String text) throws Exception {
        // Only an AssertionError from waitFor is replaced, with one carrying the screen's whole
        // text to show what was there instead.
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return screen(a.getWindow().getDecorView()).contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in:\n" + screen(a.getWindow().getDecorView()));
        }
    }

    private static void toast(final String text) throws Exception {
        // Polls ShadowToast without advancing the main looper itself.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Taps id on a and opens the screen it starts. */
    private static Activity step(Activity a, int id) throws Exception {
        // Assumes the tap starts an activity; nextStarted yields the intent that open brings up.
        click(a, id);
        return open(nextStarted(a));
    }

    /** Hands what sub finished with back to a, as Android does. */
    private static void back(Activity a, Activity sub) {
        // The child must have called finish. Its result code and intent reach a through the intent
        // that started it, which Robolectric matches to the startActivityForResult call to find
        // the request code.
        assertTrue(sub.isFinishing());
        Shadows.shadowOf(a).receiveResult(sub.getIntent(), Shadows.shadowOf(sub).getResultCode(),
                Shadows.shadowOf(sub).getResultIntent());
    }

    private static JsonObject account() {
        // The SMS account of merchant m1, whose surplusCount and sendCount the service screen
        // shows and each sent message lowers.
        return backend.state.find("smsAccounts", "merchantId", "m1");
    }

    private static JsonObject task(String title) {
        // Linear search by exact title. Returns null when none matches, which tests use to prove a
        // deletion; a task without a title field throws.
        for (JsonElement e : backend.state.list("marketTasks")) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The row of a list whose texts hold text, after the rows have been laid out. */
    private static View row(Activity a, int listId, String text) {
        // UltimateRecyclerView wraps the RecyclerView that holds the rows.
        RecyclerView list = ((UltimateRecyclerView) a.findViewById(listId)).mRecyclerView;
        // Measuring and laying out at 1000 by 4000 pixels makes the RecyclerView create its rows.
        // Without it, getChildCount can be 0 and nothing is found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (screen(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Callers chain calls on the result, so a missing row fails with NullPointerException.
        return null;
    }

    @Test
    public void serviceShowsCountsAndTheListDeletesAGroupBlast() throws Exception {
        Activity service = service();
        // The shown counts must equal the account's fields as strings.
        assertEquals(account().get("surplusCount").getAsString(), text(service, R.id.surplus_count));
        assertEquals(account().get("sendCount").getAsString(), text(service, R.id.send_count));

        // a sent blast of my own to delete
        JsonObject t = new JsonObject();
        // Status 2 with canDel 1 marks a sent task the list should offer to delete. It is added to
        // backend.state before the list opens so the list's fetch includes it.
        t.addProperty("configId", "9501");
        t.addProperty("merchantId", "m1");
        t.addProperty("type", "15");
        t.addProperty("title", "清仓短信");
        t.addProperty("content", "清仓特卖");
        t.addProperty("executeTime", "2026-01-02 10:00");
        t.addProperty("status", "2");
        t.addProperty("statusInfo", "已发送2人");
        t.addProperty("canDel", "1");
        t.addProperty("canDisable", "0");
        backend.state.list("marketTasks").add(t);

        click(service, R.id.send_msg_list);
        Intent next = nextStarted(service);
        assertEquals(MsgListActivity.class.getName(), next.getComponent().getClassName());
        final Activity list = open(next);
        showing(list, "清仓短信");
        assertTrue(screen(list.getWindow().getDecorView()).contains("已发送2人"));

        click(list, R.id.btn_right);
        // row lays the list out first, so this task's delete control exists to click.
        row(list, R.id.msg_send_recyclerView, "清仓短信").findViewById(R.id.group_send_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(screen(dialog.getWindow().getDecorView()).contains("是否确认删除该配置?"));
        // Taps the dialog's 确定 button by its label, then idles the main looper so the delete's
        // handling runs.
        clickText(dialog, "确定");
        toast("删除成功");
        // The task is gone from backend.state after the deletion.
        assertNull(task("清仓短信"));
    }

    /** Picks a day and a time in the send-time screen's picker dialog and confirms it. */
    private static void pick(Activity timeScreen, int daysAhead, int hour) {
        click(timeScreen, R.id.date_edit);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, daysAhead);
        android.widget.DatePicker date = (android.widget.DatePicker) dialog.findViewById(R.id.date_picker);
        // A hidden date picker is left alone, and only the time is set.
        if (date.getVisibility() == View.VISIBLE) {
            date.updateDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH));
        }
        android.widget.TimePicker time = (android.widget.TimePicker) dialog.findViewById(R.id.time_picker);
        time.setHour(hour);
        // Minutes are always 30, so pick(..., 10) yields 10:30 and pick(..., 20) yields 20:30.
        time.setMinute(30);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirm click's posted work update the screen before the caller reads it.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the content step, taps the template holding text and confirms it once the server has checked it. */
    private static void content(Activity detail, int layoutId, String text) throws Exception {
        final Activity content = step(detail, layoutId);
        showing(content, text);
        row(content, R.id.msg_templet_recyclerView, text).performClick();
        assertTrue(text(content, R.id.send_msg_edit).contains(text));
        click(content, R.id.btn_right);
        // The screen finishes only after the server has checked the content, some time after the
        // click, and back may only follow once it has.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return content.isFinishing();
            }
        });
        back(detail, content);
    }

    /** Opens the shop step and picks the shop named name. */
    private static void shop(Activity detail, String name) throws Exception {
        Activity shops = step(detail, R.id.choose_shop_layout);
        showing(shops, name);
        // Tapping a shop's row toggles its tick, so calling this again for the same shop unticks
        // it.
        row(shops, R.id.shop_select_list, name).performClick();
        click(shops, R.id.btn_right);
        back(detail, shops);
    }

    @Test
    public void groupBlastIsBuiltStepByStepAndGoesOutAtItsTime() throws Exception {
        Activity service = service();
        Activity detail = step(service, R.id.send_for_group);
        assertEquals(GroupMsgDetailActivity.class, detail.getClass());
        // With every field empty, the missing name is the one reported.
        click(detail, R.id.btn_right);
        assertTrue(ShadowToast.showedToast("任务名称不能为空"));

        Activity name = step(detail, R.id.activity_layout);
        type(name, R.id.activity_edit, "周末会员短信");
        click(name, R.id.btn_right);
        back(detail, name);
        assertEquals("周末会员短信", text(detail, R.id.activity_text));

        Activity when = step(detail, R.id.date_layout);
        // 20:30 lies outside 9:00 to 18:00 and is refused; 10:30 the next day is accepted.
        pick(when, 1, 20);
        click(when, R.id.btn_right);
        assertTrue(ShadowToast.showedToast("发送时间必须在9:00~18:00之间"));
        pick(when, 1, 10);
        click(when, R.id.btn_right);
        back(detail, when);
        // The detail shows the picked date followed by 10:30.
        assertTrue(text(detail, R.id.date_text).endsWith(" 10:30"));

        content(detail, R.id.msg_group_layout, "新品已到店");
        shop(detail, "二号店");
        assertEquals("二号店", text(detail, R.id.shop_name_text));
        Activity tags = step(detail, R.id.choice_tag_layout);
        showing(tags, "A级");
        // The tag row holds a flow of tag views, and every child whose text holds A级 is clicked.
        ViewGroup flow = (ViewGroup) row(tags, R.id.tag_manage_recyclerView, "A级").findViewById(R.id.work_tag_layout);
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (screen(flow.getChildAt(i)).contains("A级")) {
                flow.getChildAt(i).performClick();
            }
        }
        click(tags, R.id.btn_right);
        back(detail, tags);
        showing(detail, "A级");

        click(detail, R.id.btn_right);
        toast("保存成功");
        JsonObject t = task("周末会员短信");
        // The saved executeTime equals what the detail showed. 二号店 and A级 are saved as deptIds
        // ["12"] and tagIds ["7"], and status 0 marks the task unsent.
        assertEquals(text(detail, R.id.date_text), t.get("executeTime").getAsString());
        assertEquals("[\"12\"]", t.get("deptIds").toString());
        assertEquals("[\"7\"]", t.get("tagIds").toString());
        assertEquals("0", t.get("status").getAsString());

        // its time comes: the list sends it to shop 12's customers with a phone and charges them
        int surplus = account().get("surplusCount").getAsInt();
        int outbox = backend.state.smsOutbox.size();
        // Moving executeTime into the past makes the task due, so the list's fetch sends it. The
        // balance must drop by the number of new outbox entries; for example, 3 messages sent from
        // 100 leave 97.
        t.addProperty("executeTime", "2026-01-01 10:00");
        Activity list = step(service, R.id.send_msg_list);
        showing(list, "周末会员短信");
        assertEquals("2", t.get("status").getAsString());
        int sent = backend.state.smsOutbox.size() - outbox;
        assertTrue(sent > 0);
        assertEquals(surplus - sent, account().get("surplusCount").getAsInt());

        // once sent it opens read-only
        row(list, R.id.msg_send_recyclerView, "周末会员短信").performClick();
        Activity sentOne = open(nextStarted(list));
        showing(sentOne, "周末会员短信");
        click(sentOne, R.id.activity_layout);
        // A sent task opens for viewing only: editing its name is refused and nothing is started.
        assertTrue(ShadowToast.showedToast("已发送或已禁用的群发短信不能编辑"));
        assertNull(Shadows.shadowOf(sentOne).getNextStartedActivity());
    }

    @Test
    public void aShopUntickedInThePickerIsNoLongerChosen() throws Exception {
        Activity detail = step(service(), R.id.send_for_group);
        shop(detail, "二号店");
        assertEquals("二号店", text(detail, R.id.shop_name_text));
        // the picker opens with it ticked, and a tap unticks it
        shop(detail, "二号店");
        // With no shop chosen, the name text hides and the empty-shop hint shows.
        assertEquals(View.GONE, detail.findViewById(R.id.shop_name_text).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.empty_shop_text).getVisibility());
    }

    @Test
    public void visitSmsNeedsAnAntiDisturbPolicy() throws Exception {
        Activity service = service();
        Activity detail = step(service, R.id.send_by_count);
        Activity name = step(detail, R.id.activity_layout);
        type(name, R.id.activity_edit, "到店欢迎");
        click(name, R.id.btn_right);
        back(detail, name);
        content(detail, R.id.msg_group_layout, "感谢您今天的光临");
        shop(detail, "一号店");
        click(detail, R.id.btn_right);
        // Name, content and shop are not enough; saving still needs the limit choice.
        assertTrue(ShadowToast.showedToast("请选择防打扰策略"));

        Activity limit = step(detail, R.id.choice_count_layout);
        click(limit, R.id.btn_right);
        // Confirming with no option picked keeps the screen open.
        assertFalse(limit.isFinishing());
        // This option is shown as the 7-day rule and saved as countLimitType 1, alongside type 16
        // and 一号店 as deptIds ["11"].
        click(limit, R.id.type3_layout);
        click(limit, R.id.btn_right);
        back(detail, limit);
        assertEquals("同一手机号码7天内不重复发送", text(detail, R.id.choose_count_text));

        click(detail, R.id.btn_right);
        toast("保存成功");
        JsonObject t = task("到店欢迎");
        assertEquals("16", t.get("type").getAsString());
        assertEquals("1", t.get("countLimitType").getAsString());
        assertEquals("[\"11\"]", t.get("deptIds").toString());
        assertTrue(t.get("content").getAsString().contains("感谢您今天的光临"));
    }

    @Test
    public void birthdayGreetingIsMadeOnceAndKeepsItsTime() throws Exception {
        // JsonObject.add replaces any existing birthdaySms member, so the merchant starts with no
        // greeting.
        backend.state.root.add("birthdaySms", new com.google.gson.JsonArray());
        Activity service = service();
        Activity detail = step(service, R.id.send_by_birthday);
        Activity name = step(detail, R.id.activity_layout);
        type(name, R.id.activity_edit, "生日问候");
        click(name, R.id.btn_right);
        back(detail, name);
        content(detail, R.id.msg_group_layout, "生日快乐");
        click(detail, R.id.btn_right);
        assertTrue(ShadowToast.showedToast("请选择生日祝福短信发送时间"));
        Activity when = step(detail, R.id.date_layout);
        // Day offset 0 and hour 10 give 10:30, and the detail shows the time alone without a date.
        pick(when, 0, 10);
        click(when, R.id.btn_right);
        back(detail, when);
        assertEquals("10:30", text(detail, R.id.date_text));
        click(detail, R.id.btn_right);
        toast("保存成功");
        JsonObject bs = backend.state.find("birthdaySms", "merchantId", "m1");
        assertEquals("10:30", bs.get("time").getAsString());

        // a second one is refused
        final Activity again = open(new Intent(service, MsgServiceActivity.class));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll taps again, so the check passes on the first tap made after the screen
                // knows of the greeting.
                click(again, R.id.send_by_birthday);
                return ShadowToast.showedToast("已经创建生日祝福短信，不能重复添加");
            }
        });

        // from the list; leaving the time unedited hands it back as a time (770), not a date
        Activity list = step(again, R.id.send_msg_list);
        showing(list, "生日问候");
        row(list, R.id.msg_send_recyclerView, "生日问候").performClick();
        Activity edit = open(nextStarted(list));
        showing(edit, "10:30");
        Activity time = step(edit, R.id.date_layout);
        click(time, R.id.btn_right);
        // Confirming an untouched time answers with TIME_EDIT as the result code, and the edit
        // screen keeps showing 10:30.
        assertEquals(MsgNameEditActivity.TIME_EDIT, Shadows.shadowOf(time).getResultCode());
        back(edit, time);
        assertEquals("10:30", text(edit, R.id.date_text));
    }

    @Test
    public void oneSmsToAMemberIsChargedAndRecorded() throws Exception {
        logIn("13800000001");
        int surplus = account().get("surplusCount").getAsInt();
        // from 4 with a receiver name, number and member id opens the content editor for one
        // member.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.brarelor.app.module.message.layout.MsgContentEditActivity.class)
                .putExtra("from", 4).putExtra("receiveName", "陈晓明").putExtra("receiveNum", "13911110001")
                .putExtra("memberId", "501");
        Activity send = open(intent);
        click(send, R.id.msg_templet_button);
        // Sending with empty content is refused.
        assertTrue(ShadowToast.showedToast("请输入短信内容"));
        type(send, R.id.send_msg_edit, "您预订的商品已到店");
        click(send, R.id.msg_templet_button);
        toast("发送成功");
        // Each outbox entry holds the phone at index 0 and the text at index 1, with the newest
        // last.
        String[] last = backend.state.smsOutbox.get(backend.state.smsOutbox.size() - 1);
        assertEquals("13911110001", last[0]);
        assertEquals("您预订的商品已到店", last[1]);
        // One message lowers the balance by exactly 1.
        assertEquals(surplus - 1, account().get("surplusCount").getAsInt());
    }

    private static void clickText(Dialog dialog, String label) {
        // Idles the main looper after the click so the dialog's handler has run before the caller
        // checks.
        clickText(dialog.getWindow().getDecorView(), label);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static boolean clickText(View v, String label) {
        // Depth-first search: the first TextView, buttons included, whose whole text equals label
        // is clicked, and the search stops there. Returns false and clicks nothing when no view
        // matches.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) {
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aCancelledTimePickerKeepsTheConfirmedTime() throws Exception {
        // from TIME_EDIT opens the send-time screen on its own.
        Activity time = open(new Intent(logIn("13800000001"), MsgNameEditActivity.class).putExtra("from", MsgNameEditActivity.TIME_EDIT));
        // First confirms 10:30. Then 20 is set in a reopened picker and cancelled, and the result
        // must still be 10:30 with no range toast.
        pick(time, 0, 10);
        click(time, R.id.date_edit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TimePicker) dialog.findViewById(R.id.time_picker)).setHour(20);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        click(time, R.id.btn_right);
        assertFalse(ShadowToast.showedToast("发送时间必须在9:00~18:00之间"));
        assertEquals("10:30", Shadows.shadowOf(time).getResultIntent().getCharSequenceExtra("dateStr").toString());
    }

    @Test
    public void aRangeUncheckedFromItsRowIsNotSent() throws Exception {
        // A registration range is given and the visit range is left empty.
        Activity range = open(new Intent(logIn("13800000001"), TimeRangeSelectActivity.class)
                .putExtra("regStartTime", "2026-01-01").putExtra("regEndTime", "2026-01-31")
                .putExtra("visitStartTime", "").putExtra("visitEndTime", ""));
        // Tapping the registration row unchecks it, so the result sends both registration ends
        // back empty.
        click(range, R.id.reg_time_layout);
        click(range, R.id.btn_right);
        assertEquals("", Shadows.shadowOf(range).getResultIntent().getStringExtra("regStartTime"));
        assertEquals("", Shadows.shadowOf(range).getResultIntent().getStringExtra("regEndTime"));
    }
}
