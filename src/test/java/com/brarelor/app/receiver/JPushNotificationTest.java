/*
 * Checks how push broadcasts from the JPush SDK become notifications and started screens. Before
 * each push the test sets the app process's importance through importance, which fills the shadow
 * ActivityManager's process list the receiver reads. push sends the broadcast and idles the main
 * looper so the receiver has run before the asserts. Started screens are read back from the shadow
 * application with started or getNextStartedActivity, which take intents off its queue, so each
 * read sees only activities started since the previous one.
 */
package com.brarelor.app.receiver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;
import com.brarelor.app.module.Activity.Layout.WxActivityActivity;
import com.brarelor.app.module.Plan.Layout.TodayPlanListActivity;
import com.brarelor.app.module.main.layout.TabMainActivity;
import com.brarelor.app.module.member.layout.MemberDetail2Activity;
import com.brarelor.app.module.tools.layout.ReportsActivity;
import com.brarelor.app.module.wxCus.layout.WxCusDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JPushNotificationTest extends AppTest {

    private static void importance(int importance) {
        // One process entry named after the app package, with pid 1; importance is the only field
        // the tests vary.
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo("com.brarelor.app", 1, null);
        app.importance = importance;
        // Replaces the whole process list, so each call overrides the importance set before.
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(app));
    }

    private static void push(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Delivery of the broadcast runs on the main looper, and idling here runs the receiver
        // before the caller asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The classes of the activities started since the last call, the most recent first. */
    private static List<String> started() {
        List<String> names = new ArrayList<>();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // getNextStartedActivity removes each intent it returns, so the loop drains the queue; an
        // immediate second call returns an empty list.
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void customMessageBecomesANotificationWhoseTapOpensTheMemberAboveTheMainScreen() throws Exception {
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_TITLE, "来访提醒")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "陈晓明到店了")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"clientId\":\"501\",\"identity\":\"1\",\"sound\":\"mem_arrival\"}"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = Shadows.shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        // The sound URI must end in "/" plus the resource id of R.raw.mem_arrival, matching the
        // "sound" value in the extras.
        assertTrue(shown.get(0).sound.toString().endsWith("/" + R.raw.mem_arrival));

        // Sending the notification's content PendingIntent is how the test taps it.
        shown.get(0).contentIntent.send();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<String> opened = started();
        // Opened while the app is cached, the tap starts the member detail and the main tab
        // screen, checked at these two positions of started().
        assertEquals(MemberDetail2Activity.class.getName(), opened.get(0));
        assertEquals(TabMainActivity.class.getName(), opened.get(1));
    }

    @Test
    public void openedNotificationRoutesByOpenTypeAndOpensTheTargetOnce() {
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"openType\":\"6\"}"));
        List<String> opened = started();
        assertEquals(TodayPlanListActivity.class.getName(), opened.get(0));
        // Counted so a plan list started twice for one open fails.
        assertEquals(1, Collections.frequency(opened, TodayPlanListActivity.class.getName()));

        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"openType\":\"7\"}"));
        // In the foreground only the target screen starts, with nothing else queued.
        assertEquals(Collections.singletonList(WxActivityActivity.class.getName()), started());
    }

    /** Taps the notification that says text; returns the screen the tap opens. */
    private static Intent tapNotification(String text) throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
            // Matches on EXTRA_TEXT, which holds the pushed message. String.valueOf turns a
            // missing text into "null", so equals just fails instead of throwing.
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                // Every notification with that text is sent, not only the first.
                n.contentIntent.send();
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Takes one intent off the queue; after a single tap it is the screen that tap opened.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void twoNewCustomerNotificationsEachOpenTheirOwnCustomer() throws Exception {
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_TITLE, "新客户到店")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "郑洁").putExtra(JPushInterface.EXTRA_EXTRA, "{\"clientId\":\"508\",\"identity\":\"1\"}"));
        push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_TITLE, "新客户到店")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "阿杰").putExtra(JPushInterface.EXTRA_EXTRA, "{\"clientId\":\"503\",\"identity\":\"2\"}"));
        Intent opened = tapNotification("郑洁");
        assertEquals(MemberDetail2Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("508", opened.getStringExtra("memberId"));
        opened = tapNotification("阿杰");
        assertEquals(WxCusDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("503", opened.getStringExtra("customerId"));
    }

    @Test
    @Config(shadows = PostingWebView.class)
    public void aReportPushOpenedInTheBackgroundOpensTheReportAsTheSignedInAccount() throws Exception {
        // Logs in first so the report screen has an account to sign in with.
        logIn("13800000001");
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"openType\":\"5\"}"));
        Activity reports = open(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ReportsActivity.class, reports.getClass());
        // No URL is loaded directly and the url extra must not contain the password. The page
        // comes through a post, whose form text, captured in PostingWebView.form, must carry the
        // account's phone and password.
        assertNull(Shadows.shadowOf((WebView) reports.findViewById(R.id.user_guide_webview)).getLastLoadedUrl());
        assertFalse(reports.getIntent().getStringExtra("url").contains("123456"));
        assertTrue(PostingWebView.form, PostingWebView.form.contains("username=13800000001&password=123456&"));
    }
}
