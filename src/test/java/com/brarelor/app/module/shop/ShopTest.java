/*
 * Drives the shop module's screens end to end under Robolectric. Each test starts from a login
 * through the inherited AppTest helpers, walks from screen to screen by tapping views and opening
 * the intent each tap starts, and checks both the text and toasts shown and the records left in
 * backend.state. The private helpers build on one another: go, goText and goRow each trigger a tap
 * and hand off to started, which asserts the target class before opening it. tap, row and find
 * search the view tree by exact text, and showing, gone and toast poll through waitFor so replies
 * that arrive later still count.
 */
package com.brarelor.app.module.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;
import com.brarelor.app.module.manager.layout.ManageMainActivity;
import com.brarelor.app.module.mine.layout.DeviceEditActivity;
import com.brarelor.app.module.mine.layout.ScanAddDeviceActivity;
import com.brarelor.app.module.shop.layout.AccountActivity;
import com.brarelor.app.module.shop.layout.AccountDetailActivity;
import com.brarelor.app.module.shop.layout.AccountEditActivity;
import com.brarelor.app.module.shop.layout.CategoriesActivity;
import com.brarelor.app.module.shop.layout.DeviceSsidInfoActivity;
import com.brarelor.app.module.shop.layout.ManageShopActivity;
import com.brarelor.app.module.shop.layout.PosHistoriesActivity;
import com.brarelor.app.module.shop.layout.PosHitoryAddActivity;
import com.brarelor.app.module.shop.layout.PoshistoryDetailActivity;
import com.brarelor.app.module.shop.layout.ShopDetailActivity;
import com.brarelor.app.module.shop.layout.ShopDeviceEditActivity;
import com.brarelor.app.module.shop.layout.ShopDeviceListActivity;
import com.brarelor.app.module.shop.layout.ShopEditActivity;
import com.brarelor.app.module.shop.layout.ShopGroupEditActivity;
import com.brarelor.app.module.shop.layout.ShopGroupListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Shops, groups, devices, the probes' WiFi, staff accounts and POS figures. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppTest {

    /** From the 管理 tab in group mode: a shop's groups, a new group, the rules. */
    @Test
    public void manageTabOpensShopGroups() throws Exception {
        // The returned activity holds the tab bar; the same account is used by the staff and POS
        // tests below.
        Activity tabs = logIn("13800000001");
        ((ViewGroup) tabs.findViewById(R.id.tab_bar)).getChildAt(4).performClick();
        // Drains the main looper so the tab's content is in place before go looks up
        // btn_manage_shop.
        idle();
        Activity shops = go(tabs, R.id.btn_manage_shop, ManageShopActivity.class);
        // With no flag extra the shop list comes up in group mode, titled 分组管理; shopManage passes
        // SHOP_MANAGE to get 店铺管理 instead.
        showing(shops, "分组管理");
        showing(shops, "二号店");
        // In this mode tapping the shop row must open its group list, not the shop detail the same
        // row opens in shop mode.
        Activity groups = goText(shops, "一号店", ShopGroupListActivity.class);
        showing(groups, "VIP客户");
        // The check covers the whole screen text, so 店员 must not appear anywhere on the group
        // list.
        assertFalse(screen(groups.getWindow().getDecorView()).contains("店员"));

        Activity add = go(groups, R.id.btn_top_bar_right, ShopGroupEditActivity.class);
        type(add, R.id.group_name, "老客户");
        // A valid number and the three-digit 139 are joined by a full-width comma; the refusal
        // toast must quote only 139.
        type(add, R.id.phones, "13911110003，139");
        click(add, R.id.btn_confirm);
        toast("手机号格式错误：139");
        // Two valid numbers separated by a space pass, so a space also works as a separator.
        type(add, R.id.phones, "13911110003 13911110004");
        click(add, R.id.btn_confirm);
        toast("分组已保存");
        // A successful save finishes the editor, and the list behind it must then show the new
        // group.
        assertTrue(add.isFinishing());
        showing(groups, "老客户");

        // The default group opens the same editor in edit mode, and saving it unchanged must still
        // be refused.
        Activity edit = goText(groups, "全部会员", ShopGroupEditActivity.class);
        showing(edit, "修改分组");
        showing(edit, "全部会员");
        click(edit, R.id.btn_confirm);
        toast("不能修改默认分组");
    }

    /** In shop mode: detail, edit with a category, a new shop. */
    @Test
    public void shopDetailEditAndAdd() throws Exception {
        Activity shops = shopManage();
        final Activity detail = goText(shops, "一号店", ShopDetailActivity.class);
        showing(detail, "上海市黄浦区南京东路100号");
        showing(detail, "收银台探针");
        Activity edit = go(detail, R.id.edit_info_button, ShopEditActivity.class);
        showing(edit, "店铺修改");
        Activity categories = go(edit, R.id.category, CategoriesActivity.class);
        // The item click at position 3 picks the fourth parent category, which fills
        // category_child; the first child is read from the adapter instead of being fixed, so the
        // check follows whatever that list holds.
        ListView fathers = (ListView) categories.findViewById(R.id.category_father);
        fathers.performItemClick(null, 3, 3);
        ListView children = (ListView) categories.findViewById(R.id.category_child);
        String picked = (String) children.getAdapter().getItem(0);
        children.performItemClick(null, 0, 0);
        // Lets the picked category travel back to the edit screen before it is looked for there.
        idle();
        showing(edit, picked);
        // An empty leave_time makes the form incomplete, so the save is refused with the generic
        // 请完善 toast.
        type(edit, R.id.leave_time, "");
        click(edit, R.id.btn_top_bar_right);
        toast("请完善您需要填写的店铺信息");
        type(edit, R.id.leave_time, "45");
        click(edit, R.id.btn_top_bar_right);
        toast("店铺已修改");
        // The record is read straight from backend.state, so the values are checked where the
        // server stored them and not only on screen.
        JsonObject shop = backend.state.find("shops", "deptId", "11");
        assertEquals(45, shop.get("leaveTime").getAsInt());
        assertEquals(picked, shop.get("category").getAsString());

        // The add screen opens from the shop list, which stays open under the detail and edit
        // screens used above.
        Activity add = go(shops, R.id.btn_right, ShopEditActivity.class);
        showing(add, "店铺录入");
        type(add, R.id.name, "二号店");
        // Both pickers accept whatever time their dialog shows; the stored beginTime is then
        // expected to be 08:00.
        pickTime(add, R.id.start_time);
        pickTime(add, R.id.edn_time);
        type(add, R.id.leave_time, "20");
        click(add, R.id.btn_top_bar_right);
        // The name of an existing shop is refused before anything is saved; only the rename lets
        // the same form through.
        toast("店铺名称已存在");
        type(add, R.id.name, "三号店");
        click(add, R.id.btn_top_bar_right);
        toast("店铺已添加");
        showing(shops, "三号店");
        assertEquals("08:00", backend.state.find("shops", "name", "三号店").get("beginTime").getAsString());
    }

    /** A shop's devices, new ranges, unbinding one and binding a free one. */
    @Test
    public void shopDevicesEditUnbindAndBind() throws Exception {
        Activity detail = goText(shopManage(), "一号店", ShopDetailActivity.class);
        showing(detail, "门口探针");
        final Activity devices = go(detail, R.id.device_edit_button, ShopDeviceListActivity.class);
        showing(devices, "ZK2002");
        // goRow clicks the edit button inside the ZK2001 row, not the row itself.
        Activity edit = goRow(devices, "ZK2001", R.id.edit, ShopDeviceEditActivity.class);
        type(edit, R.id.distance, "30");
        type(edit, R.id.flow_distance, "20");
        // flow_distance 20 against distance 30 is refused, while 40 against 30 passes below, so
        // flow_distance must exceed distance.
        click(edit, R.id.btn_top_bar_right);
        toast("人流监测距离必须大于客流监测距离");
        type(edit, R.id.flow_distance, "40");
        click(edit, R.id.btn_top_bar_right);
        toast("设备已修改");
        // The range is stored as a string, hence the comparison with "40" and not a number.
        assertEquals("40", backend.state.find("shopDevices", "serialNum", "ZK2001").get("flowDetectRange").getAsString());

        // Unbinding asks for confirmation; tap finds 确定 in the latest dialog and clicks its
        // nearest clickable ancestor.
        row(devices, "ZK2002").findViewById(R.id.delete).performClick();
        tap(dialog(), "确定");
        // gone polls until the serial has left the list, since the row disappears only after the
        // server answers.
        gone(devices, "ZK2002");

        Activity scan = go(devices, R.id.btn_top_bar_right, ScanAddDeviceActivity.class);
        type(scan, R.id.serial_num, "ZK2004");
        click(scan, R.id.submit);
        // The submit's intent is taken raw here and its class checked after opening, unlike go,
        // which checks before.
        Activity check = open(nextStarted(scan));
        assertTrue(check instanceof DeviceEditActivity);
        Activity bind = go(check, R.id.next_step, ShopDeviceEditActivity.class);
        type(bind, R.id.name, "试衣间探针");
        type(bind, R.id.distance, "4");
        type(bind, R.id.flow_distance, "12");
        // With distance 4 and flow_distance 12 the flow range is the larger one, so the bind
        // passes; success shows as the new row and record, with no toast checked.
        click(bind, R.id.btn_top_bar_right);
        showing(devices, "ZK2004");
        // The new device is bound to the same deptId as the shop edited in the previous test, the
        // shop whose device list this is.
        assertEquals("11", backend.state.find("shopDevices", "serialNum", "ZK2004").get("deptId").getAsString());
    }

    /** A manager reads and sets a probe's router WiFi; the probe refuses a short password. */
    @Test
    public void probeWifiReadAndSet() throws Exception {
        // This account lands on ManageMainActivity instead of the tab screen, which the instanceof
        // check pins down.
        Activity home = logIn("13900000009");
        assertTrue(home instanceof ManageMainActivity);
        Activity wifi = ssid(home, "ZK2001");
        showing(wifi, "YiHao-Shop");
        type(wifi, R.id.wifi_name, "YiHao-Staff");
        // pwd_cb is clicked before a password is typed; after the save the stored isNoPwd is
        // expected to be "0".
        wifi.findViewById(R.id.pwd_cb).performClick();
        type(wifi, R.id.wifi_pwd, "123");
        // Three characters fall short of the 8 to 63 range named in the toast; the nine-character
        // password below is accepted.
        click(wifi, R.id.btn_save);
        toast("wifi密码须为8-63位");
        type(wifi, R.id.wifi_pwd, "staff2026");
        click(wifi, R.id.btn_save);
        toast("设置成功");
        // probeWifi holds one object per serial number, so only ZK2001's settings are read.
        JsonObject set = backend.state.obj("probeWifi").getAsJsonObject("ZK2001");
        assertEquals("YiHao-Staff", set.get("ssid").getAsString());
        assertEquals("0", set.get("isNoPwd").getAsString());

        // ssid still reaches DeviceSsidInfoActivity for ZK2005, since it asserts that class, but
        // that screen must then report the probe offline.
        ssid(home, "ZK2005");
        toast("设备不在线");
    }

    /** Staff list, an account's detail and edit (Parcelable), a new account. */
    @Test
    public void staffAccounts() throws Exception {
        Activity tabs = logIn("13800000001");
        // ToolsFragment's 员工管理 entry opens this screen with no extras
        Activity list = open(new Intent(tabs, AccountActivity.class));
        // The list shows each account's display name, so rows are found and tapped by name.
        showing(list, "李店长");
        Activity detail = goText(list, "张店员", AccountDetailActivity.class);
        showing(detail, "一号店");
        showing(detail, "启用");
        Activity edit = go(detail, R.id.btn_top_bar_right, AccountEditActivity.class);
        showing(edit, "编辑账号");
        // The account field must arrive filled from the data handed over by the detail screen,
        // since nothing was typed into it.
        assertEquals("13800000003", ((TextView) edit.findViewById(R.id.account)).getText().toString());
        type(edit, R.id.name, "张小店员");
        click(edit, R.id.btn_top_bar_right);
        toast("账号已修改");
        assertEquals("张小店员", backend.state.find("accounts", "userId", "3").get("username").getAsString());
        // The password field was never touched, so editing the name must leave the stored password
        // as it was.
        assertEquals("123456", backend.state.find("accounts", "userId", "3").get("password").getAsString());

        // The add screen opens from the list, which stays open beneath the detail and edit
        // screens.
        final Activity add = go(list, R.id.btn_top_bar_right, AccountEditActivity.class);
        showing(add, "添加帐号");
        type(add, R.id.name, "周店员");
        // the shop list arrives after the screen opens; until then the picker refuses to open
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll taps shop again; once the shop list has loaded, a tap opens the
                // AlertDialog, and the loop stops as soon as that dialog is the latest one.
                click(add, R.id.shop);
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        AlertDialog shops = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first shop in the loaded list, whichever that is.
        Shadows.shadowOf(shops).clickOnItem(0);
        // Three numbers in turn: one digit short is refused as not a phone number, an existing
        // account's number is refused as taken, and only an unused eleven-digit number is saved.
        type(add, R.id.account, "1380000002");
        type(add, R.id.pwd, "zhou666");
        click(add, R.id.btn_top_bar_right);
        toast("登录账号只能为手机号码");
        type(add, R.id.account, "13800000002");
        click(add, R.id.btn_top_bar_right);
        toast("该登录账号已存在");
        type(add, R.id.account, "13800000021");
        click(add, R.id.btn_top_bar_right);
        toast("账号已添加");
        showing(list, "周店员");
        // The new account is stored with role "5"; the check reads the string field as saved.
        assertEquals("5", backend.state.find("accounts", "phone", "13800000021").get("role").getAsString());
    }

    /** Enter a day's figures from the 管理 tab, browse the history and edit a record. */
    @Test
    public void posFiguresAndHistory() throws Exception {
        Activity tabs = logIn("13800000001");
        ((ViewGroup) tabs.findViewById(R.id.tab_bar)).getChildAt(4).performClick();
        // Lets the 管理 tab's content appear before btn_manage_pos is clicked.
        idle();
        Activity add = go(tabs, R.id.btn_manage_pos, PosHitoryAddActivity.class);
        click(add, R.id.select_shop);
        // The shop chooser is a dialog, so tap searches its decor view for the shop name.
        tap(dialog(), "二号店");
        click(add, R.id.select_time);
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date dialog is accepted with its default day, and idling lets that date reach
        // tx_time before the amounts are typed.
        idle();
        type(add, R.id.money_count, "8800.5");
        type(add, R.id.bill_count, "52");
        click(add, R.id.submit);
        // item_count is still empty, so the submit is refused; filling it lets the same submit
        // succeed.
        toast("请完善您需要填写的pos记录信息");
        type(add, R.id.item_count, "77");
        click(add, R.id.submit);
        toast("录入成功");
        assertTrue(add.isFinishing());

        // tx_time is copied from the first add screen, finishing but still readable, so the second
        // entry has the same shop and day as the first and must be refused as a duplicate.
        Activity again = go(tabs, R.id.btn_manage_pos, PosHitoryAddActivity.class);
        click(again, R.id.select_shop);
        tap(dialog(), "二号店");
        type(again, R.id.tx_time, ((TextView) add.findViewById(R.id.tx_time)).getText().toString());
        type(again, R.id.money_count, "100");
        type(again, R.id.bill_count, "1");
        type(again, R.id.item_count, "1");
        click(again, R.id.submit);
        toast("该店铺当日已有记录，请在历史中修改");

        // The history shows the new entry as 8800.5元 next to an older one written with two
        // decimals.
        final Activity history = go(again, R.id.btn_top_bar_right, PosHistoriesActivity.class);
        showing(history, "8800.5元");
        showing(history, "12850.50元");
        // click_zone inside the row holding 12850.50元 opens a record this test did not enter.
        Activity detail = goRow(history, "12850.50元", R.id.click_zone, PoshistoryDetailActivity.class);
        showing(detail, "2026-12-14");
        // The detail's top-bar button reuses PosHitoryAddActivity, which comes up titled 营业数据编辑.
        Activity edit = go(detail, R.id.btn_top_bar_right, PosHitoryAddActivity.class);
        showing(edit, "营业数据编辑");
        type(edit, R.id.money_count, "13000");
        // In edit mode the save is the top-bar button, not submit.
        click(edit, R.id.btn_top_bar_right);
        toast("修改成功");
        // The history list, still open, must show the new amount without a manual reload.
        showing(history, "13000元");
    }

    // ---- helpers ----

    /** Logs in and opens the shop list in shop-management mode, as the Tools tab's 管理营业点 does. */
    private static Activity shopManage() throws Exception {
        Activity tabs = logIn("13800000001");
        // SHOP_MANAGE switches ManageShopActivity to shop mode; without the flag it lists groups,
        // as manageTabOpensShopGroups shows.
        Activity shops = open(new Intent(tabs, ManageShopActivity.class).putExtra("flag", ManageShopActivity.SHOP_MANAGE));
        showing(shops, "店铺管理");
        showing(shops, "一号店");
        return shops;
    }

    /** From the manager's home: 注册机网络设置, then the probe's serial number. */
    private static Activity ssid(Activity home, String serial) throws Exception {
        Activity scan = go(home, R.id.ssid_setting, ScanAddDeviceActivity.class);
        type(scan, R.id.serial_num, serial);
        click(scan, R.id.submit);
        Intent next = nextStarted(scan);
        // The class is checked by name before opening, so a wrong screen fails here and not with a
        // confusing lookup later.
        assertEquals(DeviceSsidInfoActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /**
     * Opens the time dialog behind id and accepts the time it shows unchanged, then idles so the
     * field updates.
     */
    private static void pickTime(Activity a, int id) {
        click(a, id);
        ((android.app.TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Runs every task queued on the main looper, so work posted by a click finishes before views
     * are read.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Decor view of the most recent dialog, for tap to search by text.
     */
    private static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    /** Taps a view and opens the screen it starts, checking which one. */
    private static Activity go(Activity a, int id, Class<?> expected) throws Exception {
        // Unlike goText, this taps by view id and never waits for any text first.
        click(a, id);
        return started(a, expected);
    }

    /** Taps the row showing text and opens the screen it starts. */
    private static Activity goText(Activity a, String text, Class<?> expected) throws Exception {
        // Waits for the text first, because tap asserts at once and would fail on a list that has
        // not loaded.
        showing(a, text);
        tap(a.getWindow().getDecorView(), text);
        return started(a, expected);
    }

    /**
     * Clicks the view id inside the RecyclerView row showing text, then idles before reading the
     * intent that click started.
     */
    private static Activity goRow(Activity a, String text, int id, Class<?> expected) throws Exception {
        row(a, text).findViewById(id).performClick();
        idle();
        return started(a, expected);
    }

    private static Activity started(Activity a, Class<?> expected) throws Exception {
        // Takes the next intent the activity started, asserts its target class and opens it as a
        // live activity.
        Intent next = nextStarted(a);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** The list row (a direct child of a RecyclerView) that shows text. */
    private static View row(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertTrue(text + " not shown", v != null);
        // Climbs from the matched text to the view whose parent is the RecyclerView, which is the
        // whole row.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void showing(final Activity a, final String text) throws Exception {
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return screen(a.getWindow().getDecorView()).contains(text);
                }
            });
        } catch (AssertionError e) {
            // On timeout the failure carries the whole screen's text plus the latest toast, to
            // show what appeared instead.
            throw new AssertionError(text + " not shown in\n" + screen(a.getWindow().getDecorView()) + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void gone(final Activity a, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls for absence, for rows that vanish only after the server answers.
                return !screen(a.getWindow().getDecorView()).contains(text);
            }
        });
    }

    private static void toast(final String text) throws Exception {
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // screens left open by earlier tests may toast too, so any toast of this test counts
                    return ShadowToast.showedToast(text);
                }
            });
        } catch (AssertionError e) {
            // The message names the latest toast, which often shows the error that came instead.
            throw new AssertionError("toast " + text + " not shown; latest: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Taps the view showing text, or its nearest clickable parent. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        assertTrue(text + " not shown in\n" + screen(root), v != null);
        // Text views in rows usually have no listener of their own, so the climb reaches the row
        // or button that owns the click.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        // A view that is not visible hides its whole subtree, so text on hidden screens or
        // collapsed parts never matches.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact, whole-text match counts; a TextView that merely contains text is skipped.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Depth-first over children in order, so the first match in layout order wins when the
            // text appears more than once.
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
