/*
 * Lays out twelve month cells in four rows of three, labelled 1月 to 12月, for the year last passed
 * to showYear. Clicking a cell clears every highlight, highlights that cell and reports a
 * CustomMonth for the shown year and that cell's month. showYear clears the highlights and, for
 * the current page, reports January of that year through changeMonth.
 */
package com.sydania.calendar.monthpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一年的12个月，4行3列，点击某月回调clickMonth
 */
public class MonthView extends LinearLayout {
    public interface CallBack {
        void clickMonth(CustomMonth month);

        void onMesureCellHeight(int cellSpace);

        void changeMonth(CustomMonth month);
    }

    private CallBack callBack;
    private int year;
    private TextView[] cells = new TextView[12];

    public MonthView(Context context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
        setOrientation(VERTICAL);
        for (int r = 0; r < 4; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 3; c++) {
                // m is 1-based: row 2, column 1 gives 2*3+1+1 = 8.
                final int m = r * 3 + c + 1;
                TextView t = new TextView(context);
                t.setGravity(Gravity.CENTER);
                t.setPadding(0, 24, 0, 24);
                t.setText(m + "月");
                t.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (TextView cell : cells) {
                            cell.setBackgroundColor(Color.TRANSPARENT);
                        }
                        v.setBackgroundColor(Color.LTGRAY);
                        // The year is read at click time, so a reused view reports the year it
                        // shows now, not the one it had when it was built.
                        MonthView.this.callBack.clickMonth(new CustomMonth(year, m));
                    }
                });
                cells[m - 1] = t;
                row.addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
    }

    /**
     * 显示某一年；current为true时这是当前页，回调changeMonth
     */
    public void showYear(int year, boolean current) {
        this.year = year;
        for (TextView cell : cells) {
            cell.setBackgroundColor(Color.TRANSPARENT);
        }
        if (current) {
            callBack.changeMonth(new CustomMonth(year, 1));
        }
    }
}
