package com.brarelor.app.module.data;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.data.layout.OverviewActivity;
import com.brarelor.app.module.mine.layout.YesterdayTrafficActivity;
import com.sydania.calendar.daypicker.CalendarView;
import com.sydania.calendar.widget.CustomViewPagerAdapter;
import com.sydania.main.DatePickerActivity;
import com.sydania.main.fragment.WeekSelectFragment;
import com.sydania.radialpicker.TimePickerActivity;

import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The data views, from the launcher through the 管理 page of the tab shell. */
@RunWith(RobolectricTestRunner.class)
public class DataTest extends AppTest {

    /** Logs in, opens the 管理 page (tab 4) and taps one of its buttons; returns the screen it opens. */
    private static Activity manage(int button, Class<?> expected) throws Exception {
        Activity tabs = logIn("13800000001");
        ((ViewGroup) tabs.findViewById(R.id.tab_bar)).getChildAt(4).performClick();
        click(tabs, button);
        Intent next = nextStarted(tabs);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(next);
    }

    private static void showing(final Activity a, final String... texts) throws Exception {
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    String s = screen(a.getWindow().getDecorView());
                    for (String t : texts) {
                        if (!s.contains(t + "\n")) {
                            return false;
                        }
                    }
                    return true;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(java.util.Arrays.toString(texts) + " not shown in\n" + screen(a.getWindow().getDecorView()));
        }
    }

    private static void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** The visible views that show text, in view order. */
    private static List<TextView> withText(View v, String text, List<TextView> found) {
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                found.add((TextView) v);
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    withText(((ViewGroup) v).getChildAt(i), text, found);
                }
            }
        }
        return found;
    }

    /** Today's traffic of the current shop, then of the other shop picked in its switcher. */
    @Test
    public void todaysTrafficAndShopSwitch() throws Exception {
        Activity a = manage(R.id.btn_manage_traffic, YesterdayTrafficActivity.class);
        // outside 8, inside 5, bounce 1, fresh 3, old 2 from today's sightings of 一号店
        showing(a, "一号店", "8", "5", "1", "3", "2");
        click(a, R.id.tx_top_bar);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !withText(a.findViewById(R.id.shop_list_RecyclerView), "二号店", new ArrayList<TextView>()).isEmpty();
            }
        });
        ((View) withText(a.findViewById(R.id.shop_list_RecyclerView), "二号店", new ArrayList<TextView>()).get(0).getParent()).performClick();
        showing(a, "二号店", "2", "1", "0");
        assertEquals("12", SharePeferenceHelper.getNowShopId());
    }

    /** Opens the dashboard and waits for its shop tiles (the first loads have then been sent). */
    private static Activity dashboard() throws Exception {
        final Activity a = manage(R.id.btn_manage_data, OverviewActivity.class);
        showing(a, "客流质量", "客流概况");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View tiles = a.findViewById(R.id.shop_container);
                return tiles != null && ((ViewGroup) tiles).getChildCount() == 3;
            }
        });
        return a;
    }

    /** Pick today with the whole day as the period; both pages show its figures. */
    @Test
    public void pickADayForTheDashboard() throws Exception {
        Activity a = dashboard();
        click(a, R.id.btn_top_bar_right);
        Activity picker = open(nextStarted(a));
        assertEquals(DatePickerActivity.class.getName(), picker.getComponentName().getClassName());
        click(picker, R.id.next_step);
        toast("请先选择日期或时间段");

        ViewPager days = (ViewPager) picker.findViewById(R.id.viewpager);
        CalendarView month = (CalendarView) ((CustomViewPagerAdapter<?>) days.getAdapter()).getAllItems()[days.getCurrentItem() % 5];
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        withText(month, today, new ArrayList<TextView>()).get(0).performClick();
        click(picker, R.id.next_step);
        Intent next = nextStarted(picker);
        assertEquals(TimePickerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
        Activity time = open(next);

        TimePicker start = (TimePicker) time.findViewById(R.id.start_time);
        TimePicker end = (TimePicker) time.findViewById(R.id.end_time);
        start.setCurrentHour(20);
        end.setCurrentHour(8);
        click(time, R.id.finish);
        toast("结束时间必须晚于开始时间");

        start.setCurrentHour(0);
        start.setCurrentMinute(0);
        end.setCurrentHour(23);
        end.setCurrentMinute(59);
        click(time, R.id.finish);
        assertTrue(time.isFinishing());
        assertTrue(picker.isFinishing());
        // quality page: fresh 3, old 2, average stay 22.8 min, 1 became a regular, 1 regular passed by;
        // summary page: outside 8, inside 5, 62.5% came in, no sales that day
        showing(a, "0:00 ~ 23:59", "3", "2", "22.8", "8.0", "5.0", "62.5", "0.0");
    }

    /** After two swipes on, the next button shows the month after the one swiped to. */
    @Test
    public void theNextMonthAfterSwipes() throws Exception {
        Activity a = dashboard();
        click(a, R.id.btn_top_bar_right);
        Activity picker = open(nextStarted(a));
        ViewPager days = (ViewPager) picker.findViewById(R.id.viewpager);
        days.setCurrentItem(days.getCurrentItem() + 2);
        click(picker, R.id.btn_next);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 3);
        assertEquals(c.get(Calendar.YEAR) + "年", ((TextView) picker.findViewById(R.id.show_year_view)).getText().toString());
        assertEquals((c.get(Calendar.MONTH) + 1) + "月", ((TextView) picker.findViewById(R.id.show_month_view)).getText().toString());
    }

    /** A week is sent as a range (flag 3) from its Monday to its Sunday. */
    @Test
    public void pickAWeek() throws Exception {
        Activity a = dashboard();
        showing(a, pickWeek(a, 15));
    }

    /** Picks the week of this month's day with the whole day as the period; returns the title it gets. */
    private static String pickWeek(Activity a, int day) throws Exception {
        click(a, R.id.btn_top_bar_right);
        FragmentActivity picker = (FragmentActivity) open(nextStarted(a));
        ((ViewGroup) picker.findViewById(R.id.revenue_tab)).getChildAt(1).performClick();
        View week = null;
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeekSelectFragment) {
                week = f.getView();
            }
        }
        ViewPager pages = (ViewPager) week.findViewById(R.id.viewpager);
        View month = ((CustomViewPagerAdapter<?>) pages.getAdapter()).getAllItems()[pages.getCurrentItem() % 5];
        withText(month, String.valueOf(day), new ArrayList<TextView>()).get(0).performClick();
        click(picker, R.id.next_step);
        Intent next = nextStarted(picker);
        assertEquals(1, next.getIntExtra("type", -1));
        Activity time = open(next);
        click(time, R.id.finish);

        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, day);
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String monday = df.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, 6);
        return monday + " ~ " + df.format(c.getTime()) + "\n  0:00 ~ 23:59";
    }

    /** The dashboard's own view with id (the quality page inside it has one too). */
    private static View own(Activity a, int id) {
        View dashboard = (View) a.findViewById(R.id.choice_shop).getParent().getParent();
        return dashboard.findViewById(R.id.top_bar_layout).findViewById(id);
    }

    /**
     * Waits for the dashboard's title to name shop, then returns its summary page's outside / inside /
     * came-in rate / customer price.
     */
    private static String summary(final Activity a, final String shop) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shop.equals(((TextView) own(a, R.id.tx_top_bar)).getText().toString())
                        && ((TextView) a.findViewById(R.id.outside)).getText().length() > 0;
            }
        });
        String s = "";
        for (int id : new int[]{R.id.outside, R.id.inside, R.id.inside_rates, R.id.customer_price}) {
            s += ((TextView) a.findViewById(id)).getText() + (id == R.id.customer_price ? "" : " / ");
        }
        return s;
    }

    /** Picks shop in the dashboard's shop list, which closes. */
    private static void listPick(Activity a, final String shop) throws Exception {
        own(a, R.id.shop_choice_top_bar).performClick();
        final View list = a.findViewById(R.id.shop_list_RecyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !withText(list, shop, new ArrayList<TextView>()).isEmpty();
            }
        });
        ((View) withText(list, shop, new ArrayList<TextView>()).get(0).getParent()).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.choice_shop).getVisibility());
    }

    /**
     * With this week picked, switch the dashboard to the other shop with the quality page's
     * tiles, then back with the dashboard's shop list; each pick reloads both pages for the week and
     * the title, and the choice is kept.
     */
    @Test
    public void switchTheDashboardShop() throws Exception {
        Activity a = dashboard();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        showing(a, pickWeek(a, today));
        settle();
        String first = summary(a, "一号店");
        View title = ((ViewGroup) a.findViewById(R.id.shops).getParent()).findViewById(R.id.tx_top_bar);
        title.performClick();
        ViewGroup tiles = (ViewGroup) a.findViewById(R.id.shop_container);
        assertEquals(View.VISIBLE, a.findViewById(R.id.shops).getVisibility());
        ((View) withText(tiles, "二号店", new ArrayList<TextView>()).get(0).getParent()).performClick();
        assertEquals("12", SharePeferenceHelper.getNowShopId());
        assertEquals("二号店", SharePeferenceHelper.getNowShopName());
        assertEquals(View.GONE, a.findViewById(R.id.shops).getVisibility());
        showing(a, "二号店");
        // the summary page follows: the figures that the same week shows when picked on 二号店
        String second = summary(a, "二号店");
        assertNotEquals(first, second);
        Activity b = open(new Intent(a, OverviewActivity.class));
        // its first (month) figures come before the week is picked
        summary(b, "二号店");
        showing(b, pickWeek(b, today));
        settle();
        assertEquals(second, summary(b, "二号店"));

        // back to 一号店 through the dashboard's shop list
        listPick(a, "一号店");
        assertEquals(first, summary(a, "一号店"));
        settle();
        // the return-rate chart was drawn anew on each reload
        assertEquals(1, ((LineChartView) a.findViewById(R.id.customer_return_chart)).getLineChartData().getLines().size());
    }

    /**
     * A dashboard opened again after a week pick starts on this month, with no refused
     * request, and its list pick of the other shop shows that shop's month.
     */
    @Test
    public void openTheDashboardAgainAfterAWeek() throws Exception {
        Activity a = dashboard();
        showing(a, pickWeek(a, 15));
        settle();
        // back: the dashboard closes, and is gone as on a phone
        a.onBackPressed();
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        phone.callActivityOnPause(a);
        phone.callActivityOnStop(a);
        phone.callActivityOnDestroy(a);
        Activity b = open(new Intent(a, OverviewActivity.class));
        String first = summary(b, "一号店");
        settle();
        listPick(b, "二号店");
        settle();
        String second = summary(b, "二号店");
        assertNotEquals(first, second);
        // what a dashboard opened on 二号店 shows for this month
        assertEquals(second, summary(open(new Intent(a, OverviewActivity.class)), "二号店"));
        settle();
        assertFalse(ShadowToast.showedToast("时间格式错误"));
    }
}
