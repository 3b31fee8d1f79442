package com.brarelor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.brarelor.app.config.AuthHelper;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import backend.Backend;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Base of the app's tests: starts the backend stand-in once per class loader on a free port, points
 * the app's base-URL preference at it, and drives screens as a user does.
 */
public abstract class AppTest {

    protected static Backend backend;

    /** A WebView that keeps the last form it posted, which Robolectric's own drops. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        public static String url;
        public static String form;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            PostingWebView.url = url;
            form = new String(postData);
        }
    }

    @Before
    public void pointAtBackend() throws Exception {
        if (backend == null) {
            backend = new Backend();
            backend.start(0);
        }
        SharePeferenceHelper.setBaseUrl(backend.baseUrl());
        HttpUtils.hasLogin = false;
        HttpUtils.lock = new ReentrantLock();
        // Screens of earlier tests are never destroyed: a new event bus keeps them from answering
        // this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE");
        Shadows.shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("865000000000001");
    }

    /**
     * Lets the app's background threads that are still working (requests, push binding, rights
     * sync) finish and hands what they post to the main looper, so what a test started ends within
     * it and not in the next test. Threads that sleep between polls don't count.
     */
    @After
    public void settle() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (appThreadsWorking() && System.currentTimeMillis() < end);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean appThreadsWorking() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread() || t.getKey().getState() != Thread.State.RUNNABLE) {
                continue;
            }
            for (StackTraceElement e : t.getValue()) {
                if (e.getClassName().startsWith("com.brarelor.app.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts the app as Android does: the manifest's launcher intent. */
    protected static Activity launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.brarelor.app");
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo;
        return open(launcher.setClassName(info.packageName, info.name));
    }

    /** Types the account into the launcher screen and submits; returns the login screen. */
    protected static Activity submitLogin(String phone, String password) throws Exception {
        Activity login = launch();
        type(login, R.id.et_login_phonenum, phone);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login_submit);
        return login;
    }

    /** Logs in from the launcher and returns the screen login opens. */
    protected static Activity logIn(String phone) throws Exception {
        Activity login = submitLogin(phone, "123456");
        Activity next = open(nextStarted(login));
        bound();
        return next;
    }

    /** Logs in, waits for the rights sync to give word the value right, and opens the 工具 tab. */
    protected static Activity tools(String phone, final String word, final int right) throws Exception {
        Activity tabs = logIn(phone);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AuthHelper.getAuth(word) == right && !AuthHelper.getAuthInfo(word).equals("没有权限操作");
            }
        });
        ((ViewGroup) tabs.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
        return tabs;
    }

    /** Waits for the push binding that login starts in the background, so it ends within the test. */
    protected static void bound() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharePeferenceHelper.getJPushAlias().startsWith("user_");
            }
        });
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    protected static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper, with short sleeps for the presenters' threads, until cond holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Waits for a list to hold rows rows, lets the requests still under way come back, and checks
     * that it holds no more: each record shows once.
     */
    protected void showsOnce(View list, final int rows) throws Exception {
        final UltimateViewAdapter adapter = (UltimateViewAdapter) ((UltimateRecyclerView) list).getAdapter();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getAdapterItemCount() >= rows;
            }
        });
        settle();
        assertEquals(rows, adapter.getAdapterItemCount());
    }

    /**
     * Scrolls a list to a row (a negative position counts from the end), as a finger does, so the
     * rows below the fold are laid out.
     */
    protected static void scrollTo(View list, int position) {
        UltimateRecyclerView rows = (UltimateRecyclerView) list;
        rows.scrollVerticallyToPosition(position < 0 ? rows.getAdapter().getItemCount() + position : position);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that a started, waiting for it. */
    protected static Intent nextStarted(final Activity a) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = Shadows.shadowOf(a).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps a view, then runs the main looper (ButterKnife's debouncing re-enables clicks from there). */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a screen shows, one line each, in view order. */
    public static String screen(View v) {
        StringBuilder sb = new StringBuilder();
        dump(v, sb);
        return sb.toString();
    }

    private static void dump(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
