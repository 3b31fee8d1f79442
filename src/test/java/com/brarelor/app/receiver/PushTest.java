package com.brarelor.app.receiver;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.MsgContentEvent;
import com.brarelor.app.module.main.layout.TabMainActivity;
import com.brarelor.app.module.member.layout.MemberDetail2Activity;
import com.brarelor.app.module.tools.layout.ReportsActivity;
import com.brarelor.app.module.wxCus.layout.WxCusDetailActivity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.jpush.android.api.JPushInterface;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    @Test
    public void loginBindsAliasAndTagsAndReportsNothingWhenBothSucceed() throws Exception {
        logIn("13800000001");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharePeferenceHelper.getAliasInitResult() && SharePeferenceHelper.getTagInitResult();
            }
        });
        JsonObject account = backend.state.find("accounts", "phone", "13800000001");
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()), account.get("registrationId").getAsString());
        assertEquals(false, account.has("jpushBind"));
    }

    @Test
    public void aRejectedTagIsReportedToTheServer() throws Exception {
        final JsonObject account = backend.state.find("accounts", "phone", "13800000003");
        account.addProperty("role", "5 x");
        try {
            logIn("13800000003");
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return account.has("jpushBind");
                }
            });
            assertEquals("1/2", account.get("jpushBind").getAsString());
            assertEquals(true, SharePeferenceHelper.getAliasInitResult());
            assertEquals(false, SharePeferenceHelper.getTagInitResult());
        } finally {
            account.addProperty("role", "5");
        }
    }

    /** EventBus subscriber that counts the message-centre events a push posts. */
    public static class Events {
        public int msgContent;

        public void onEvent(MsgContentEvent event) {
            msgContent++;
        }
    }

    private static void importance(int importance) {
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo("com.brarelor.app", 1, null);
        app.importance = importance;
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(app));
    }

    private static void baidu(String action, Intent extras) {
        RuntimeEnvironment.getApplication().sendBroadcast(extras.setAction(action));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void baiduBindKeepsIdsOnlyOnSuccessAndForegroundMessageOfType3PostsAnEvent() {
        baidu("com.baidu.android.pushservice.action.RECEIVE", new Intent().putExtra("method", "method_bind")
                .putExtra("user_id", "u1").putExtra("channel_id", "c1"));
        baidu("com.baidu.android.pushservice.action.RECEIVE", new Intent().putExtra("method", "method_bind")
                .putExtra("error_msg", 30600).putExtra("user_id", "u2").putExtra("channel_id", "c2"));
        assertEquals("c1", SharePeferenceHelper.getChannerId());
        assertEquals("u1", SharePeferenceHelper.getPushId());

        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            baidu("com.baidu.android.pushservice.action.MESSAGE", new Intent().putExtra("message_string", "m")
                    .putExtra("custom_content", "{\"type\":\"2\"}"));
            assertEquals(0, events.msgContent);
            baidu("com.baidu.android.pushservice.action.MESSAGE", new Intent().putExtra("message_string", "m")
                    .putExtra("custom_content", "{\"type\":\"3\"}"));
            assertEquals(1, events.msgContent);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void baiduNotificationClickInTheBackgroundOpensTheMainScreen() {
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        baidu("com.baidu.android.pushservice.action.notification.CLICK", new Intent()
                .putExtra("notification_title", "t").putExtra("custom_content", "{\"type\":\"3\"}"));
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TabMainActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Taps the notification that says text; returns the screen the tap opens. */
    private static Intent tapNotification(String text) throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                n.contentIntent.send();
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void twoNewCustomerNotificationsEachOpenTheirOwnCustomer() throws Exception {
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        baidu(JPushInterface.ACTION_MESSAGE_RECEIVED, new Intent().putExtra(JPushInterface.EXTRA_TITLE, "新客户到店")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "郑洁").putExtra(JPushInterface.EXTRA_EXTRA, "{\"clientId\":\"508\",\"identity\":\"1\"}"));
        baidu(JPushInterface.ACTION_MESSAGE_RECEIVED, new Intent().putExtra(JPushInterface.EXTRA_TITLE, "新客户到店")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "阿杰").putExtra(JPushInterface.EXTRA_EXTRA, "{\"clientId\":\"503\",\"identity\":\"2\"}"));
        Intent opened = tapNotification("郑洁");
        assertEquals(MemberDetail2Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("508", opened.getStringExtra("memberId"));
        opened = tapNotification("阿杰");
        assertEquals(WxCusDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("503", opened.getStringExtra("customerId"));
    }

    @Test
    public void aReportPushOpenedInTheBackgroundOpensTheReportAsTheSignedInAccount() throws Exception {
        logIn("13800000001");
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        baidu(JPushInterface.ACTION_NOTIFICATION_OPENED, new Intent().putExtra(JPushInterface.EXTRA_EXTRA, "{\"openType\":\"5\"}"));
        Activity reports = open(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ReportsActivity.class, reports.getClass());
        String url = Shadows.shadowOf((WebView) reports.findViewById(R.id.user_guide_webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("username=13800000001&password=123456&"));
    }
}
