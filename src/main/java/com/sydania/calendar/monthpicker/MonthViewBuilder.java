/*
 * Creates count year views that share one CallBack, for CustomViewPagerAdapter to cycle through by
 * page index.
 */
package com.sydania.calendar.monthpicker;

import android.content.Context;

/**
 * 生成月选择器ViewPager循环使用的年视图
 */
public class MonthViewBuilder {
    public MonthView[] createYearViews(Context context, int count, MonthView.CallBack callBack) {
        MonthView[] views = new MonthView[count];
        for (int i = 0; i < count; i++) {
            views[i] = new MonthView(context, callBack);
        }
        return views;
    }
}
