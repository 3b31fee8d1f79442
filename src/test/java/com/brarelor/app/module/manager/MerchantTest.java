/*
 * Drives the manager side of the app through Robolectric. Each test logs in as the manager account
 * and opens screens by clicking, then following the activity each click starts. It checks what is
 * shown against the backend state inherited from AppTest. List rows are reached through openList,
 * which waits until at least three rows are bound, and through row and recycler, which force a
 * layout of the inner RecyclerView before every lookup. Saves and rejections answer
 * asynchronously, so they are confirmed by polling with waitFor for the latest toast or a
 * finishing activity.
 */
package com.brarelor.app.module.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.LoginActivity;
import com.brarelor.app.module.manager.layout.ManageAddMerchantActivity;
import com.brarelor.app.module.manager.layout.ManageMainActivity;
import com.brarelor.app.module.manager.layout.ManageMerchantActivity;
import com.brarelor.app.module.manager.layout.ManageSettingActivity;
import com.brarelor.app.module.manager.layout.ManagerMerchantDetailActivity;
import com.brarelor.app.module.manager.wifiusb.MainActivityUsb;
import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The manager's home, settings, and merchants (list, detail, add with a logo, edit). */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest extends AppTest {

    /**
     * Follows list to detail to edit. The detail must show account, password and address from the
     * backend, and the editor keeps the account fixed. Saving a remark closes both the editor and
     * the detail and writes the remark to the backend.
     */
    @Test
    public void listOpensDetailWithPasswordAndAddressAndEditSaves() throws Exception {
        Activity home = logIn("13900000009");
        assertTrue(home instanceof ManageMainActivity);
        assertTrue(screen(home.getWindow().getDecorView()).contains("业务管理"));
        final Activity list = openList(home);
        assertTrue(screen(list.getWindow().getDecorView()).contains("好味餐饮"));
        // Ties the list to the backend: it is compared against the number of stored merchants
        // whose managerId is 9.
        showsOnce(list.findViewById(R.id.lv_merchants), backend.state.filter("merchants", "managerId", "9").size());
        rowNamed(list, "好味餐饮").performClick();
        Activity detail = open(nextStarted(list));
        assertTrue(detail instanceof ManagerMerchantDetailActivity);
        String shown = screen(detail.getWindow().getDecorView());
        // Passing the screen text as the message makes a failure print everything that was shown.
        assertTrue(shown, shown.contains("haowei2024") && shown.contains("hw123456") && shown.contains("杭州市西湖区文三路8号"));

        click(detail, R.id.top_bar_right);
        final Activity edit = open(nextStarted(detail));
        assertEquals("编辑商家", text(edit, R.id.top_bar_title));
        // Editing must leave the login account as it is, so its field is disabled.
        assertFalse(edit.findViewById(R.id.merchant_account).isEnabled());
        type(edit, R.id.merchant_info, "周末营业到22点");
        click(edit, R.id.top_bar_right);
        // The wait ends only when the editor is finishing and the save toast is the latest one, so
        // any other toast keeps it waiting until waitFor gives up.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing() && "商家已保存".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Saving also finishes the detail screen that opened the editor.
        assertTrue(detail.isFinishing());
        // The stored merchant m2 must now carry the typed remark.
        assertEquals("周末营业到22点", backend.state.find("merchants", "merchantId", "m2").get("remark").getAsString());
    }

    /**
     * Checks the add screen in its order of validation. A short account is rejected locally at
     * once. A taken account is rejected only after the backend answers. A fresh account with a
     * picked logo creates the merchant.
     */
    @Test
    public void addMerchantWithLogoAfterShortAndTakenAccounts() throws Exception {
        final Activity list = openList(logIn("13900000009"));
        click(list, R.id.top_bar_right);
        final Activity add = open(nextStarted(list));
        assertTrue(add instanceof ManageAddMerchantActivity);
        type(add, R.id.merchant_name, "晨光书店");
        type(add, R.id.msg_title, "晨光");
        type(add, R.id.merchant_account, "cg12345");
        type(add, R.id.merchant_pwd, "cg888888");
        type(add, R.id.merchant_phone, "13712345678");
        click(add, R.id.top_bar_right);
        // No wait is needed here. cg12345 has 7 characters, below the 8 the message asks for, and
        // the check answers within the click.
        assertEquals("登录账号不能小于8位", ShadowToast.getTextOfLatestToast());

        type(add, R.id.merchant_account, "haowei2024");
        click(add, R.id.top_bar_right);
        // The taken-account check waits on the backend, so its toast is polled, and the screen
        // must stay open afterwards.
        waitFor(toast("登录账号已存在"));
        assertFalse(add.isFinishing());

        // The logo comes back through an ACTION_PICK result. The test writes a small file to the
        // cache and returns its file URI as the picked data.
        click(add, R.id.choose_logo);
        Intent pick = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File logo = new File(add.getCacheDir(), "logo.jpg");
        FileOutputStream os = new FileOutputStream(logo);
        os.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        os.close();
        Shadows.shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));

        type(add, R.id.merchant_account, "chenguang88");
        click(add, R.id.top_bar_right);
        // The toast alone does not prove the list reloaded. The second wait also needs the add
        // screen finishing and the new merchant in row 0.
        waitFor(toast("商家已创建"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing() && "晨光书店".equals(((TextView) row(list, 0).findViewById(R.id.merchant_name)).getText().toString());
            }
        });
        JsonObject created = backend.state.find("merchants", "account", "chenguang88");
        // The stored logo must be a path under /files/ named logo-, not the local file URI that
        // was picked.
        assertTrue(created.get("logo").getAsString().contains("/files/logo-"));
        // Creating a merchant also creates a login account whose phone field holds the merchant
        // account and whose password is the one typed.
        assertEquals("cg888888", backend.state.find("accounts", "phone", "chenguang88").get("password").getAsString());
    }

    /**
     * The probe screen opens only on the fourth long press of the settings logo. Logging out goes
     * through a confirm dialog to LoginActivity.
     */
    @Test
    public void settingsHideProbeBehindFourthLongPressAndLogOut() throws Exception {
        Activity home = logIn("13900000009");
        click(home, R.id.manage_setting);
        Activity settings = open(nextStarted(home));
        assertTrue(settings instanceof ManageSettingActivity);
        for (int i = 0; i < 3; i++) {
            settings.findViewById(R.id.logo_setting).performLongClick();
        }
        // After three long presses nothing has been started yet.
        assertEquals(null, Shadows.shadowOf(settings).getNextStartedActivity());
        settings.findViewById(R.id.logo_setting).performLongClick();
        assertEquals(MainActivityUsb.class.getName(), nextStarted(settings).getComponent().getClassName());

        click(settings, R.id.log_out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "确定").performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    /**
     * Opens the merchant list from home. It waits until the adapter holds at least three items and
     * position 2 has a bound row, so callers can look rows up by position or by name.
     */
    private static Activity openList(Activity home) throws Exception {
        click(home, R.id.manage_merchants);
        final Activity list = open(nextStarted(home));
        assertTrue(list instanceof ManageMerchantActivity);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recycler(list).getAdapter().getItemCount() >= 3 && row(list, 2) != null;
            }
        });
        return list;
    }

    private static RecyclerView recycler(Activity list) {
        // The RecyclerView is reached through the wrapper's mRecyclerView field.
        RecyclerView rv = ((UltimateRecyclerView) list.findViewById(R.id.lv_merchants)).mRecyclerView;
        // Forcing measure and layout at a fixed 1080 x 1920 px binds the rows that fit, so
        // findViewHolderForAdapterPosition can find them. Rows lying below that height stay
        // unbound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(Activity list, int position) {
        // Null when the position has no bound holder.
        RecyclerView.ViewHolder holder = recycler(list).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Scans every adapter position and returns the first bound row whose merchant_name text equals
     * name. Unbound rows are skipped, and no match fails the test.
     */
    private static View rowNamed(Activity list, String name) {
        for (int i = 0; i < recycler(list).getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row != null && row.findViewById(R.id.merchant_name) != null
                    && name.equals(((TextView) row.findViewById(R.id.merchant_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A waitFor condition that holds once the latest toast has exactly this text.
     */
    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /**
     * Depth-first, with children in order and hidden views included. Returns the first TextView
     * whose whole text equals text, or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
