/*
 * Drives the customer screens end to end under Robolectric: scanning a code in, the account's and
 * a shop's lists, the detail, its edit, tags and claim. Each step is checked against the toasts
 * shown and the records in backend.state. The static helpers are shared by the three tests. go and
 * row tap something, check which activity the tap started and open it. confirm taps the latest
 * dialog's 确定 through button, and customer reads one record by clientId. Each test logs in first,
 * and later steps reuse activities opened earlier, so the order of steps inside a test matters.
 */
package com.brarelor.app.module.wxCus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.Plan.Screens;
import com.brarelor.app.module.member.layout.ClerkAccountActivity;
import com.brarelor.app.module.member.layout.HomePageFragment;
import com.brarelor.app.module.message.layout.ShopSelectActivity;
import com.brarelor.app.module.wxCus.layout.MyWxCusActivity;
import com.brarelor.app.module.wxCus.layout.WxCusDetailActivity;
import com.brarelor.app.module.wxCus.layout.WxCusEditActivity;
import com.brarelor.app.module.wxCus.layout.WxCusScanActivity;
import com.brarelor.app.module.wxCus.layout.WxCusTagSelectActivity;
import com.brarelor.app.module.wxCus.layout.WxShopCusActivity;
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

/** WeChat customers: scanning one in, my and a shop's lists, the detail with shop, edit, tags and claim. */
@RunWith(RobolectricTestRunner.class)
public class WxCusTest extends Screens {

    /**
     * Hands the check to waitFor instead of asserting at once, for toasts that may appear only
     * after a server reply; the tests assert showedToast directly where the toast is checked right
     * after a click.
     */
    static void toasted(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Taps a view and opens the screen it starts. */
    static Activity go(Activity a, View v, Class<?> expected) throws Exception {
        v.performClick();
        // Idling runs the work the click posted to the main looper, so the started intent exists
        // before nextStarted reads it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = nextStarted(a);
        // Compares class names, so a tap that starts a different screen fails here and not later
        // inside open.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** Taps the row showing text and opens the screen it starts. */
    static Activity row(Activity a, String text, Class<?> expected) throws Exception {
        // Checks that the text is on screen before tapping it, so a missing row fails on its own
        // check.
        shows(a, text);
        tap(a, text);
        Intent next = nextStarted(a);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** The 我的 tab's "我的微信客户". */
    static Activity myWxCus(Activity tabs) throws Exception {
        ((ViewGroup) tabs.findViewById(R.id.tab_bar)).getChildAt(3).performClick();
        // Idles so the tab switch settles before the list entry is looked up in the same activity;
        // the tab is the fourth child of tab_bar.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return go(tabs, tabs.findViewById(R.id.ll_myinfo_wxcus), MyWxCusActivity.class);
    }

    static JsonObject customer(String id) {
        // Returns the backend's record whose clientId equals id, so assertions read the
        // server-side state after a save rather than what the screen shows.
        return backend.state.find("customers", "clientId", id);
    }

    static void confirm() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both parts are needed: the latest dialog is null until one has been shown, and
                // an earlier dialog can still be the latest one after it was dismissed.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searched from the decor view, so the label is found whatever layout the dialog uses.
        View ok = button(dialog.getWindow().getDecorView(), "确定");
        // The matching TextView may have no listener of its own when an enclosing view holds the
        // click handler, so the loop climbs parents until one has listeners.
        while (!ok.hasOnClickListeners()) {
            ok = (View) ok.getParent();
        }
        ok.performClick();
        // Idles so the dialog's click handler and what it posts run before the caller checks the
        // toast.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that checks a view before its children, and children in index order. It
     * returns the first TextView, Button included as a subclass, whose text equals text exactly,
     * and null when none does.
     */
    static View button(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        // The instanceof test in the loop condition makes a leaf view end the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = button(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void scanAddsAFriendToMyAndTheShopsLists() throws Exception {
        Activity tabs = logIn("13800000001");
        View home = null;
        // Searches the tab activity's fragments for HomePageFragment to reach btn_right in its
        // view; if several matched, the last one would be used.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) tabs)
                .getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                home = f.getView();
            }
        }
        Activity scan = go(tabs, home.findViewById(R.id.btn_right), WxCusScanActivity.class);
        // the tutorial
        go(scan, scan.findViewById(R.id.scan_help), com.brarelor.app.module.wxCus.layout.ScanHelpActivity.class);
        // The first submit runs with the code field empty and is refused with a toast.
        click(scan, R.id.submit);
        assertTrue(ShadowToast.showedToast("请扫描客户的微信二维码"));
        // The submits go in this order: a link that isn't accepted, a code already stored, then a
        // new code with a remark name. Only the last gives 添加成功 and closes the scan screen.
        type(scan, R.id.qr_code, "https://example.com/abc");
        click(scan, R.id.submit);
        toasted("不是有效的微信二维码");
        type(scan, R.id.qr_code, "https://u.wechat.com/EAjie88");
        click(scan, R.id.submit);
        toasted("该微信客户已添加（阿杰-健身）");
        type(scan, R.id.qr_code, "https://u.wechat.com/ENew2026");
        type(scan, R.id.remark_name, "新朋友");
        click(scan, R.id.submit);
        toasted("添加成功");
        assertTrue(scan.isFinishing());

        // mine: the three seeded ones and the new one, two of them added today
        Activity my = myWxCus(tabs);
        shows(my, "新朋友", "小美-美甲");
        // The list is scrolled to reach the row further down, then back before the whole screen's
        // text is searched.
        scrollTo(my.findViewById(R.id.shopMembers), -1);
        shows(my, "阿杰-健身");
        scrollTo(my.findViewById(R.id.shopMembers), 0);
        // The customer that aClerkReleasesAndClaimsHisCustomer finds in its own list must not
        // appear in this account's list.
        assertTrue(!screen(my.getWindow().getDecorView()).contains("老周"));
        assertEquals("4", ((android.widget.TextView) my.findViewById(R.id.member_count)).getText().toString());
        assertEquals("2", ((android.widget.TextView) my.findViewById(R.id.today_count)).getText().toString());
        // its sex is unknown: its edit opens and saves
        Activity friend = row(my, "新朋友", WxCusDetailActivity.class);
        shows(friend, "王总");
        Activity edit = go(friend, friend.findViewById(R.id.right_button), WxCusEditActivity.class);
        // Saves without touching any field; the stored sex of the new record then reads "0".
        click(edit, R.id.btn_top_bar_right);
        toasted("保存成功");
        // Looked up by remarkName because the new record's clientId comes from the backend and
        // isn't known to the test.
        assertEquals("0", backend.state.find("customers", "remarkName", "新朋友").get("sex").getAsString());

        // a shop's: the first shop's, then the second's
        Activity shop = go(my, my.findViewById(R.id.shop_layout), WxShopCusActivity.class);
        shows(shop, "老周");
        scrollTo(shop.findViewById(R.id.shopMembers), -1);
        shows(shop, "小吴");
        // The expected shop count is derived from the backend: customers with deptId "11" whose
        // identity is "2". For example, two such records make the screen show "2".
        int inShop = 0;
        for (JsonObject c : backend.state.filter("customers", "deptId", "11")) {
            inShop += "2".equals(c.get("identity").getAsString()) ? 1 : 0;
        }
        // Kept in a final local so the anonymous Callable can capture it.
        final String expected = "" + inShop;
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the count comes with its own request, after the rows
                return expected.equals(((android.widget.TextView) shop.findViewById(R.id.member_count)).getText().toString());
            }
        });
        // the title opens the shops' strip
        click(shop, R.id.tx_top_bar);
        // Picking a shop in the strip reloads the list in the same activity, so shop is still the
        // screen checked next.
        tap(shop, "二号店");
        shows(shop, "小美-美甲");
        // a friend added by scanning stays with the one who added it
        Activity detail = row(shop, "小美-美甲", WxCusDetailActivity.class);
        shows(detail, "二号店");
        // For this friend, tapping assign starts no screen and only shows the toast below.
        click(detail, R.id.assign_Layout);
        assertTrue(ShadowToast.showedToast("微信好友不能被重新指派"));
    }

    @Test
    public void detailBindsAShopAndIsEditedAndTagged() throws Exception {
        Activity my = myWxCus(logIn("13800000001"));
        // The expected row count covers customers with clerkId "1" and identity "2"; the has check
        // skips records that have no identity field.
        int mine = 0;
        for (JsonObject c : backend.state.filter("customers", "clerkId", "1")) {
            mine += c.has("identity") && "2".equals(c.get("identity").getAsString()) ? 1 : 0;
        }
        showsOnce(my.findViewById(R.id.shopMembers), mine);
        Activity detail = row(my, "阿杰-健身", WxCusDetailActivity.class);
        shows(detail, "微信用户阿杰", "阿杰-健身", "一号店", "王总");
        // assigning him lists the merchant's staff, each once
        Activity clerks = go(detail, detail.findViewById(R.id.assign_Layout), ClerkAccountActivity.class);
        // The clerk list must show as many rows as there are accounts with merchantId "m1".
        showsOnce(clerks.findViewById(R.id.clerk_account_recyclerView), backend.state.filter("accounts", "merchantId", "m1").size());

        // bind to the second shop through the shop picker
        Activity picker = go(detail, detail.findViewById(R.id.shop_Layout), ShopSelectActivity.class);
        shows(picker, "二号店");
        tap(picker, "二号店");
        assertTrue(picker.isFinishing());
        // The picker's result is handed to detail by hand through receiveResult, which looks up
        // the request by matching the intent detail started, so this intent must name
        // ShopSelectActivity.
        Shadows.shadowOf(detail).receiveResult(new Intent(detail, ShopSelectActivity.class),
                Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        shows(detail, "二号店");
        // The binding is checked on the backend: the customer opened above now has deptId "12".
        assertEquals("12", customer("503").get("deptId").getAsString());

        // edit: a bad phone is refused, a good one saved and shown
        Activity edit = go(detail, detail.findViewById(R.id.right_button), WxCusEditActivity.class);
        RecyclerView rows = (RecyclerView) edit.findViewById(R.id.recyclerview);
        // The phone is the third child of the edit list. getChildAt counts only the children laid
        // out, so this depends on that row being on screen.
        EditText phone = (EditText) rows.getChildAt(2).findViewById(R.id.value_edit);
        // Six digits fail the phone check; the eleven-digit number set below passes.
        phone.setText("139111");
        click(edit, R.id.btn_top_bar_right);
        assertTrue(ShadowToast.showedToast("请输入有效手机号码"));
        phone.setText("13911110503");
        // a save that can't reach the server says so and keeps the screen
        SharePeferenceHelper.setBaseUrl("http://127.0.0.1:1");
        click(edit, R.id.btn_top_bar_right);
        toasted("网络连接失败，请稍后再试");
        assertFalse(edit.isFinishing());
        SharePeferenceHelper.setBaseUrl(backend.baseUrl());
        click(edit, R.id.btn_top_bar_right);
        toasted("保存成功");
        assertTrue(edit.isFinishing());
        // Only the result code is forwarded, with no data, so the phone shown afterwards has to
        // come from detail itself.
        Shadows.shadowOf(detail).receiveResult(new Intent(detail, WxCusEditActivity.class),
                Shadows.shadowOf(edit).getResultCode(), null);
        shows(detail, "13911110503");
        // a text opens the SMS app and is logged as a contact
        click(detail, R.id.add_sms);
        // The SMS intent's data is smsto: followed by the saved phone.
        assertEquals("smsto:13911110503", nextStarted(detail).getData().toString());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // filter can read the log list while the backend is still adding to it; a
                // ConcurrentModificationException then counts as not found yet.
                try {
                    for (JsonObject l : backend.state.filter("trackLogs", "clientId", "503")) {
                        if ("短信联系".equals(l.get("title").getAsString())) {
                            return true;
                        }
                    }
                } catch (java.util.ConcurrentModificationException e) {
                    // the stand-in is still writing its log
                }
                return false;
            }
        });

        // tags, sent with identity "2"
        Activity tags = go(detail, detail.findViewById(R.id.edit_tag_button), WxCusTagSelectActivity.class);
        shows(tags, "老客户", "爱运动");
        // A submit with no tag picked is refused and the screen stays open.
        click(tags, R.id.btn_right);
        assertTrue(ShadowToast.showedToast("请选择标签"));
        tap(tags, "老客户");
        click(tags, R.id.btn_right);
        toasted("标签已保存");
        assertTrue(tags.isFinishing());
        // Matches the quoted "21" in the JSON text of tagIds, so the id must be stored as a
        // string, not a number.
        assertTrue(customer("503").get("tagIds").toString().contains("\"21\""));
        shows(detail, "老客户");

        // the boss changes the phone of a clerk's customer; the remark only the clerk may change stays
        Activity other = row(go(my, my.findViewById(R.id.shop_layout), WxShopCusActivity.class), "老周", WxCusDetailActivity.class);
        shows(other, "张店员");
        // This edits a customer whose detail shows another clerk, from the shop list, as the same
        // logged-in account.
        edit = go(other, other.findViewById(R.id.right_button), WxCusEditActivity.class);
        ((EditText) ((RecyclerView) edit.findViewById(R.id.recyclerview)).getChildAt(2).findViewById(R.id.value_edit)).setText("13911110114");
        click(edit, R.id.btn_top_bar_right);
        // Waits on the text of the latest toast, not on showedToast, because the 保存成功 from the
        // earlier edit in this test would already satisfy showedToast.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "保存成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("13911110114", customer("514").get("phone").getAsString());
        assertEquals("老周", customer("514").get("remarkName").getAsString());
    }

    @Test
    public void aClerkReleasesAndClaimsHisCustomer() throws Exception {
        // Logs in as a different account, whose own list holds customer 514.
        Activity my = myWxCus(logIn("13800000003"));
        shows(my, "老周");
        // This account's list screen has no shop entry.
        assertEquals(View.GONE, my.findViewById(R.id.shop_layout).getVisibility());
        Activity detail = row(my, "老周", WxCusDetailActivity.class);
        shows(detail, "张店员");
        // The same assign row first releases and then claims, each through a confirm dialog.
        click(detail, R.id.assign_Layout);
        confirm();
        toasted("已放弃认领");
        // After the release, clerkId is stored as an empty string, not removed; after the claim it
        // becomes "3".
        assertEquals("", customer("514").get("clerkId").getAsString());
        shows(detail, "未指派接待专员");
        click(detail, R.id.assign_Layout);
        confirm();
        toasted("认领成功");
        assertEquals("3", customer("514").get("clerkId").getAsString());
    }
}
