/*
 * Drives the 我的 tab and the settings screens end to end under Robolectric, checking both what the
 * screens show and the records held in backend.state. mine() logs in, closes the update offer, and
 * selects the tab. go() taps a row, checks which activity the tap started, and opens it.
 * settings() chains the two. Each test waits on screen text, toasts or backend records wherever a
 * reply has to arrive first. backend is reached from static helpers, so a test that changes a
 * seeded record, such as the password, puts the seeded value back in a finally block.
 */
package com.brarelor.app.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.main.layout.LoginActivity;
import com.brarelor.app.module.mine.layout.DownLoadActivity;
import com.brarelor.app.module.mine.layout.MyInfoActivity;
import com.brarelor.app.module.mine.layout.ProjectInfoActivity;
import com.brarelor.app.module.mine.layout.SettingFeedbackActivity;
import com.brarelor.app.module.mine.layout.SettingsAboutUsActivity;
import com.brarelor.app.module.mine.layout.SettingsActivity;
import com.brarelor.app.module.mine.layout.SettingsAgreementActivity;
import com.brarelor.app.module.mine.layout.UrlEditActivity;
import com.brarelor.app.module.mine.layout.UserGuideActivity;
import com.brarelor.app.module.mine.layout.WebviewActivity;
import com.brarelor.app.widget.UpdateAppDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "我的" tab and the settings screens, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTest {

    /** Logs in and opens the 我的 tab; returns the tab screen. */
    private static Activity mine(String phone) throws Exception {
        // The phone number picks the seeded user. 13800000001 and 13800000003 are the two used
        // here, and the tests treat the second as a clerk with userId "3".
        Activity tabs = logIn(phone);
        // the tab screen offers the seeded update on start; the user closes that offer first
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // instanceof is false for null, so isShowing() is only reached once some dialog
                // exists. The dismissal below then closes exactly this offer before the tab is
                // tapped.
                return ShadowDialog.getLatestDialog() instanceof UpdateAppDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ShadowDialog.getLatestDialog().dismiss();
        ((ViewGroup) tabs.findViewById(R.id.tab_bar)).getChildAt(3).performClick();
        return tabs;
    }

    /** Taps a row of a screen and opens the screen it starts. */
    private static Activity go(Activity a, int id, Class<?> expected) throws Exception {
        click(a, id);
        Intent next = nextStarted(a);
        // The class name is compared before opening, so a tap that starts the wrong screen fails
        // here with both names instead of somewhere inside the wrong activity.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(next);
    }

    private static Activity settings(String phone) throws Exception {
        // Every settings test starts from a fresh login and the Mine tab, then taps the 设置 row.
        return go(mine(phone), R.id.ll_myinfo_setting, SettingsActivity.class);
    }

    private static void showing(final View root, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matching uses contains on the whole text of the subtree, so a line that is only
                // part of a longer label also counts.
                return screen(root).contains(text);
            }
        });
    }

    private static void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared, and exactly. If a second toast follows the
                // expected one before the check runs, the wait does not succeed.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Taps the view showing text in a dialog. */
    private static void tap(View v, String text) {
        // Every matching TextView in the tree is clicked, not only the first. The click goes to
        // the TextView itself, so that view must carry the listener, such as a dialog button.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tap(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    @Test
    public void mineTabShowsProfileAndCallBalance() throws Exception {
        Activity tabs = mine("13800000001");
        // The expected balance comes from merchant m1's seeded record, so the test follows
        // whatever it holds. For example, balanceMin 120 must show as "话费余额:120分钟".
        JsonObject callAccount = backend.state.find("callAccounts", "merchantId", "m1");
        showing(tabs.getWindow().getDecorView(), "话费余额:" + callAccount.get("balanceMin").getAsInt() + "分钟");
        String screen = screen(tabs.findViewById(R.id.rl_myinfo_headimg));
        // This user's header must not name the merchant, which is the opposite of the clerk case
        // further down. The header text is passed as the failure message.
        assertFalse(screen, screen.contains("示例连锁"));
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.ll_myinfo_rechargeCenter).getVisibility());
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() throws Exception {
        Activity feedback = go(mine("13800000003"), R.id.ll_myinfo_suggestion, SettingFeedbackActivity.class);
        // Counting first keeps the check independent of feedback added by earlier tests.
        int before = backend.state.list("feedbacks").size();
        click(feedback, R.id.btn_send);
        // The toast is read with no wait, so the empty-text refusal must happen during the click
        // itself, before any request is made.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_content_edit, "来访提醒能否加上声音");
        click(feedback, R.id.btn_send);
        toast("感谢您的反馈");
        assertTrue(feedback.isFinishing());
        assertEquals(before + 1, backend.state.list("feedbacks").size());
        // The new record is expected at index `before`, that is, appended at the end of the list.
        JsonObject last = backend.state.list("feedbacks").get(before).getAsJsonObject();
        assertEquals("来访提醒能否加上声音", last.get("info").getAsString());
        // userId is compared as a string. "3" is the user that 13800000003 logs in as, the same
        // one the password test looks up.
        assertEquals("3", last.get("userId").getAsString());
    }

    @Test
    public void projectAboutAndHelpPagesOpen() throws Exception {
        Activity tabs = mine("13800000001");
        // Each page is opened from the same tab screen, apart from the agreement, which is reached
        // from the about screen.
        Activity project = go(tabs, R.id.prject_introduce, ProjectInfoActivity.class);
        assertTrue(screen(project.getWindow().getDecorView()).contains("项目介绍"));
        Activity guide = go(tabs, R.id.user_guide_layout, UserGuideActivity.class);
        // Only the file name is checked, so this holds whatever host the local page is loaded
        // from.
        assertTrue(Shadows.shadowOf((WebView) guide.findViewById(R.id.user_guide_webview)).getLastLoadedUrl()
                .endsWith("user-guide.html"));
        Activity about = go(tabs, R.id.ll_myinfo_about, SettingsAboutUsActivity.class);
        assertTrue(screen(about.getWindow().getDecorView()).contains("V1.0.0"));
        Activity agreement = go(about, R.id.company_text, SettingsAgreementActivity.class);
        assertTrue(Shadows.shadowOf((WebView) agreement.findViewById(R.id.setting_agreement_web)).getLastLoadedUrl()
                .endsWith("user_agreement.html"));
        // the shared web page other modules open (e.g. the call-recharge help) shows the title and url it is given
        Activity web = open(new Intent(tabs, WebviewActivity.class).putExtra("title", "电话使用说明")
                .putExtra("url", "http://help.example/docs/call_des.html"));
        // The title extra must appear as screen text, and the url extra must be loaded without
        // change.
        assertTrue(screen(web.getWindow().getDecorView()).contains("电话使用说明"));
        assertEquals("http://help.example/docs/call_des.html",
                Shadows.shadowOf((WebView) web.findViewById(R.id.user_guide_webview)).getLastLoadedUrl());
    }

    @Test
    public void passwordChangesOnlyWithMatchingNewAndRightOld() throws Exception {
        Activity pwd = go(settings("13800000003"), R.id.to_change_pwd_Layout, MyInfoActivity.class);
        // This holds a reference to the live backend record, so the assertion and the restore in
        // finally both act on what the server checks against.
        JsonObject account = backend.state.find("accounts", "userId", "3");
        try {
            type(pwd, R.id.old_pwd_edit, "123456");
            type(pwd, R.id.new_pwd_edit, "654321");
            type(pwd, R.id.again_new_pwd_edit, "654320");
            click(pwd, R.id.btn_send);
            // The mismatch is caught at once, without waiting, before the old password is sent
            // anywhere.
            assertEquals("两次输入的新密码不一样", ShadowToast.getTextOfLatestToast());
            type(pwd, R.id.old_pwd_edit, "111111");
            type(pwd, R.id.again_new_pwd_edit, "654321");
            click(pwd, R.id.btn_send);
            // Here the new and repeat fields both hold "654321", and only the old one is wrong.
            // The refusal arrives as a toast the test must wait for, and the screen stays open.
            toast("原密码错误");
            assertFalse(pwd.isFinishing());
            type(pwd, R.id.old_pwd_edit, "123456");
            // Only the old field is retyped. The two new-password fields keep "654321" from the
            // earlier steps, so this attempt passes both checks.
            click(pwd, R.id.btn_send);
            toast("密码修改成功");
            assertTrue(pwd.isFinishing());
            assertEquals("654321", account.get("password").getAsString());
        } finally {
            // This is the same value typed as the correct old password above, so later tests log
            // in and change the password from the seeded state.
            account.addProperty("password", "123456");
        }
    }

    @Test
    public void updateIsDownloadedToStorageAndHandedToInstaller() throws Exception {
        // External storage is reported as mounted so the download has somewhere to write the
        // package.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final Activity settings = settings("13800000001");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The settings screen records the update file name once its update check has
                // answered. The package path below is built from that name.
                return SharePeferenceHelper.getUpdateLastVerion().endsWith(".apk");
            }
        });
        // the phone knows this app's signature and that of the downloaded package (the installer is a host)
        String apk = Environment.getExternalStorageDirectory().getPath() + "/com.brarelor.app/apk/"
                + SharePeferenceHelper.getUpdateLastVerion();
        // The same Signature array is set on the installed package and on the archive at the
        // download path, so the two packages carry identical signatures.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Signature[] signed = {new Signature("0a0b0c")};
        Shadows.shadowOf(pm).getInternalMutablePackageInfo("com.brarelor.app").signatures = signed;
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.brarelor.app";
        archive.signatures = signed;
        Shadows.shadowOf(pm).setPackageArchiveInfo(apk, archive);

        // The dialog that is current before the tap is remembered, so the wait can tell a newly
        // opened update offer from one shown earlier.
        final Dialog offered = ShadowDialog.getLatestDialog();
        click(settings, R.id.rl_settings_checkupdate);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != offered && ShadowDialog.getLatestDialog() instanceof UpdateAppDialog;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The release notes appear as separate lines, joined here by a newline.
        assertTrue(screen(dialog.getWindow().getDecorView()).contains("1、修复已知问题\n2、优化来访提醒"));
        dialog.findViewById(R.id.update_button).performClick();
        Activity download = open(nextStarted(settings));
        assertTrue(download instanceof DownLoadActivity);
        Intent install = nextStarted(download);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must point at the very file whose path was built above, with the
        // package-archive MIME type. The download screen finishes after handing the package over.
        assertEquals(apk, install.getData().getPath());
        assertTrue(new java.io.File(apk).length() > 0);
        assertTrue(download.isFinishing());
    }

    @Test
    public void clerkSeesMerchantAndSwitchesMemberArrivalNotice() throws Exception {
        Activity tabs = mine("13800000003");
        // a clerk: no call right, so no balance and no account centre; the merchant name shows
        String screen = screen(tabs.findViewById(R.id.rl_myinfo_headimg));
        // For the clerk, the merchant name shows and the balance line does not. The header text is
        // the failure message.
        assertTrue(screen, screen.contains("示例连锁") && !screen.contains("话费余额"));
        assertEquals(View.GONE, tabs.findViewById(R.id.ll_myinfo_rechargeCenter).getVisibility());
        final Activity settings = go(tabs, R.id.ll_myinfo_setting, SettingsActivity.class);
        final CheckBox box = (CheckBox) settings.findViewById(R.id.member_notice_checkbox);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.member_notice_Layout).getVisibility());
        final JsonObject notice = backend.state.find("memberNotices", "userId", "3");
        // `was` is the server's current setting, where enable 1 means checked. The test ends with
        // the setting back at this value.
        final boolean was = notice.get("enable").getAsInt() == 1;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The click must wait until the box reflects the loaded setting. Clicking earlier
                // would toggle a state that the load then overwrites.
                return box.isChecked() == was;
            }
        });
        box.performClick();
        toast("设置成功");
        // One click flips the server value. For example, if was is true, enable goes from 1 to 0.
        assertEquals(was ? 0 : 1, notice.get("enable").getAsInt());
        settle(); // the reload that follows the reply, so it can't undo the next click
        box.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The second click must bring the server back to the starting value.
                return notice.get("enable").getAsInt() == (was ? 1 : 0);
            }
        });
        settle();
        // After the reload settles, the box again matches the starting state.
        assertEquals(was, box.isChecked());
    }

    @Test
    public void logoutEndsSessionAndReturnsToLogin() throws Exception {
        Activity settings = settings("13800000001");
        String session = SharePeferenceHelper.getSession();
        // The session kept on the phone must be known to the backend before logout, so its later
        // removal is meaningful.
        assertTrue(backend.sessions.containsKey(session));
        click(settings, R.id.btn_logoff);
        // Logout asks for confirmation first. The 确定 button of that dialog is tapped by its text.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertFalse(backend.sessions.containsKey(session));
        // The stored session becomes the empty string, and the login flag is cleared along with
        // it.
        assertEquals("", SharePeferenceHelper.getSession());
        assertFalse(SharePeferenceHelper.isLogin());
    }

    @Test
    public void fourthLongPressEditsServerUrl() throws Exception {
        Activity settings = settings("13800000001");
        for (int i = 0; i < 3; i++) {
            settings.findViewById(R.id.rl_settings_checkupdate).performLongClick();
        }
        // Three long presses start nothing. getNextStartedActivity also takes each intent off the
        // queue, so the fourth one is read fresh.
        assertEquals(null, Shadows.shadowOf(settings).getNextStartedActivity());
        settings.findViewById(R.id.rl_settings_checkupdate).performLongClick();
        Activity edit = open(Shadows.shadowOf(settings).getNextStartedActivity());
        assertTrue(edit instanceof UrlEditActivity);
        // The editor opens pre-filled with the address the app is currently using, which is the
        // test backend's.
        assertEquals(backend.baseUrl(), ((TextView) edit.findViewById(R.id.base_url_edit)).getText().toString());
        type(edit, R.id.base_url_edit, "127.0.0.1:8080");
        click(edit, R.id.btn_save);
        // An address without a scheme is refused at once, and the screen stays open.
        assertEquals("服务器地址格式错误", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.base_url_edit, "http://10.0.2.2:8080/");
        click(edit, R.id.btn_save);
        assertEquals("http://10.0.2.2:8080", SharePeferenceHelper.getBaseUrl());
        assertTrue(edit.isFinishing());
    }
}
