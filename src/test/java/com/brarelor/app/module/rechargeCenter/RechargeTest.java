/*
 * Drives the account centre for merchant m1: its SMS and call balances, the recharge goods screens
 * with their pay dialog, the payment results, and the two recharge histories. centre() logs in as
 * 13800000001, waits until AuthHelper reports the rechargeCenter right, opens the Mine tab and
 * returns once both balances have text. goods() builds the started goods screen through an
 * ActivityController, so a test can later drive its lifecycle. pay() taps a goods cell and then a
 * pay button of the RechargeDialog. Payment attempts are checked through the orders appended to
 * backend.state's payOrders list.
 */
package com.brarelor.app.module.rechargeCenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;
import com.brarelor.app.config.AuthHelper;
import com.brarelor.app.module.payment_3p3.wechatPay.WechatPayImpl;
import com.brarelor.app.module.rechargeCenter.layout.CallRechargeActivity;
import com.brarelor.app.module.rechargeCenter.layout.CallRechargeRecordsActivity;
import com.brarelor.app.module.rechargeCenter.layout.RechargeCenterActivity;
import com.brarelor.app.module.rechargeCenter.adapter.SmsRechargeRecordsAdapter;
import com.brarelor.app.module.rechargeCenter.layout.SmsRechargeRecordsActivity;
import com.brarelor.app.module.tools.layout.ReChargeOnlineActivity;
import com.brarelor.app.widget.RechargeDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account centre, from the launcher through the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends AppTest {

    /** Logs in, opens the Mine tab and taps 账户中心; returns it once both balances show. */
    private static Activity centre() throws Exception {
        Activity tabs = logIn("13800000001");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tab is opened only once this right reads 1, so the centre row is tapped with
                // the right already in place.
                return AuthHelper.getAuth("rechargeCenter") == 1;
            }
        });
        ((ViewGroup) tabs.findViewById(R.id.tab_bar)).getChildAt(3).performClick();
        click(tabs, R.id.ll_myinfo_rechargeCenter);
        Intent next = nextStarted(tabs);
        assertEquals(RechargeCenterActivity.class.getName(), next.getComponent().getClassName());
        final Activity centre = open(next);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both balance fields must be non-empty before returning, which means the balance
                // reply has arrived.
                return text(centre, R.id.sms_balance_tv).length() > 0 && text(centre, R.id.call_balance_tv).length() > 0;
            }
        });
        return centre;
    }

    private static JsonObject account(String list) {
        // All balance records used here belong to merchant m1, the merchant of the logged-in user.
        return backend.state.find(list, "merchantId", "m1");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void showing(final Activity a, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen(a.getWindow().getDecorView()).contains(text);
            }
        });
    }

    private static void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Taps the view showing text (a goods cell or a dialog button). */
    private static void tap(View root, String text) {
        View v = find(root, text);
        assertTrue(text + " not shown in\n" + screen(root), v != null);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Unlike the zone tests' find, visibility is not checked, so text in a hidden view can also
     * match.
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

    /** Opens the goods screen a centre button starts, waiting for its goods. */
    private static ActivityController<? extends Activity> goods(Activity centre, int button, String first) throws Exception {
        click(centre, button);
        Intent next = nextStarted(centre);
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        showing(c.get(), first);
        return c;
    }

    /** Taps a goods cell and a pay button of the dialog that opens. */
    private static void pay(Activity screen, String goods, String way) {
        tap(screen.getWindow().getDecorView(), goods);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping a goods cell must open a RechargeDialog that is showing. Only then is the pay
        // way tapped inside it.
        assertTrue(dialog instanceof RechargeDialog && dialog.isShowing());
        tap(dialog.getWindow().getDecorView(), way);
    }

    private static JsonObject lastOrder() {
        int n = backend.state.list("payOrders").size();
        // This returns null when no order exists, otherwise the most recently appended one.
        return n == 0 ? null : backend.state.list("payOrders").get(n - 1).getAsJsonObject();
    }

    @Test
    public void centreShowsSmsAndCallBalances() throws Exception {
        Activity centre = centre();
        assertEquals("账户中心", text(centre, R.id.tx_top_bar));
        // Values are compared as strings, each screen field against the matching field of m1's
        // seeded records.
        assertEquals(account("smsAccounts").get("surplusCount").getAsString(), text(centre, R.id.sms_balance_tv));
        assertEquals(account("smsAccounts").get("sendCount").getAsString(), text(centre, R.id.sms_used_tv));
        assertEquals(account("callAccounts").get("balanceMin").getAsString(), text(centre, R.id.call_balance_tv));
        assertEquals(account("callAccounts").get("callMin").getAsString(), text(centre, R.id.call_used_tv));
    }

    @Test
    public void callButtonsNeedCanTel() throws Exception {
        // remove() returns the removed value, which the finally block adds back so later tests
        // keep the call right.
        JsonElement canTel = backend.state.obj("rights").getAsJsonObject("1").remove("canTel");
        try {
            Activity centre = centre();
            click(centre, R.id.call_recharge_button);
            // Without canTel the recharge tap is refused with an immediate toast, and the history
            // tap starts no screen.
            assertEquals("商家未开通电话功能，请联系代理商开通", ShadowToast.getTextOfLatestToast());
            click(centre, R.id.call_recharge_his_btn);
            assertNull(org.robolectric.Shadows.shadowOf(centre).getNextStartedActivity());
        } finally {
            backend.state.obj("rights").getAsJsonObject("1").add("canTel", canTel);
        }
    }

    @Test
    public void smsAlipayCreatesUnpaidOrderAndShowsFailure() throws Exception {
        Activity screen = goods(centre(), R.id.sms_recharge_button, "短信1000条").get();
        assertTrue(screen instanceof ReChargeOnlineActivity);
        String shown = screen(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("短信充值\n") && shown.contains("短信10000条\n¥380\n¥500\n")
                && shown.contains("超出按两条计费"));
        // a withdrawn package can't be picked
        tap(screen.getWindow().getDecorView(), "短信50000条");
        // Tapping the withdrawn package must not open a pay dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        pay(screen, "短信1000条", "支付宝支付");
        toast("支付失败");
        JsonObject order = lastOrder();
        assertEquals("g101", order.get("goodsId").getAsString());
        assertEquals("45", order.get("amount").getAsString());
        assertEquals("alipay", order.get("payWay").getAsString());
        // The failed payment still leaves an order for goods g101 at 45, with state "0", and the
        // goods screen stays open.
        assertEquals("0", order.get("state").getAsString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void callRechargeAlipayAndWechatWithoutItsApp() throws Exception {
        Activity screen = goods(centre(), R.id.call_recharge_button, "通话500分钟").get();
        assertTrue(screen instanceof CallRechargeActivity);
        assertEquals("话费充值", text(screen, R.id.tx_top_bar));
        pay(screen, "通话500分钟", "支付宝支付");
        toast("支付失败");
        // The amount is recorded as the string "68.5".
        assertEquals("68.5", lastOrder().get("amount").getAsString());
        assertEquals("g202", lastOrder().get("goodsId").getAsString());
        int orders = backend.state.list("payOrders").size();
        Thread.sleep(1000); // doPay ignores a second tap within a second
        pay(screen, "通话100分钟", "微信支付");
        toast("抱歉，请先安装微信");
        // The order count is unchanged, so the missing-app check runs before any order is created.
        assertEquals(orders, backend.state.list("payOrders").size());
    }

    /** WeChat's answer can't come here; the test stands in for WeChat and for the payer. */
    @Test
    public void openWechatPaymentIsCheckedOnReturnAndCredited() throws Exception {
        Activity centre = centre();
        int before = account("smsAccounts").get("surplusCount").getAsInt();
        ActivityController<? extends Activity> c = goods(centre, R.id.sms_recharge_button, "短信1000条");
        pay(c.get(), "短信1000条", "微信支付");
        toast("抱歉，请先安装微信");
        JsonObject order = new JsonObject();
        // nanoTime makes the order code unique across runs in the same backend. The record is
        // already marked state "1".
        order.addProperty("code", "T" + System.nanoTime());
        order.addProperty("merchantId", "m1");
        order.addProperty("goodsId", "g101");
        order.addProperty("kind", "smsGoods");
        order.addProperty("amount", "45");
        order.addProperty("payWay", "tenpay");
        order.addProperty("state", "1");
        backend.state.list("payOrders").add(order);
        // This gives the screen the order number it will look up when it is resumed.
        WechatPayImpl.getInstance(c.get()).outTradeNo = order.get("code").getAsString();
        // Leaving and returning to the goods screen replays the moment of coming back from the
        // payment. The resume is what makes the screen check the order.
        c.pause().stop().restart().start().resume();
        final Activity screen = c.get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        toast("充值成功");
        // The credit is the package size. For example, a balance of 200 must show as 1200 after
        // the 1000-message package.
        showing(centre, String.valueOf(before + 1000));
        WechatPayImpl.getInstance(screen).outTradeNo = null;
    }

    @Test
    public void smsHistoryLoadsPageByPage() throws Exception {
        Activity centre = centre();
        click(centre, R.id.sms_recharge_his_btn);
        Intent next = nextStarted(centre);
        assertEquals(SmsRechargeRecordsActivity.class.getName(), next.getComponent().getClassName());
        final Activity list = open(next);
        final int all = backend.state.filter("smsRechargeRecords", "merchantId", "m1").size();
        final RecyclerView rv = ((UltimateRecyclerView) list.findViewById(R.id.lv_records)).mRecyclerView;
        final SmsRechargeRecordsAdapter adapter = (SmsRechargeRecordsAdapter) rv.getAdapter();
        showing(list, "短信充值记录");
        showing(list, "短信1000条");
        // The first page holds 15 records. Seeding between 16 and 30 records means exactly one
        // more page completes the list.
        assertEquals(15, adapter.getAdapterItemCount());
        assertTrue(all > 15 && all <= 30);
        // Scrolling to the end requests the next page. For example, with 22 records the list grows
        // from 15 to 22 and then shows the no-data footer.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getAdapterItemCount() == all;
            }
        });
        assertEquals(View.VISIBLE, adapter.getCustomLoadMoreView().findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void callHistoryShowsRecords() throws Exception {
        Activity centre = centre();
        click(centre, R.id.call_recharge_his_btn);
        Intent next = nextStarted(centre);
        assertEquals(CallRechargeRecordsActivity.class.getName(), next.getComponent().getClassName());
        Activity list = open(next);
        // One record shows as name, minutes, time and price on consecutive lines.
        showing(list, "通话500分钟\n500分钟\n2026-06-18 14:05\n¥68.5");
        String shown = screen(list.getWindow().getDecorView());
        // The newer date must come before the older one, and the list's title must be shown.
        assertTrue(shown, shown.indexOf("2026-06-18") < shown.indexOf("2026-03-02") && shown.contains("话费充值记录"));
    }
}
