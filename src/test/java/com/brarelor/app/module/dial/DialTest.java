/*
 * Robolectric tests that drive the call screen against the backend state shared through AppTest.
 * In the first test a callback call turns the server's call record from calling to ended and bills
 * one minute, then the history and detail screens show the records. In the second, server refusals
 * show their message and post failure events. In the third, ring-back numbers arriving as
 * phone-state broadcasts are hung up. setUp resets database singletons, shadows media playback and
 * the running-task list, and adds a customer; tearDown waits for hang-up threads, then restores
 * the customer list and the call account.
 */
package com.brarelor.app.module.dial;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.brarelor.app.AppTest;
import com.brarelor.app.MyApplication;
import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.ExcuteDailEvent;
import com.brarelor.app.module.dial.business.CallRecordDBHelper;
import com.brarelor.app.module.dial.business.CallRecordManager;
import com.brarelor.app.module.dial.ui.CallRecordDetailActivity;
import com.brarelor.app.module.dial.ui.CallServiceActivity;
import com.brarelor.app.module.dial.ui.DialInterfaceActivity;
import com.brarelor.app.module.main.layout.RegistVerfiyActivity;
import com.brarelor.app.module.member.business.AnnounceDBHelper;
import com.brarelor.app.module.member.business.AnnounceManager;
import com.brarelor.app.service.InitDataService;
import com.brarelor.app.utils.InterceptUtils;
import com.brarelor.app.utils.db.DBHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Calls through the callback service, call history, call broadcasts, callback contact. */
@RunWith(RobolectricTestRunner.class)
public class DialTest extends AppTest {

    /**
     * The same object is added to the backend's customers list in setUp and removed in tearDown,
     * so the removal finds it by identity.
     */
    private JsonObject customer;
    /**
     * The merchant m1 call account from backend state; tests change balanceMin and allowFrom on it
     * in place, and tearDown puts back 60 and 00:00.
     */
    private JsonObject callAccount;
    /**
     * Filled in arrival order by onEventMainThread, so the index-0 check in the refusal test
     * depends on the order the calls were made.
     */
    public final List<ExcuteDailEvent> failures = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Singletons that hold the previous test's context and database
        for (Class<?> c : new Class<?>[]{DBHelper.class, CallRecordDBHelper.class, AnnounceDBHelper.class}) {
            // Clears the static field helper on each of the three classes, so the next use builds
            // a helper on this test's application; a class without that field makes
            // getDeclaredField throw and fails setup.
            Field f = c.getDeclaredField("helper");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Android plays the tones and knows which app is on top (this one)
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A single running task whose top activity is the call screen in this package, so code
        // that asks the ActivityManager for the top task sees this app.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.brarelor.app", DialInterfaceActivity.class.getName());
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        // a customer of merchant m1 to call
        customer = new JsonObject();
        customer.addProperty("clientId", "591");
        customer.addProperty("identity", "1");
        customer.addProperty("name", "测试客户");
        customer.addProperty("phone", "13911119991");
        customer.addProperty("merchantId", "m1");
        // Calls to clientId 591 find this customer; 599 is never added, which gives the "客户不存在"
        // refusal.
        backend.state.list("customers").add(customer);
        callAccount = backend.state.find("callAccounts", "merchantId", "m1");
        // Lets EventBus deliver ExcuteDailEvent to onEventMainThread; tearDown unregisters, so a
        // finished test instance receives no later events.
        EventBus.getDefault().register(this);
    }

    /** Logs in; the call screen's own threads outlive a test, so their failures are printed, not sent to the crash reporter. */
    private static void signIn() throws Exception {
        logIn("13800000001");
        // Replaces the default handler for every thread from here on, so a late failure on a
        // call-screen thread only prints its name and stack to stderr.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                System.err.println("UNCAUGHT in " + t.getName());
                e.printStackTrace();
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // call screens hang up on their own threads, up to 2 s late; a late one would hold up the next test's login
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Looks through every live thread's stack for a frame of a class whose name ends
                // in $handUpCallPhone; while one exists it returns false and waitFor keeps
                // polling.
                for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                    for (StackTraceElement e : stack) {
                        if (e.getClassName().endsWith("$handUpCallPhone")) {
                            return false;
                        }
                    }
                }
                return true;
            }
        });
        EventBus.getDefault().unregister(this);
        backend.state.list("customers").remove(customer);
        callAccount.addProperty("balanceMin", 60);
        callAccount.addProperty("allowFrom", "00:00");
    }

    /**
     * greenrobot EventBus calls onEventMainThread on the main thread, so under Robolectric an
     * event is added only when the main looper runs.
     */
    public void onEventMainThread(ExcuteDailEvent event) {
        failures.add(event);
    }

    @Test
    public void callbackCallIsBilledAndKeptInHistory() throws Exception {
        signIn();
        // The history screen reads the local database that InitDataService creates, so the service
        // runs before any call is made.
        startInitDataService();
        final DialInterfaceActivity dial = call("591", "13911119991");
        waitForMsg(dial, "已接受请求，请稍后");
        // The server's call record for client 591; the backend updates this object in place, which
        // is why the later poll on its state sees "ended".
        final JsonObject open = backend.state.find("calls", "clientId", "591");
        assertEquals("calling", open.get("state").getAsString());
        assertEquals("13800000001", open.get("caller").getAsString());

        // Android rings the callback phone from a ring-back number, the app answers, then the call ends
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "02161234567");
        // Advances the main looper clock by one second so delayed work queued on ringing runs
        // before the call is answered.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertEquals("通话中...", dial.callView.getMsgTextView().getText().toString());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "ended".equals(open.get("state").getAsString());
            }
        });
        // A one-minute call bills one minute: 60 balance minutes − 1 = 59.
        assertEquals(1, open.get("minutes").getAsInt());
        assertEquals(59, callAccount.get("balanceMin").getAsInt());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll advances the looper a second, so delayed main-thread work that closes
                // the screen gets to run.
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return dial.isFinishing();
            }
        });

        // a second, unanswered call, then the history screen shows both under the customer
        DialInterfaceActivity again = call("591", "13911119991");
        waitForMsg(again, "已接受请求，请稍后");
        // Hanging up before any answer leaves an unanswered record, giving two local records in
        // all.
        again.callView.getEndCallBtn().performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, CallRecordManager.getRecordList(RuntimeEnvironment.getApplication()).size());

        Activity history = open(new Intent(RuntimeEnvironment.getApplication(), CallServiceActivity.class));
        RecyclerView list = (RecyclerView) history.findViewById(R.id.lv_records).findViewById(R.id.ultimate_list);
        // Measuring and laying out at 480 by 800 makes the RecyclerView create its rows; without
        // this, getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        // Both calls are grouped in one row for the customer, with the count (2) after the name.
        assertTrue(screen(row), screen(row).contains("测试客户(2)\n13911119991"));
        // a row redials the customer once the caller's phone is verified
        SharePeferenceHelper.setDialCallerVerfied(false);
        // With the caller not verified, a row click starts phone verification instead of a call.
        row.performClick();
        assertEquals(RegistVerfiyActivity.class.getName(), Shadows.shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        SharePeferenceHelper.setDialCallerVerfied(true);
        row.performClick();
        Intent redial = Shadows.shadowOf(history).getNextStartedActivity();
        assertEquals(DialInterfaceActivity.class.getName(), redial.getComponent().getClassName());
        // The redial intent carries clientId as an int, matching how call() puts it.
        assertEquals(591, redial.getIntExtra("clientId", 0));
        // The call_info view inside the row opens the detail screen instead of redialling.
        row.findViewById(R.id.call_info).performClick();
        Activity detail = open(Shadows.shadowOf(history).getNextStartedActivity());
        assertTrue(detail instanceof CallRecordDetailActivity);
        String shown = screen(detail.getWindow().getDecorView());
        // The detail lists the answered one-minute call and the unanswered one.
        assertTrue(shown, shown.contains("通话1分钟") && shown.contains("未接通"));
        click(detail, R.id.delete_btn);
        // Deleting from the detail removes both records of the customer, so none remain.
        assertEquals(0, CallRecordManager.getRecordList(RuntimeEnvironment.getApplication()).size());
    }

    @Test
    public void serverRefusalsEndTheCallAndOfferAPhoneCall() throws Exception {
        signIn();
        // A balance of 0 minutes makes the server refuse the call.
        callAccount.addProperty("balanceMin", 0);
        DialInterfaceActivity dial = call("591", "13911119991");
        waitForMsg(dial, "通话余额不足，请充值");
        callAccount.addProperty("balanceMin", 60);
        // 24:00 is a start no clock time reaches, so the call is always outside the window; the
        // message repeats the start time.
        callAccount.addProperty("allowFrom", "24:00");
        dial = call("591", "13911119991");
        waitForMsg(dial, "当前不在可拨打时间段内(24:00开始)");
        callAccount.addProperty("allowFrom", "00:00");
        dial = call("599", "13911119999");
        waitForMsg(dial, "客户不存在");
        // Runs the queued main-thread event deliveries before the failures are counted: one per
        // refusal, in call order.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, failures.size());
        assertEquals("通话余额不足，请充值", failures.get(0).getInfo());
        // An unknown customer gets no call record on the server.
        assertEquals(0, backend.state.filter("calls", "clientId", "599").size());
    }

    @Test
    public void callbackNumbersAreHungUpAndKeptInAContact() throws Exception {
        signIn();
        final MyApplication app = MyApplication.getApplication();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After login the ring-back numbers arrive comma-joined in callbackling.
                return app.callbackling.equals("02161234567,02161234568");
            }
        });
        List<ContentProviderOperation> ops = Shadows.shadowOf(app.getContentResolver())
                .getContentProviderOperations(ContactsContract.AUTHORITY);
        // The shadow resolver records the batched operations sent to the contacts provider; four
        // are expected for the contact that holds these numbers.
        assertEquals(4, ops.size());

        // just after a call ended, the callback line rings again: it is hung up, another number is not
        app.callBean.setCallType(3);
        // Together with call type 3, setting the end time to now makes the phone count as just
        // after a call.
        InterceptUtils.setEndCallTime(InterceptUtils.getTime());
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "02161234568");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13911119991");
        // Only the ring-back number is hung up; the customer's number is left ringing.
        assertEquals(Collections.singletonList("02161234568"), app.incommingEndCallList);
    }

    /** Starts the call screen as a customer's call button does. */
    private DialInterfaceActivity call(String clientId, String phone) throws Exception {
        // Same extras as a customer's call button; clientId is parsed to int, so a non-numeric id
        // throws NumberFormatException.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialInterfaceActivity.class);
        intent.putExtra("callTo", phone);
        intent.putExtra("callName", "测试客户");
        intent.putExtra("clientId", Integer.parseInt(clientId));
        intent.putExtra("identity", "1");
        intent.putExtra("callType", 1);
        return (DialInterfaceActivity) open(intent);
    }

    private void waitForMsg(final DialInterfaceActivity dial, final String msg) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exact match on the message text, so a message with extra characters keeps the
                // poll going until waitFor gives up.
                return msg.equals(dial.callView.getMsgTextView().getText().toString());
            }
        });
    }

    /** The broadcast Android sends when the phone's call state changes. */
    private static void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        // Offhook and idle pass null, and then the intent carries no incoming number.
        if (number != null) {
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Runs the receivers of the broadcast before returning, so callers can assert right after.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the InitDataService the tab screen starts, which creates the local database. */
    private static void startInitDataService() throws Exception {
        Intent started;
        // Drains the queue of started services, skipping others, until InitDataService is found.
        while ((started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(InitDataService.class.getName())) {
                // Creates the service and starts it with flags 0 and start id 1, then waits until
                // the announce database exists.
                Robolectric.buildService(InitDataService.class, started).create().startCommand(0, 1);
                waitFor(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return AnnounceManager.isAnnounceDBExit(RuntimeEnvironment.getApplication());
                    }
                });
                return;
            }
        }
        // Reached only when the queue empties without InitDataService.
        assertFalse("InitDataService was not started", true);
    }
}
