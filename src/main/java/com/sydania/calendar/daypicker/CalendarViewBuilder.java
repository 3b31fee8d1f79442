/*
 * Creates count independent month views that share one CallBack, for CustomViewPagerAdapter to
 * cycle through by page index.
 */
package com.sydania.calendar.daypicker;

import android.content.Context;

/**
 * 生成日选择器ViewPager循环使用的日历视图
 */
public class CalendarViewBuilder {
    public CalendarView[] createMassCalendarViews(Context context, int count, CalendarView.CallBack callBack) {
        CalendarView[] views = new CalendarView[count];
        for (int i = 0; i < count; i++) {
            views[i] = new CalendarView(context, callBack);
        }
        return views;
    }
}
