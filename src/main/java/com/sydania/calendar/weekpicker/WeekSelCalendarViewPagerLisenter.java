/*
 * Uses the day picker's paging unchanged; because WeekSelCalendarView overrides showMonth, the
 * current page's month is reported through the week callback.
 */
package com.sydania.calendar.weekpicker;

import com.sydania.calendar.daypicker.CalendarViewPagerLisenter;
import com.sydania.calendar.widget.CustomViewPagerAdapter;

/**
 * 周选择器翻页：与日选择器一样每页一个月
 */
public class WeekSelCalendarViewPagerLisenter extends CalendarViewPagerLisenter {
    public WeekSelCalendarViewPagerLisenter(CustomViewPagerAdapter<WeekSelCalendarView> adapter) {
        super(adapter);
    }
}
