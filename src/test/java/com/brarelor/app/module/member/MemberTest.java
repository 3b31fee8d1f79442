/*
 * Covers the customer side of the app under Robolectric: the home screen's visitor and plan
 * counts, the message centre built from a local announcement database, visitor alerts per shop,
 * the my-customers list with its drop-down filters, search, the add-customer menu and manual
 * member entry. Each test logs in with the inherited helpers, clicks views, then polls screen text
 * through waitFor until the expected state is reached. Where the app writes, it also checks
 * backend state. Local helpers walk the view tree to find views by type, fragments by class and
 * drop-down entries by text.
 */
package com.brarelor.app.module.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.member.business.AnnounceManager;
import com.brarelor.app.module.member.layout.AddCustomerMenuActivity;
import com.brarelor.app.module.member.layout.MemberArriNoticeActivity;
import com.brarelor.app.module.member.layout.MemberDetail2Activity;
import com.brarelor.app.module.member.layout.MemberEdit2Activity;
import com.brarelor.app.module.member.layout.MsgCenterActivity;
import com.brarelor.app.module.member.layout.MyCustomerSearchActivity;
import com.brarelor.app.module.wxCus.layout.WxCusScanActivity;
import com.brarelor.app.service.InitDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Customers: home, visitor alerts, my customers with filters, search, the add menu, manual entry. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends AppTest {

    /** Waits until the screen shows text. */
    static void shows(final View v, final String text) throws Exception {
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return screen(v).contains(text);
                }
            });
        } catch (AssertionError e) {
            // On timeout, the message names the missing text and includes the current screen. The
            // original error is not kept.
            throw new AssertionError("no \"" + text + "\" in:\n" + screen(v));
        }
    }

    /** The view of the tab shell's fragment of the given class. */
    static View fragment(Activity tabs, Class<?> type) {
        // Returns the view of the first fragment that is an instance of the given class. Fails
        // with an AssertionError if the fragment manager holds none.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) tabs)
                .getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type);
    }

    /**
     * Adds v and every descendant of the given type to out, in depth-first pre-order, and returns
     * out. get(0) is therefore the first match in layout order.
     */
    static <T extends View> List<T> all(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /** The view of a tab screen (tab index) of the tab shell. */
    static View tab(Activity tabs, int index) {
        // Clicks the given tab and idles the looper. It returns the whole window's decor view, not
        // just that tab's view.
        ViewGroup bar = (ViewGroup) tabs.findViewById(R.id.tab_bar);
        bar.getChildAt(index).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return tabs.getWindow().getDecorView();
    }

    @Test
    public void homeShowsTodaysVisitorsAndPendingPlans() throws Exception {
        Activity tabs = logIn("13800000001");
        View home = tabs.getWindow().getDecorView();
        shows(home, "今日来访提醒: 4人次");
        shows(home, "个待执行的计划");
        // today's plans not yet executed (the plans module adds its own to the seeded ones)
        assertTrue(screen(home).matches("(?s).*您有[1-9][0-9]*个待执行的计划.*"));
        scrollTo(tabs.findViewById(R.id.arrivals_list), -1);
        // The seeded visitor appears once the arrivals list has been scrolled.
        assertTrue(screen(home).contains("陈晓明"));
    }

    @Test
    public void announcementsAreKeptForTheMessageCentre() throws Exception {
        // the database helpers keep the first context they get; each test has its own data folder
        for (Class<?> c : new Class<?>[]{com.brarelor.app.utils.db.DBHelper.class,
                com.brarelor.app.module.member.business.AnnounceDBHelper.class}) {
            // Each helper class keeps a static field named helper. Setting it to null by
            // reflection makes the next use build a new one with this test's context.
            java.lang.reflect.Field f = c.getDeclaredField("helper");
            f.setAccessible(true);
            f.set(null, null);
        }
        Activity tabs = logIn("13800000001");
        // the service the tab screen starts creates the local database
        Intent service = Shadows.shadowOf(tabs).getNextStartedService();
        assertEquals(InitDataService.class.getName(), service.getComponent().getClassName());
        // The service is not run on its own. The recorded intent is used to build it, create it
        // and deliver one start command with start id 1.
        Robolectric.buildService(InitDataService.class, service).create().startCommand(0, 1);
        // Waits until the service has created the announcement database before the message row is
        // used.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AnnounceManager.isAnnounceDBExit(RuntimeEnvironment.getApplication());
            }
        });
        shows(tabs.getWindow().getDecorView(), "消息通知");
        // the message row opens the message centre, which lists the announcements kept locally
        RecyclerView list = all(tabs.findViewById(R.id.arrivals_list), RecyclerView.class, new ArrayList<RecyclerView>()).get(0);
        list.getChildAt(1).performClick();
        Intent next = nextStarted(tabs);
        assertEquals(MsgCenterActivity.class.getName(), next.getComponent().getClassName());
        Activity msgs = open(next);
        shows(msgs.getWindow().getDecorView(), "系统维护通知");
        assertTrue(screen(msgs.getWindow().getDecorView()).contains("春季新品到店"));
    }

    /** The visitor alerts from 工具 → 到店推送 (MemberArriNoticeActivity, the screen MemberFragment's content lives on in). */
    @Test
    public void visitorAlertsPerShop() throws Exception {
        Activity tabs = tools("13800000001", "visitCsrMgr", 1);
        // The alert entry on this screen starts MemberArriNoticeActivity, which is opened from the
        // recorded intent.
        click(tabs, R.id.mem_notice_layout);
        Intent next = nextStarted(tabs);
        assertEquals(MemberArriNoticeActivity.class.getName(), next.getComponent().getClassName());
        Activity alerts = open(next);
        final View v = alerts.getWindow().getDecorView();
        shows(v, "二号店");
        // the first shop's visitors come first
        shows(v, "陈晓明");
        // Clicks the parent of each TextView that reads the second shop's name, which switches the
        // list to that shop.
        for (TextView t : all(v, TextView.class, new ArrayList<TextView>())) {
            if (t.getText().toString().equals("二号店")) {
                ((View) t.getParent()).performClick();
            }
        }
        shows(v, "赵丽");
        final TextView count = (TextView) alerts.findViewById(R.id.arrivals);
        // Both conditions are polled together: the visitor count must read 1, and the first shop's
        // visitor must be gone.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count.getText().toString().equals("1") && !screen(v).contains("陈晓明");
            }
        });
    }

    @Test
    public void myCustomersFilteredBySaleStageAndLevel() throws Exception {
        Activity tabs = logIn("13800000001");
        tab(tabs, 1);
        final View v = fragment(tabs, com.brarelor.app.module.member.layout.MyCustomerFragment.class);
        shows(v, "许亮");
        // the sale stage "初次接触" (3) and the level "A级" (7) together
        List<ListView> menus = all(tabs.findViewById(R.id.dropDownMenu), ListView.class, new ArrayList<ListView>());
        pick(menus.get(1), "初次接触");
        shows(v, "赵丽");
        // Waiting for a customer outside the chosen stage to disappear shows the filter has been
        // applied, not merely that the list has loaded.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !screen(v).contains("林芳");
            }
        });
        // The level filter is added on top of the stage filter, so only customers matching both
        // remain.
        pick(menus.get(2), "A级");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !screen(v).contains("赵丽");
            }
        });
        shows(v, "陈晓明");
        assertFalse(screen(v).contains("许亮"));
        assertFalse(screen(v).contains("郑洁"));
    }

    /**
     * Waits until some entry shows the text, then clicks it with performItemClick. A newly built
     * adapter view is used, and the position doubles as the id.
     */
    static void pick(final ListView menu, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return position(menu, text) >= 0;
            }
        });
        int p = position(menu, text);
        menu.performItemClick(menu.getAdapter().getView(p, null, menu), p, p);
    }

    /**
     * Builds each adapter view with no view to recycle and returns the first position whose text
     * contains the given text. Returns -1 if none does, including when the adapter is empty.
     */
    static int position(ListView menu, String text) {
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (screen(menu.getAdapter().getView(i, null, menu)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void searchMyCustomersByName() throws Exception {
        Activity tabs = logIn("13800000001");
        tab(tabs, 1);
        // Clicking the customer list's search bar starts the search screen, which is opened from
        // the recorded intent.
        tabs.findViewById(R.id.search_bar).performClick();
        Activity search = open(nextStarted(tabs));
        assertTrue(search instanceof MyCustomerSearchActivity);
        type(search, R.id.search_bar, "林");
        click(search, R.id.search_button);
        shows(search.getWindow().getDecorView(), "林芳");
        assertFalse(screen(search.getWindow().getDecorView()).contains("陈晓明"));
    }

    @Test
    public void addMenuOpensScanAndManualEntry() throws Exception {
        Activity tabs = logIn("13800000001");
        tab(tabs, 1);
        fragment(tabs, com.brarelor.app.module.member.layout.MyCustomerFragment.class).findViewById(R.id.btn_right).performClick();
        Activity menu = open(nextStarted(tabs));
        assertTrue(menu instanceof AddCustomerMenuActivity);
        RecyclerView rows = all(menu.findViewById(R.id.menu_list), RecyclerView.class, new ArrayList<RecyclerView>()).get(0);
        // The menu must hold exactly two rows: scan and manual entry.
        assertEquals(2, rows.getChildCount());
        assertEquals("扫一扫", ((TextView) rows.getChildAt(0).findViewById(R.id.message_tv)).getText().toString());
        assertEquals("手工录入", ((TextView) rows.getChildAt(1).findViewById(R.id.message_tv)).getText().toString());
        // Each row click records an activity start, and nextStarted returns it for the check.
        rows.getChildAt(0).performClick();
        assertEquals(WxCusScanActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        rows.getChildAt(1).performClick();
        assertEquals(MemberEdit2Activity.class.getName(), nextStarted(menu).getComponent().getClassName());
    }

    /** Types into the manual-entry rows: 0 phone, 1 name. */
    static void fill(final Activity edit, String phone, String name) throws Exception {
        final RecyclerView rows = (RecyclerView) edit.findViewById(R.id.recyclerview);
        // six fields and the merchant's two custom columns
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for all 8 items and at least two child views, because rows 0 and 1 are
                // written right after the wait.
                return rows.getAdapter().getItemCount() == 8 && rows.getChildCount() > 1;
            }
        });
        ((EditText) rows.getChildAt(0).findViewById(R.id.value_edit)).setText(phone);
        ((EditText) rows.getChildAt(1).findViewById(R.id.value_edit)).setText(name);
    }

    @Test
    public void enterMemberByHandWithItsChecksAndConfirm() throws Exception {
        Activity tabs = logIn("13800000001");
        // The edit screen is opened directly with an explicit intent, not through the add menu.
        Activity edit = open(new Intent(tabs, MemberEdit2Activity.class));
        // a short phone is refused before anything is sent
        fill(edit, "1391111", "刘新");
        click(edit, R.id.btn_top_bar_right);
        // The short phone is rejected on the client, so the toast is read without waiting.
        assertEquals("手机号不能少于11位", ShadowToast.getTextOfLatestToast());
        // a new phone makes a new member and opens its detail
        fill(edit, "13922220001", "刘新");
        click(edit, R.id.btn_top_bar_right);
        Intent detail = nextStarted(edit);
        assertEquals(MemberDetail2Activity.class.getName(), detail.getComponent().getClassName());
        // The new member's id is read from the detail intent and looked up in the backend to
        // confirm the saved name.
        String memberId = detail.getStringExtra("memberId");
        assertEquals("刘新", backend.state.find("customers", "clientId", memberId).get("name").getAsString());

        // another clerk's customer asks for confirmation first, then becomes mine
        final Activity again = open(new Intent(tabs, MemberEdit2Activity.class));
        // This phone belongs to customer 512, who is held by clerk 3.
        fill(again, "13911110012", "韩雪");
        click(again, R.id.btn_top_bar_right);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(screen(confirm.getWindow().getDecorView()).contains("已是客户「韩雪」"));
        // Before confirming, the customer still belongs to clerk 3.
        assertEquals("3", backend.state.find("customers", "clientId", "512").get("clerkId").getAsString());
        // Clicks every TextView in the dialog that reads the confirm label.
        for (TextView t : all(confirm.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>())) {
            if (t.getText().toString().equals("确定")) {
                t.performClick();
            }
        }
        assertEquals("512", nextStarted(again).getStringExtra("memberId"));
        // Once confirmed, the customer's clerkId changes from 3 to 1 and the detail opens for
        // member 512.
        assertEquals("1", backend.state.find("customers", "clientId", "512").get("clerkId").getAsString());
    }

    @Test
    public void enterMemberByHandWhenTheCustomColumnsCannotBeFetched() throws Exception {
        Activity tabs = logIn("13800000001");
        // Points the base URL at a local address so that fetching the custom columns fails.
        SharePeferenceHelper.setBaseUrl("http://127.0.0.1:1");
        Activity edit = open(new Intent(tabs, MemberEdit2Activity.class));
        final RecyclerView rows = (RecyclerView) edit.findViewById(R.id.recyclerview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits only for the first rows, not for 8 items, since the custom columns never
                // arrive.
                return rows.getChildCount() > 1;
            }
        });
        settle();
        ((EditText) rows.getChildAt(0).findViewById(R.id.value_edit)).setText("13922220002");
        ((EditText) rows.getChildAt(1).findViewById(R.id.value_edit)).setText("刘新");
        // The real backend is restored before saving, so the save itself reaches the server. A
        // member is still created, and its detail opens.
        SharePeferenceHelper.setBaseUrl(backend.baseUrl());
        click(edit, R.id.btn_top_bar_right);
        assertEquals(MemberDetail2Activity.class.getName(), nextStarted(edit).getComponent().getClassName());
    }
}
