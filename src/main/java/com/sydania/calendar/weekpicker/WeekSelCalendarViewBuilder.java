/*
 * Creates count week-selection views that share one CallBack, for the pager adapter to cycle
 * through by page index.
 */
package com.sydania.calendar.weekpicker;

import android.content.Context;

/**
 * 生成周选择器ViewPager循环使用的日历视图
 */
public class WeekSelCalendarViewBuilder {
    public WeekSelCalendarView[] createMassCalendarViews(Context context, int count, WeekSelCalendarView.CallBack callBack) {
        WeekSelCalendarView[] views = new WeekSelCalendarView[count];
        for (int i = 0; i < count; i++) {
            views[i] = new WeekSelCalendarView(context, callBack);
        }
        return views;
    }
}
