/*
 * Robolectric tests that sign in, go through the tab screen's Tools tab and the message centre,
 * and compare what the screens show with the data in backend.state. Static helpers carry the
 * shared steps: counts derives the expected totals line, tool and messageCentre reach a screen and
 * assert which activity was started, and toast, gone and tapRow wait on or act on what is shown.
 * Most checks poll through waitFor because the screens load their lists and post answers
 * asynchronously. messageCentre must run before any test that reads local announcements, since it
 * rebuilds the local database first.
 */
package com.brarelor.app.module.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.member.business.AnnounceManager;
import com.brarelor.app.module.member.layout.HomePageFragment;
import com.brarelor.app.module.member.layout.MemberSearchActivity;
import com.brarelor.app.module.member.layout.MsgCenterActivity;
import com.brarelor.app.module.member.layout.MsgDetailActivity;
import com.brarelor.app.module.member.layout.NewAnnounceActivity;
import com.brarelor.app.module.member.layout.OpenSeaMembersActivity;
import com.brarelor.app.module.member.layout.OpenSeaSearchActivity;
import com.brarelor.app.module.member.layout.ShopMembersActivity;
import com.brarelor.app.module.member.model.AnnounceBean;
import com.brarelor.app.service.InitDataService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A shop's customers and its open-sea customers with their searches; the message centre and announcements. */
@RunWith(RobolectricTestRunner.class)
// tall enough for a page of customers
@Config(qualifiers = "h2000dp")
public class OpenSeaTest extends AppTest {

    /** The customers of shop 11 the stand-in holds: those without a clerk only for the open sea. */
    static int[] counts(boolean openSea) {
        // Returns {total, today}. Each customer of dept 11 counts in total, but in open-sea mode
        // only those whose clerkId is missing or empty. For example, a customer with clerkId ""
        // created today adds 1 to both entries in either mode, while one with a clerkId adds to
        // neither entry when openSea is true.
        int total = 0, today = 0;
        // Today's date in the default time zone as yyyy-MM-dd. A customer counts as new today only
        // when its createTime string starts with exactly this prefix, so a createTime in any other
        // format is never counted.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        for (JsonObject c : backend.state.filter("customers", "deptId", "11")) {
            // !openSea short-circuits, so in shop mode every filtered customer counts, clerk or
            // not.
            if (!openSea || !c.has("clerkId") || c.get("clerkId").getAsString().isEmpty()) {
                total++;
                today += c.has("createTime") && c.get("createTime").getAsString().startsWith(day) ? 1 : 0;
            }
        }
        return new int[]{total, today};
    }

    /**
     * Waits until a toast with this text has been shown. Each poll advances the main looper by 100
     * ms so delayed posts get to run, whereas ShadowToast.showedToast alone passes only if the
     * toast is already out.
     */
    static void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the screens post some answers with a delay
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return ShadowToast.showedToast(text);
            }
        });
    }

    /**
     * Waits until text no longer appears in the view tree under v. It passes at once if the text
     * was never there, so callers first see it shown.
     */
    static void gone(final View v, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !screen(v).contains(text);
            }
        });
    }

    /** Taps the row of a list that shows text. */
    static void tapRow(final View list, final String text) throws Exception {
        // Requires the text to be shown first. Only rows the first RecyclerView under list has
        // laid out are searched, and the first whose text holds it is clicked. When none matches,
        // nothing is clicked and no error is raised.
        MemberTest.shows(list, text);
        // get(0) throws if list holds no RecyclerView.
        RecyclerView rv = MemberTest.all(list, RecyclerView.class, new ArrayList<RecyclerView>()).get(0);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (screen(rv.getChildAt(i)).contains(text)) {
                rv.getChildAt(i).performClick();
                return;
            }
        }
    }

    /** Taps a button of the Tools tab; returns what it starts, of the given screen. */
    static Intent tool(Activity tabs, int button, Class<?> screen) throws Exception {
        // Tab index 2 is the Tools tab whose buttons this clicks. The started intent is compared
        // by class name and returned for open.
        MemberTest.tab(tabs, 2);
        click(tabs, button);
        Intent next = nextStarted(tabs);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void shopCustomersWithTotalsFiltersAndSearch() throws Exception {
        // logIn returns the tab screen, tool asserts the shop-customers screen was started, and
        // open brings it up.
        Activity shop = open(tool(logIn("13800000001"), R.id.vip_manage_layout, ShopMembersActivity.class));
        View v = shop.getWindow().getDecorView();
        // Expected totals over every dept 11 customer, clerk or not.
        int[] n = counts(false);
        MemberTest.shows(v, "总计：" + n[0] + ",今日新增: " + n[1]);
        MemberTest.shows(v, "钱多多");
        assertTrue(screen(v).contains("一号店"));
        // the list pages on to its end (the oldest customer) before a filter is picked
        MemberTest.shows(v, "陈晓明");
        // untagged customers only
        ListView tags = MemberTest.all(shop.findViewById(R.id.dropDownMenu), ListView.class, new ArrayList<ListView>()).get(3);
        MemberTest.pick(tags, "未标签");
        // Waits for the list to reload without 钱多多 before checking the untagged rows.
        gone(v, "钱多多");
        MemberTest.shows(v, "吴小楠");
        assertFalse(screen(v).contains("陈晓明"));

        click(shop, R.id.search_bar);
        Intent next = nextStarted(shop);
        assertEquals(MemberSearchActivity.class.getName(), next.getComponent().getClassName());
        Activity search = open(next);
        // A search with nothing typed must be refused with this toast.
        click(search, R.id.search_button);
        assertTrue(ShadowToast.showedToast("请输入搜索内容"));
        type(search, R.id.search_bar, "钱");
        click(search, R.id.search_button);
        // of this shop only: 钱晓燕 is a customer of the second shop
        MemberTest.shows(search.getWindow().getDecorView(), "钱多多");
        assertFalse(screen(search.getWindow().getDecorView()).contains("钱晓燕"));
    }

    @Test
    public void openSeaCustomersAndTheirSearch() throws Exception {
        Activity sea = open(tool(logIn("13800000001"), R.id.wx_cus_layout, OpenSeaMembersActivity.class));
        View v = sea.getWindow().getDecorView();
        // Expected totals over dept 11 customers without a clerk only.
        int[] n = counts(true);
        MemberTest.shows(v, "总计：" + n[0] + ",今日新增: " + n[1]);
        MemberTest.shows(v, "活动客户大卫");
        assertTrue(screen(v).contains("钱多多"));
        // customers with a clerk are not in the open sea
        assertFalse(screen(v).contains("陈晓明"));

        click(sea, R.id.search_bar);
        Intent next = nextStarted(sea);
        assertEquals(OpenSeaSearchActivity.class.getName(), next.getComponent().getClassName());
        Activity search = open(next);
        View sv = search.getWindow().getDecorView();
        // 小 matches more than one customer, so the result also proves the clerk filter applies to
        // search.
        type(search, R.id.search_bar, "小");
        click(search, R.id.search_button);
        // 公众号粉丝小吴 of the same shop has a clerk
        MemberTest.shows(sv, "吴小楠");
        assertFalse(screen(sv).contains("公众号粉丝小吴"));
    }

    /** Logs in with a fresh local database, as the tab screen's service makes it, and opens the message centre. */
    static Activity[] messageCentre(String phone) throws Exception {
        // Clears the static helper field of both local database helper classes by reflection, so
        // each builds a new helper on its next use instead of keeping one from an earlier login.
        for (Class<?> c : new Class<?>[]{com.brarelor.app.utils.db.DBHelper.class,
                com.brarelor.app.module.member.business.AnnounceDBHelper.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("helper");
            f.setAccessible(true);
            f.set(null, null);
        }
        Activity tabs = logIn(phone);
        // Robolectric only records the service the tab screen starts. This runs InitDataService
        // with that same intent, flags 0 and start id 1, so the local announce data gets built.
        Robolectric.buildService(InitDataService.class, Shadows.shadowOf(tabs).getNextStartedService()).create().startCommand(0, 1);
        // Polls until AnnounceManager reports the announce database present, before the message
        // row is opened.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AnnounceManager.isAnnounceDBExit(RuntimeEnvironment.getApplication());
            }
        });
        MemberTest.shows(tabs.getWindow().getDecorView(), "消息通知");
        tapRow(tabs.findViewById(R.id.arrivals_list), "消息通知");
        Intent next = nextStarted(tabs);
        assertEquals(MsgCenterActivity.class.getName(), next.getComponent().getClassName());
        // Index 0 is the tab screen and index 1 the message centre.
        return new Activity[]{tabs, open(next)};
    }

    @Test
    public void readingAnAnnouncementReportsItRead() throws Exception {
        Activity msgs = messageCentre("13800000001")[1];
        tapRow(msgs.findViewById(R.id.msg_list), "系统维护通知");
        Intent next = nextStarted(msgs);
        assertEquals(MsgDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = open(next);
        MemberTest.shows(detail.getWindow().getDecorView(), "人已读");
        assertTrue(screen(detail.getWindow().getDecorView()).contains("今晚 23:00 系统维护一小时。"));
        // the stand-in counts the reader, the local row is marked read
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is read back from the local database. If notice 302 is absent, the poll
                // keeps returning false until waitFor gives up.
                for (AnnounceBean b : AnnounceManager.getAnnounceList(RuntimeEnvironment.getApplication(), 2)) {
                    if (b.getNoticeId() == 302) {
                        return "1".equals(b.getIsReaded());
                    }
                }
                return false;
            }
        });
        boolean counted = false;
        // Passes if any entry in notice 302's readers array equals "1"; |= keeps one match from
        // being undone by later entries.
        for (JsonElement e : backend.state.find("announces", "noticeId", "302").getAsJsonArray("readers")) {
            counted |= e.getAsString().equals("1");
        }
        assertTrue(counted);
        // signed in anew on a fresh phone, the home page fetches every notice: 302 comes back read for its reader only
        final Field received = HomePageFragment.class.getDeclaredField("msgsList");
        received.setAccessible(true);
        // Each pair is a phone to log in with and the isReaded value its copy of notice 302 should
        // carry.
        for (final String[] who : new String[][]{{"13800000001", "1"}, {"13800000003", "0"}}) {
            // Clearing the stored update time and hasLogin before each login makes it run as a
            // first sign-in.
            SharePeferenceHelper.setAnUpdateTime("");
            HttpUtils.hasLogin = false;
            // The item at position 0 of the tab pager's adapter is taken as the home page whose
            // list is read.
            final Object home = ((FragmentPagerAdapter) ((ViewPager) logIn(who[0]).findViewById(R.id.tab_pager)).getAdapter()).getItem(0);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // Unchecked cast: the field must hold AnnounceBean items for this read to
                    // work.
                    for (AnnounceBean b : (List<AnnounceBean>) received.get(home)) {
                        if (b.getNoticeId() == 302) {
                            return who[1].equals(b.getIsReaded());
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Test
    public void publishAnAnnouncement() throws Exception {
        Activity msgs = messageCentre("13800000001")[1];
        MemberTest.shows(msgs.getWindow().getDecorView(), "发布公告");
        click(msgs, R.id.btn_top_bar_right);
        Intent next = nextStarted(msgs);
        assertEquals(NewAnnounceActivity.class.getName(), next.getComponent().getClassName());
        Activity edit = open(next);
        type(edit, R.id.announce_title, "周末店庆");
        type(edit, R.id.announce_content, "周六全场八折。");
        click(edit, R.id.btn_top_bar_right);
        // Saving with a title and content but no deadline is refused at once.
        assertTrue(ShadowToast.showedToast("请选择截止日期或截止时间"));
        // the picker starts at now: too early for the stand-in
        click(edit, R.id.date_text);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(edit, R.id.btn_top_bar_right);
        toast("截止时间须晚于当前时间");
        click(edit, R.id.date_text);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Calendar.add carries over month and year ends, so adding a day to the last day of a
        // month gives the first day of the next. Calendar.MONTH is 0-based, as updateDate expects.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(edit, R.id.btn_top_bar_right);
        toast("发布成功");
        // A successful publish closes the editing screen.
        assertTrue(edit.isFinishing());
        // the home screen fetches it and the message centre lists it
        MemberTest.shows(msgs.getWindow().getDecorView(), "周末店庆");
    }

    @Test
    public void onlyAccountsWithTheRightMayPublishOrManage() throws Exception {
        Activity[] screens = messageCentre("13800000003");
        // The message centre's publish button is hidden for this account.
        assertEquals(View.GONE, screens[1].findViewById(R.id.btn_top_bar_right).getVisibility());
        // nor may a clerk manage a shop's customers
        MemberTest.tab(screens[0], 2);
        click(screens[0], R.id.vip_manage_layout);
        assertTrue(ShadowToast.showedToast("您没有顾客管理的权限"));
        // The refused tap starts no screen.
        assertEquals(null, Shadows.shadowOf(screens[0]).getNextStartedActivity());
    }
}
