/*
 * Robolectric tests of the login flow against the backend state held by AppTest. They check where
 * a submitted login leads for each account (tab screen, manage screen or phone verification) and
 * what it keeps in preferences. They also cover error toasts, what the tab screen loads after
 * login, and how HttpUtils handles an expired session. Most tests submit the form through AppTest
 * helpers, then inspect the next started activity.
 */
package com.brarelor.app.module.main;

import android.app.Activity;
import android.content.Intent;

import com.brarelor.app.AppTest;
import com.brarelor.app.MyApplication;
import com.brarelor.app.R;
import com.brarelor.app.config.AuthHelper;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.exception.CrashHandler;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.layout.LoginActivity;
import com.brarelor.app.module.main.layout.RegistVerfiyActivity;
import com.brarelor.app.module.main.layout.TabMainActivity;
import com.brarelor.app.module.manager.layout.ManageMainActivity;
import com.brarelor.app.module.mine.layout.SettingsAgreementActivity;
import com.brarelor.app.widget.UpdateAppDialog;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    @Test
    public void loginOpensTabScreenAndKeepsSessionAndShop() throws Exception {
        Activity login = submitLogin("13800000001", "123456");
        assertTrue(login instanceof LoginActivity);
        Intent next = nextStarted(login);
        assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());
        bound();
        // Account 13800000001 has role "1" and current shop "11".
        assertEquals("1", SharePeferenceHelper.getRole());
        assertTrue(!SharePeferenceHelper.getSession().isEmpty());
        assertEquals("11", SharePeferenceHelper.getNowShopId());
        // canTel arrives after the tab screen starts, so it is polled for instead of asserted at
        // once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AuthHelper.getAuth("canTel") == 1;
            }
        });
    }

    @Test
    public void managerRoleOpensManageScreen() throws Exception {
        // Account 13900000009 has a manager role and opens the manage screen instead of the tabs.
        Intent next = nextStarted(submitLogin("13900000009", "123456"));
        assertEquals(ManageMainActivity.class.getName(), next.getComponent().getClassName());
        bound();
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldIsRefused() throws Exception {
        final Activity login = submitLogin("13800000001", "654321");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The toast shows the server's own message for a wrong password.
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused login starts no activity.
        assertNull(shadowNext(login));
        // An empty phone field is refused on the device with "请输入账号", before any request.
        type(login, R.id.et_login_phonenum, "");
        click(login, R.id.btn_login_submit);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
    }

    private static Intent shadowNext(Activity a) {
        // Returns null when no activity was started.
        return org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void agreementOpensFromLogin() throws Exception {
        Activity login = launch();
        click(login, R.id.user_aggrement_btn);
        assertEquals(SettingsAgreementActivity.class.getName(), shadowNext(login).getComponent().getClassName());
    }

    @Test
    public void newDeviceIsVerifiedBySmsCodeThenLogsIn() throws Exception {
        // 13800000002 is on an unknown device, so login first asks for an SMS code.
        Intent next = nextStarted(submitLogin("13800000002", "123456"));
        assertEquals(RegistVerfiyActivity.class.getName(), next.getComponent().getClassName());
        Activity verify = open(next);
        // The backend's last outgoing SMS: index 0 is the number, index 1 the text; stripping
        // "验证码" from the text leaves the code.
        String[] sms = backend.state.smsOutbox.get(backend.state.smsOutbox.size() - 1);
        assertEquals("13800000002", sms[0]);
        type(verify, R.id.verfiry_code, sms[1].replace("验证码", ""));
        // Typing the code alone, with no click, finishes verification and starts the tab screen;
        // this account has role "3".
        assertEquals(TabMainActivity.class.getName(), nextStarted(verify).getComponent().getClassName());
        bound();
        assertEquals("3", SharePeferenceHelper.getRole());
    }

    @Test
    public void tabScreenShowsTabsOffersUpdateAndStoresRingBackNumbers() throws Exception {
        final Activity tabs = logIn("13800000001");
        String screen = screen(tabs.getWindow().getDecorView());
        assertTrue(screen, screen.contains("首页\n客户\n工具\n我的"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both are loaded after the tab screen starts, so the poll waits until the update
                // dialog and the two ring-back numbers are there.
                return ShadowDialog.getLatestDialog() instanceof UpdateAppDialog
                        && "02161234567,02161234568".equals(MyApplication.getApplication().callbackling);
            }
        });
        assertTrue(MyApplication.updateApkPath.endsWith("/apk/app-1.1.0.apk"));
    }

    @Test
    public void appStartInstallsCrashHandlerAndPrefs() {
        // Starting the application replaces the default uncaught-exception handler with
        // CrashHandler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertTrue(MyApplication.sharedPreferences != null && MyApplication.authSharedPreferences != null);
    }

    @Test
    public void expiredSessionLogsInAgainAndRetriesOnce() throws Exception {
        Activity tabs = logIn("13800000001");
        String oldSession = SharePeferenceHelper.getSession();
        // Clearing the backend's sessions makes the stored one expire; the request logs in again,
        // retries, succeeds and stores a new session.
        backend.sessions.clear();
        String reply = HttpUtils.downloadRingBackNumbers(tabs, false);
        assertTrue(reply, reply.contains("\"status\":\"success\""));
        assertTrue(!SharePeferenceHelper.getSession().equals(oldSession));
    }

    @Test
    public void aSessionThatStaysExpiredAfterLoginIsRetriedOnce() throws Exception {
        final Activity tabs = logIn("13800000001");
        // The private handlers map is read by reflection so the real getVerifyCode handler can be
        // put back in the finally block.
        Field field = Backend.class.getDeclaredField("handlers");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, Backend.Handler> handlers = (Map<String, Backend.Handler>) field.get(backend);
        Backend.Handler verifyCode = handlers.get("/phone/getVerifyCode");
        final AtomicInteger asked = new AtomicInteger();
        // the server answers "expired" every time, also after the app has logged in again
        backend.on("/phone/getVerifyCode", new Backend.Handler() {
            @Override
            public Backend.Reply handle(Backend.Req req) {
                asked.incrementAndGet();
                return Backend.Reply.sealed("unlogin", null);
            }
        });
        final String[] reply = new String[1];
        // join waits at most 10 s, so a request that keeps retrying cannot hang the test; the
        // count check then fails.
        Thread request = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    reply[0] = HttpUtils.getRegistionCode(tabs);
                } catch (Exception e) {
                    // An exception becomes the reply text, so the assertion message shows it.
                    reply[0] = e.toString();
                }
            }
        });
        try {
            request.start();
            request.join(10000);
        } finally {
            handlers.put("/phone/getVerifyCode", verifyCode);
        }
        // One request plus exactly one retry after the new login; the second "unlogin" reply is
        // returned as it is.
        assertEquals(2, asked.get());
        assertTrue(reply[0], reply[0].contains("\"status\":\"unlogin\""));
    }
}
