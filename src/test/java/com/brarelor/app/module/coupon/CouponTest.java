/*
 * Robolectric tests of coupon redemption against the backend's coupons, shops and redeemRecords.
 * The redeem screen takes either a coupon code, which opens that coupon's detail, or a member's
 * phone number, which opens their usable coupons. Each refusal is checked by its toast. On the
 * detail screen, a shop must be chosen when the merchant has several, and the phone must be the
 * coupon's before a redeem succeeds. The last test edits the backend's shop list in place. It
 * restores that list, and the coupon's used flag, in a finally block so that later tests see the
 * original data.
 */
package com.brarelor.app.module.coupon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.coupon.layout.CouponDetailActivity;
import com.brarelor.app.module.coupon.layout.CouponRecordsActivity;
import com.brarelor.app.module.coupon.layout.CouponRedeemActivity;
import com.brarelor.app.module.coupon.layout.MemberCouponsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.brarelor.app.module.Plan.Screens.shows;
import static com.brarelor.app.module.Plan.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CouponTest extends AppTest {

    /** The redeem screen, as the Tools tab's "优惠券" opens it. */
    static Activity redeemScreen(Activity tabs) throws Exception {
        return open(new Intent(tabs, CouponRedeemActivity.class));
    }

    /**
     * ShadowToast.showedToast matches any toast shown so far in the test, not just the latest one.
     * Screens.toast, by contrast, compares with the latest toast only.
     */
    static void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    @Test
    public void redeemACouponByItsCodeInAChosenShop() throws Exception {
        Activity redeem = redeemScreen(logIn("13800000001"));
        type(redeem, R.id.code_input, "12345");
        click(redeem, R.id.btn_send);
        // A code of the wrong form, an unknown code and an expired coupon are each refused with a
        // different toast.
        toast("无效核销码");
        type(redeem, R.id.code_input, "ZZ9999");
        click(redeem, R.id.btn_send);
        toast("核销码不存在");
        type(redeem, R.id.code_input, "C33333");
        click(redeem, R.id.btn_send);
        toast("该优惠券已过期");

        type(redeem, R.id.code_input, "A12345");
        click(redeem, R.id.btn_send);
        Intent next = nextStarted(redeem);
        assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
        final Activity detail = open(next);
        shows(detail, "满100减20", "13900000001");
        // the shops have arrived when the picker lists them
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                click(detail, R.id.shop_select_view);
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && Shadows.shadowOf(d).getItems() != null;
            }
        });
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Closes the picker without choosing, so no shop is selected for the next step.
        picker.dismiss();
        // several shops and none chosen
        click(detail, R.id.btn_send);
        toast("请选择核销店铺");
        type(detail, R.id.phone_editText, "13900000002");
        click(detail, R.id.shop_select_view);
        // Picks the second shop, then tries a phone number that is not the coupon's, which is
        // refused.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shows(detail, "二号店");
        click(detail, R.id.btn_send);
        toast("该优惠券不属于此手机号");
        type(detail, R.id.phone_editText, "13900000001");
        click(detail, R.id.btn_send);
        toast("核销成功");

        type(redeem, R.id.code_input, "A12345");
        // The same code entered again is refused as already redeemed.
        click(redeem, R.id.btn_send);
        toast("该优惠券已核销");

        click(redeem, R.id.btn_top_bar_right);
        next = nextStarted(redeem);
        assertEquals(CouponRecordsActivity.class.getName(), next.getComponent().getClassName());
        Activity records = open(next);
        String s = shows(records, "核销记录", "满100减20", "13900000001", "二号店", "生日礼券");
        // showsOnce is given the number of merchant m1's records in the backend, so the list is
        // checked against that count.
        showsOnce(records.findViewById(R.id.lv_records), backend.state.filter("redeemRecords", "merchantId", "m1").size());
        // The record redeemed in this test is listed above the 生日礼券 record.
        assertTrue(s, s.indexOf("满100减20") < s.indexOf("生日礼券"));
    }

    @Test
    public void aMembersUsableCouponsByPhone() throws Exception {
        Activity redeem = redeemScreen(logIn("13800000001"));
        // only a coupon that starts later
        type(redeem, R.id.code_input, "13900000003");
        click(redeem, R.id.btn_send);
        toast("该客户暂无可使用的优惠券");

        // A second member who has no usable coupon gets the same refusal.
        type(redeem, R.id.code_input, "13900000002");
        click(redeem, R.id.btn_send);
        toast("该客户暂无可使用的优惠券");

        type(redeem, R.id.code_input, "13900000001");
        click(redeem, R.id.btn_send);
        Intent next = nextStarted(redeem);
        assertEquals(MemberCouponsActivity.class.getName(), next.getComponent().getClassName());
        // The member's phone number is passed on as the string extra member.
        assertEquals("13900000001", next.getStringExtra("member"));
        Activity coupons = open(next);
        String s = shows(coupons, "会员13900000001的优惠券", "全场8折券");
        assertFalse(s, s.contains("新人礼券"));
        int usable = 0;
        // Counts the member's coupons that are not used; the expected row count comes from the
        // backend, not from a fixed number.
        for (JsonObject c : backend.state.filter("coupons", "member", "13900000001")) {
            usable += c.get("used").getAsBoolean() ? 0 : 1; // all in their dates
        }
        showsOnce(coupons.findViewById(R.id.lv_records), usable);
        tap(coupons, "全场8折券");
        next = nextStarted(coupons);
        assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
        shows(open(next), "全场8折券", "13900000001");
    }

    @Test
    public void redeemInTheOnlyShopWhenTheShopListFailed() throws Exception {
        Activity redeem = redeemScreen(logIn("13800000001"));
        // shops is the backend's own array, and deepCopy keeps a separate copy for the restore.
        JsonArray shops = backend.state.list("shops");
        JsonArray all = shops.deepCopy();
        try {
            // the merchant keeps one shop, so the server can pick it
            while (shops.size() > 1) {
                shops.remove(shops.size() - 1);
            }
            type(redeem, R.id.code_input, "A12345");
            click(redeem, R.id.btn_send);
            Intent next = nextStarted(redeem);
            // The loopback base URL is in force only while the detail opens and settles, so that
            // its shop request fails. The backend URL is restored before the redeem request is
            // sent.
            SharePeferenceHelper.setBaseUrl("http://127.0.0.1:1");
            Activity detail = open(next);
            settle();
            SharePeferenceHelper.setBaseUrl(backend.baseUrl());
            // No shop was chosen, yet the redeem succeeds with the merchant's single shop.
            click(detail, R.id.btn_send);
            toast("核销成功");
        } finally {
            // Restores the array in place by clearing it and adding the copy back, so the same
            // array object keeps the original shops.
            while (shops.size() > 0) {
                shops.remove(0);
            }
            shops.addAll(all);
            // This test redeemed A12345, so its used flag is set back to false.
            backend.state.find("coupons", "code", "A12345").addProperty("used", false);
        }
    }
}
