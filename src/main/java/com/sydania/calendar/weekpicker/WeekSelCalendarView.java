/*
 * Reuses the month grid but selects a whole Monday-to-Sunday row. It passes a null CallBack to the
 * base view and keeps its own two-date CallBack, so showMonth and onDayClick are overridden to
 * report through that callback instead.
 */
package com.sydania.calendar.weekpicker;

import android.content.Context;
import android.graphics.Color;

import com.sydania.calendar.daypicker.CalendarView;
import com.sydania.calendar.daypicker.CustomDate;

import java.util.Calendar;

/**
 * 选周的日历：点击某天选中它所在的一周（星期一至星期日），回调clickDate(周一, 周日)
 */
public class WeekSelCalendarView extends CalendarView {
    public interface CallBack {
        void clickDate(CustomDate dateStart, CustomDate dateEnd);

        void onMesureCellHeight(int cellSpace);

        void changeDate(CustomDate date);
    }

    private CallBack weekCallBack;

    public WeekSelCalendarView(Context context, CallBack callBack) {
        super(context, null);
        this.weekCallBack = callBack;
    }

    @Override
    public void showMonth(int year, int month, boolean current) {
        // false stops the base view from reporting the month; this class reports it itself below.
        super.showMonth(year, month, false);
        if (current && weekCallBack != null) {
            weekCallBack.changeDate(new CustomDate(year, month, 1));
        }
    }

    @Override
    protected void onDayClick(int i) {
        clearSelection();
        // Rounds down to the row's first cell: for i = 17 the row starts at 14, covering cells 14
        // to 20.
        int row = i / 7 * 7;
        for (int j = row; j < row + 7; j++) {
            cells[j].setBackgroundColor(Color.LTGRAY);
        }
        CustomDate d = dates[i];
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(d.year, d.month - 1, d.day);
        // Moving back by the column index lands on Monday; for i = 17, i%7 = 3 days back. Calendar
        // arithmetic can cross into the previous month when the row begins with blank cells, and
        // the end date, 6 days later, can fall in the next month.
        c.add(Calendar.DAY_OF_MONTH, -(i % 7));
        CustomDate start = new CustomDate(c);
        c.add(Calendar.DAY_OF_MONTH, 6);
        weekCallBack.clickDate(start, new CustomDate(c));
    }
}
