/*
 * Robolectric tests that drive the plan screens end to end against the shared test backend. Each
 * test logs in, opens screens from the intents that earlier screens started, and taps rows by
 * their shown text through the Screens helpers. It then checks both what the screen shows and the
 * plan records in backend.state. The helpers plan, planCentre and pick wrap the steps that recur.
 * Effects that land after a tap, such as execute counts and target flags, are read inside waitFor
 * conditions, so the record is polled after each action rather than asserted at once.
 */
package com.brarelor.app.module.Plan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Parcel;
import android.view.View;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.Activity.MicroActivityTest;
import com.brarelor.app.module.Plan.Layout.AddCusPlanActivity;
import com.brarelor.app.module.Plan.Layout.PlanDetailActivity;
import com.brarelor.app.module.Plan.Layout.PlanExcuteActivity;
import com.brarelor.app.module.Plan.Layout.PlanListActivity;
import com.brarelor.app.module.Plan.Layout.PlanSelCusActivity;
import com.brarelor.app.module.Plan.Layout.TodayPlanListActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import static com.brarelor.app.module.Plan.Screens.shows;
import static com.brarelor.app.module.Plan.Screens.tap;
import static com.brarelor.app.module.Plan.Screens.toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
// a tall screen, so that every row of the lists is laid out
@Config(qualifiers = "w400dp-h2400dp")
public class PlanTest extends AppTest {


    /**
     * Finds the record in the backend's plans collection whose taskId matches. The tests read
     * executeCount, targets and actualClientNum from the object it returns.
     */
    static JsonObject plan(String taskId) {
        return backend.state.find("plans", "taskId", taskId);
    }

    /** The plan centre, as the Tools tab's "任务计划" opens it. */
    static Activity planCentre(Activity tabs) throws Exception {
        // Starts the list with an explicit intent instead of going through the tab's row.
        return open(new Intent(tabs, PlanListActivity.class));
    }

    /** Picks in the screen that add started, and hands its result back as Android does. */
    static Activity pick(Activity add, int row, String... taps) throws Exception {
        // Clicking the row on the add screen starts the chooser, and nextStarted hands back that
        // intent so the chooser can be opened and answered.
        click(add, row);
        Intent intent = nextStarted(add);
        Activity chooser = open(intent);
        for (String t : taps) {
            shows(chooser, t);
            tap(chooser, t);
        }
        // Every tap sequence must end with the chooser finishing, so a wrong last tap fails here
        // rather than later on the add screen.
        assertTrue(chooser.isFinishing());
        // Delivers the chooser's result code and result intent to the add screen under the same
        // intent it was started with. The chooser itself is returned so that callers can inspect
        // its class or what it showed.
        Shadows.shadowOf(add).receiveResult(intent, Shadows.shadowOf(chooser).getResultCode(), Shadows.shadowOf(chooser).getResultIntent());
        return chooser;
    }

    @Test
    public void todaysPlansOpenFromHomeAndShowOnlyToday() throws Exception {
        // Logs in with the phone number of the user whose plans the backend holds.
        Activity tabs = logIn("13800000001");
        shows(tabs, "待执行的计划");
        tap(tabs, "待执行的计划");
        Intent next = nextStarted(tabs);
        // The home row must start the today list, not the plan centre.
        assertEquals(TodayPlanListActivity.class.getName(), next.getComponent().getClassName());
        Activity today = open(next);
        String s = shows(today, "待执行的计划", "提醒回访林芳", "回访陈晓明");
        // Plans due on other days, and a reminder that belongs to another user, must be left out
        // of the today list.
        assertFalse(s, s.contains("会员日短信") || s.contains("张店员的提醒"));
        tap(today, "提醒回访林芳");
        Intent detail = nextStarted(today);
        assertEquals(PlanDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the tapped plan's id as the string extra taskId.
        assertEquals("711", detail.getStringExtra("taskId"));
    }

    @Test
    public void planCentreGroupsByDayAndReminderIsExecuted() throws Exception {
        Activity centre = planCentre(logIn("13800000001"));
        String s = shows(centre, "我的计划", "今天", "明天", "以后", "之前", "提醒回访林芳", "待执行");
        // Groups for later days start collapsed, so their plans are hidden until the header is
        // tapped below.
        assertFalse(s, s.contains("会员日短信"));
        tap(centre, "明天");
        shows(centre, "会员日短信");
        tap(centre, "提醒回访林芳");
        Activity detail = open(nextStarted(centre));
        shows(detail, "销售计划详情", "提醒回访林芳", "询问林芳新品试用感受", "个人计划", "林芳", "待执行", "执行");
        // Executing a reminder needs no other app. The toast, the status label and the backend
        // record all change: executeCount becomes 1 and the single target's isExecute becomes "1".
        tap(detail, "执行");
        toast("执行成功");
        shows(detail, "已执行");
        assertEquals(1, plan("711").get("executeCount").getAsInt());
        assertEquals("1", plan("711").getAsJsonArray("targets").get(0).getAsJsonObject().get("isExecute").getAsString());
    }

    @Test
    public void smsPlanOpensSmsAppAndMarketingTaskWaitsForItsStart() throws Exception {
        Activity tabs = logIn("13800000001");
        Activity sms = open(new Intent(tabs, PlanDetailActivity.class).putExtra("taskId", "712").putExtra("flag", "2"));
        shows(sms, "会员日短信", "发送短信", "陈晓明");
        tap(sms, "发送短信");
        Intent app = nextStarted(sms);
        // Sending hands off to the SMS app through ACTION_SENDTO, with an smsto: URI built from
        // the target's number and the plan's content in sms_body.
        assertEquals(Intent.ACTION_SENDTO, app.getAction());
        assertEquals("smsto:13911110001", app.getDataString());
        assertEquals("本周六会员日全场九折，欢迎到店", app.getStringExtra("sms_body"));
        // The execute count is written after the hand-off, so the test polls for it instead of
        // asserting right away.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return plan("712").get("executeCount").getAsInt() == 1;
            }
        });
        // a marketing task due in three days cannot run yet
        Activity task = open(new Intent(tabs, PlanDetailActivity.class).putExtra("taskId", "704").putExtra("flag", "1"));
        shows(task, "营销任务", "下周会员日提醒", "发送");
        tap(task, "发送");
        // The refusal is checked straight after the tap, and executeCount stays 0.
        assertEquals("未到任务开始时间，不能执行", ShadowToast.getTextOfLatestToast());
        assertEquals(0, plan("704").get("executeCount").getAsInt());
    }

    @Test
    public void aPlanThatDidNotLoadOffersNoSend() throws Exception {
        Activity tabs = logIn("13800000001");
        // Points the base URL at loopback port 1, where the detail request is expected to fail.
        SharePeferenceHelper.setBaseUrl("http://127.0.0.1:1");
        Activity detail = open(new Intent(tabs, PlanDetailActivity.class).putExtra("taskId", "711").putExtra("flag", "2"));
        // Lets the failed load run its course before the button's visibility is read.
        settle();
        assertEquals(View.GONE, detail.findViewById(R.id.btn_send).getVisibility());
    }

    @Test
    public void planWithSeveralTargetsIsExecutedOneByOne() throws Exception {
        Activity tabs = logIn("13800000001");
        Activity detail = open(new Intent(tabs, PlanDetailActivity.class).putExtra("taskId", "713").putExtra("flag", "2"));
        shows(detail, "新品到店短信通知", "陈晓明", "赵丽", "孙强", "发送短信");
        tap(detail, "发送短信");
        Intent next = nextStarted(detail);
        // With more than one target, the send button opens the per-target execute screen instead
        // of the SMS app.
        assertEquals(PlanExcuteActivity.class.getName(), next.getComponent().getClassName());
        Activity excute = open(next);
        shows(excute, "赵丽");
        tap(excute, "赵丽");
        // Tapping one target starts an SMS intent to that target's number only.
        assertEquals("smsto:13911110004", nextStarted(excute).getDataString());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // actualClientNum may be absent until the first execution is recorded, hence the
                // null check before it is read.
                return plan("713").get("actualClientNum") != null && plan("713").get("actualClientNum").getAsInt() == 1;
            }
        });
        for (JsonElement e : plan("713").getAsJsonArray("targets")) {
            JsonObject t = e.getAsJsonObject();
            // Only the tapped target, client 504, is marked "1"; every other target keeps "0".
            assertEquals(t.get("clientId").getAsString().equals("504") ? "1" : "0", t.get("isExecute").getAsString());
        }
    }

    @Test
    public void newReminderForPickedCustomersAfterRefusingAnEmptyTitle() throws Exception {
        Activity centre = planCentre(logIn("13800000001"));
        shows(centre, "我的计划");
        // The centre's right button opens the add-plan menu. Its 提醒 row starts the add screen with
        // type 7.
        click(centre, R.id.btn_right);
        Activity menu = open(nextStarted(centre));
        shows(menu, "添加计划");
        tap(menu, "提醒");
        Intent addIntent = nextStarted(menu);
        assertEquals(AddCusPlanActivity.class.getName(), addIntent.getComponent().getClassName());
        assertEquals(7, addIntent.getIntExtra("type", 0));
        Activity add = open(addIntent);
        shows(add, "添加销售提醒");
        click(add, R.id.btn_top_bar_right);
        // Saving with an empty title is refused with a toast before any customer has been picked.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

        // pick two customers
        assertEquals(PlanSelCusActivity.class, pick(add, R.id.cus_title_layout, "陈晓明", "林芳", "(2/50)确定").getClass());
        // The add screen joins the picked names with a comma in its customer row.
        shows(add, "陈晓明,林芳");

        type(add, R.id.title_et, "周末邀约");
        type(add, R.id.content_edit, "邀请周末到店");
        // The new plan is expected at the end of the list, so its index is the size read before
        // saving.
        final int before = backend.state.list("plans").size();
        click(add, R.id.btn_top_bar_right);
        toast("添加成功");
        JsonObject p = backend.state.list("plans").get(before).getAsJsonObject();
        assertEquals("周末邀约", p.get("title").getAsString());
        // The int extra 7 is stored as the string "7".
        assertEquals("7", p.get("type").getAsString());
        assertEquals(2, p.getAsJsonArray("targets").size());
        assertTrue(add.isFinishing());
    }

    @Test
    public void weChatActivityPlanIsSharedToEachPickedWeChatCustomer() throws Exception {
        // WeChat is on the phone, signed as its SDK checks
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity centre = planCentre(logIn("13800000001"));
        shows(centre, "我的计划");
        click(centre, R.id.btn_right);
        Activity menu = open(nextStarted(centre));
        String s = shows(menu, "添加计划", "微信", "提醒");
        // With WeChat installed, the menu offers its WeChat row without the 无权限 label.
        assertFalse(s, s.contains("无权限"));
        tap(menu, "微信");
        Activity add = open(nextStarted(menu));
        // The type chooser and then the activity chooser are answered in order, and the activity
        // pick supplies the content checked below.
        pick(add, R.id.type_layout, "微活动");
        pick(add, R.id.activity_layout, "春季新品品鉴会");
        // only WeChat customers are offered
        s = screen(pick(add, R.id.cus_title_layout, "微信用户阿杰", "公众号粉丝小吴", "(2/50)确定").getWindow().getDecorView());
        assertFalse(s, s.contains("陈晓明"));
        type(add, R.id.title_et, "品鉴会邀约");
        final int before = backend.state.list("plans").size();
        click(add, R.id.btn_top_bar_right);
        toast("添加成功");
        final JsonObject p = backend.state.list("plans").get(before).getAsJsonObject();
        // The saved content is the picked activity's id, a1, not typed text.
        assertEquals("a1", p.get("content").getAsString());

        Activity detail = open(new Intent(centre, PlanDetailActivity.class).putExtra("taskId", p.get("taskId").getAsString()).putExtra("flag", "2"));
        shows(detail, "品鉴会邀约", "春季新品品鉴会", "微信用户阿杰", "公众号粉丝小吴");
        tap(detail, "发送");
        // a started screen gets a copy of its intent's extras on a phone
        Parcel parcel = Parcel.obtain();
        // Round-trips the intent through a Parcel: write it, rewind to position 0, then rebuild it
        // with Intent.CREATOR before opening the execute screen.
        nextStarted(detail).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Activity excute = open(Intent.CREATOR.createFromParcel(parcel));
        // Pairs of shown name and clientId, in the order they are tapped.
        String[][] targets = {{"微信用户阿杰", "503"}, {"公众号粉丝小吴", "507"}};
        for (int i = 0; i < targets.length; i++) {
            shows(excute, targets[i][0]);
            tap(excute, targets[i][0]);
            // The WeChat share is taken from the application's started-activity queue, not from
            // the execute screen's queue.
            Intent wx = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Rebuilds SendMessageToWX.Req from the extras. The shared webpage's URL must end in
            // the activity id a1.
            SendMessageToWX.Req req = new SendMessageToWX.Req(wx.getExtras());
            assertEquals("http://h5.example/a1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            // Answers as WeChat with ERR_OK before waiting for the record to change.
            MicroActivityTest.weChatAnswers(BaseResp.ErrCode.ERR_OK);
            final String clientId = targets[i][1];
            // The running total expected after this target: 1 after the first, 2 after the second.
            final int count = i + 1;
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // p is re-read on each poll, so the condition sees changes made to that same
                    // record object.
                    for (JsonElement e : p.getAsJsonArray("targets")) {
                        if (e.getAsJsonObject().get("clientId").getAsString().equals(clientId)) {
                            return p.get("executeCount").getAsInt() == count && e.getAsJsonObject().get("isExecute").getAsString().equals("1");
                        }
                    }
                    // If the target is not found, the result is false and the wait goes on.
                    return false;
                }
            });
        }
        settle();
        // After settling, exactly two executions are counted, one per target.
        assertEquals(2, p.get("executeCount").getAsInt());
    }
}
