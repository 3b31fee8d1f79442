/*
 * Checks push registration at login and the handling of Baidu push broadcasts. The first two tests
 * log in, then read the alias and tag results kept by SharePeferenceHelper and the account record
 * in backend.state. The Baidu tests send broadcasts with the push service's action strings through
 * baidu, then check the stored ids, the posted EventBus events and the started screen. importance
 * sets the process importance the receivers read.
 */
package com.brarelor.app.receiver;

import com.brarelor.app.AppTest;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.MsgContentEvent;
import com.brarelor.app.module.main.layout.TabMainActivity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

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

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    @Test
    public void loginBindsAliasAndTagsAndReportsNothingWhenBothSucceed() throws Exception {
        logIn("13800000001");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both flags are set in SharePeferenceHelper as the bindings complete; the account
                // is checked only after both are true.
                return SharePeferenceHelper.getAliasInitResult() && SharePeferenceHelper.getTagInitResult();
            }
        });
        JsonObject account = backend.state.find("accounts", "phone", "13800000001");
        // The registration id saved on the account must equal the one the JPush SDK reports, and
        // no jpushBind field is written when nothing failed.
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()), account.get("registrationId").getAsString());
        assertEquals(false, account.has("jpushBind"));
    }

    @Test
    public void aRejectedTagIsReportedToTheServer() throws Exception {
        final JsonObject account = backend.state.find("accounts", "phone", "13800000003");
        // A role holding a space leads to a rejected tag while the alias still binds, as the
        // asserts show. The finally block restores "5" so later tests see the seeded role.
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
        /**
         * Public so the test can read it after each broadcast.
         */
        public int msgContent;

        /**
         * This EventBus package finds handlers by the onEvent name, so the method must stay public
         * and keep that name.
         */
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
        // setAction turns the extras intent into the broadcast itself; idling then runs the
        // receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(extras.setAction(action));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void baiduBindKeepsIdsOnlyOnSuccessAndForegroundMessageOfType3PostsAnEvent() {
        baidu("com.baidu.android.pushservice.action.RECEIVE", new Intent().putExtra("method", "method_bind")
                .putExtra("user_id", "u1").putExtra("channel_id", "c1"));
        // This bind carries an error_msg and must not replace the ids kept from the first,
        // successful bind.
        baidu("com.baidu.android.pushservice.action.RECEIVE", new Intent().putExtra("method", "method_bind")
                .putExtra("error_msg", 30600).putExtra("user_id", "u2").putExtra("channel_id", "c2"));
        assertEquals("c1", SharePeferenceHelper.getChannerId());
        assertEquals("u1", SharePeferenceHelper.getPushId());

        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // In the foreground, a message of type "2" posts no MsgContentEvent and one of type
            // "3" posts exactly one.
            baidu("com.baidu.android.pushservice.action.MESSAGE", new Intent().putExtra("message_string", "m")
                    .putExtra("custom_content", "{\"type\":\"2\"}"));
            assertEquals(0, events.msgContent);
            baidu("com.baidu.android.pushservice.action.MESSAGE", new Intent().putExtra("message_string", "m")
                    .putExtra("custom_content", "{\"type\":\"3\"}"));
            assertEquals(1, events.msgContent);
        } finally {
            // Unregistered in finally so the subscriber doesn't stay on the default bus after this
            // test.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void baiduNotificationClickInTheBackgroundOpensTheMainScreen() {
        // With the app cached, a notification click starts the main tab screen.
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        baidu("com.baidu.android.pushservice.action.notification.CLICK", new Intent()
                .putExtra("notification_title", "t").putExtra("custom_content", "{\"type\":\"3\"}"));
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TabMainActivity.class.getName(), started.getComponent().getClassName());
    }
}
