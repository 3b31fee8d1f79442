/*
 * Builds a one-month grid in code: a weekday header row, then six rows of seven TextView cells
 * with Monday in the first column. showMonth fills the parallel dates array and leaves null for
 * cells outside the month. A click on a cell with a date highlights that cell and reports the date
 * through CallBack. The constructor shows the current month without calling changeDate; pager
 * listeners later call showMonth with each page's month.
 */
package com.sydania.calendar.daypicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 一个月的日历：星期一开头的6行7列，点击某天回调clickDate
 */
public class CalendarView extends LinearLayout {
    public interface CallBack {
        void clickDate(CustomDate date);

        void onMesureCellHeight(int cellSpace);

        void changeDate(CustomDate date);
    }

    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};
    private CallBack callBack;
    protected int year;
    protected int month;
    /**
     * 42 = 6 weeks × 7 days, which fits any month: the latest possible start column is 6, and 6 +
     * 31 = 37 cells.
     */
    protected TextView[] cells = new TextView[42];
    protected CustomDate[] dates = new CustomDate[42];

    public CalendarView(Context context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
        setOrientation(VERTICAL);
        LinearLayout head = new LinearLayout(context);
        for (String w : WEEK) {
            head.addView(cell(context, w), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(head);
        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                // A final copy lets each listener keep its own cell index.
                final int i = r * 7 + c;
                cells[i] = cell(context, "");
                cells[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blank cells ignore clicks.
                        if (dates[i] != null) {
                            onDayClick(i);
                        }
                    }
                });
                row.addView(cells[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
        Calendar now = Calendar.getInstance();
        showMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, false);
    }

    private TextView cell(Context context, String text) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, 16, 0, 16);
        t.setText(text);
        return t;
    }

    /**
     * 显示某年某月；current为true时这是当前页，回调changeDate
     */
    public void showMonth(int year, int month, boolean current) {
        this.year = year;
        this.month = month;
        Calendar c = Calendar.getInstance();
        // clear resets the time fields, so set yields exactly the first day of the month.
        c.clear();
        c.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday and 2 for Monday. Monday gives (2+5)%7 = 0 and Sunday gives
        // 6. For a month starting on Wednesday (4), first = 2, so cell 2 shows day 1.
        int first = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;// 星期一为0
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 42; i++) {
            // d starts at 1−first; cells before day 1 or after the last day get null and blank
            // text.
            int d = i - first + 1;
            dates[i] = d >= 1 && d <= days ? new CustomDate(year, month, d) : null;
            cells[i].setText(dates[i] == null ? "" : String.valueOf(d));
            // Clears any highlight left over from the month this reused view showed before.
            cells[i].setBackgroundColor(Color.TRANSPARENT);
        }
        if (current && callBack != null) {
            callBack.changeDate(new CustomDate(year, month, 1));
        }
    }

    protected void onDayClick(int i) {
        // Only one cell is highlighted at a time.
        clearSelection();
        cells[i].setBackgroundColor(Color.LTGRAY);
        callBack.clickDate(dates[i]);
    }

    protected void clearSelection() {
        for (TextView t : cells) {
            t.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
