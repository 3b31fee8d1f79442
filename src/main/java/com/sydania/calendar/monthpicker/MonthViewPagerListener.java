/*
 * Maps each pager page to a year offset from the current year, using the day picker's START page
 * as this year. On every selection it refreshes the selected page's view and the views of both
 * neighbours.
 */
package com.sydania.calendar.monthpicker;

import android.support.v4.view.ViewPager;

import com.sydania.calendar.daypicker.CalendarViewPagerLisenter;
import com.sydania.calendar.widget.CustomViewPagerAdapter;

import java.util.Calendar;

/**
 * 翻页时按页号定年份：第498页为今年，每页一年
 */
public class MonthViewPagerListener implements ViewPager.OnPageChangeListener {
    private CustomViewPagerAdapter<MonthView> adapter;

    public MonthViewPagerListener(CustomViewPagerAdapter<MonthView> adapter) {
        this.adapter = adapter;
        show(CalendarViewPagerLisenter.START);
    }

    private void show(int position) {
        MonthView[] views = adapter.getAllItems();
        // For example, position 500 gives this year + 2, and its neighbours show +1 and +3.
        int year = Calendar.getInstance().get(Calendar.YEAR) + position - CalendarViewPagerLisenter.START;
        for (int i = 1; i >= -1; i--) {
            // Only the middle page passes current=true, so changeMonth fires once per selection.
            views[(position + i) % views.length].showYear(year + i, i == 0);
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
