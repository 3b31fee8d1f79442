/*
 * Maps each pager page to a month offset from the current month, with page START as this month. On
 * each selection it refreshes the selected page and both of its neighbours on the views the
 * adapter reuses.
 */
package com.sydania.calendar.daypicker;

import android.support.v4.view.ViewPager;

import com.sydania.calendar.widget.CustomViewPagerAdapter;

import java.util.Calendar;

/**
 * 翻页时按页号定月份：第START页为本月，每页一个月；当前页及两侧的视图都换成各自的月份
 */
public class CalendarViewPagerLisenter implements ViewPager.OnPageChangeListener {
    /**
     * 选择器打开时所在的页（各Fragment的index初值）
     */
    public static final int START = 498;
    private CustomViewPagerAdapter<? extends CalendarView> adapter;

    public CalendarViewPagerLisenter(CustomViewPagerAdapter<? extends CalendarView> adapter) {
        this.adapter = adapter;
        // Fills the start page and its neighbours before any swipe.
        show(START);
    }

    private void show(int position) {
        CalendarView[] views = adapter.getAllItems();
        // The loop updates the next, current and previous pages in that order; only i == 0 passes
        // current=true, so changeDate fires once per selection. At position 500, the offsets are
        // +3, +2 and +1 months. Calendar.add rolls the year over, so November plus 2 gives January
        // of the next year. The three pages land on distinct views only when the array holds at
        // least three.
        for (int i = 1; i >= -1; i--) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, position + i - START);
            views[(position + i) % views.length].showMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, i == 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        show(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
