// Stand-in for AndroidPicker's DatePicker (not served by Maven Central): a month/day picker
// dialog, the only mode the app uses. onDatePicked gets zero-filled strings such as "03", "12".
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.qqtheme.framework.util.DateUtils;
import cn.qqtheme.framework.widget.WheelView;

/**
 * Builds two WheelViews, months and days, in makeCenterView; the chosen indices live in fields
 * that the wheel listeners update and onSubmit reads. A month change refills the day list from a
 * leap year, so February always offers 29 days, and lowers the day index if it overflows (day 31,
 * index 30, becomes index 29, day 30, for April). The first selection is today's date.
 */
public class DatePicker extends WheelPicker {
    // A leap year, so that 29 February can be picked when no year is shown.
    private static final int ANY_LEAP_YEAR = 2000;

    public interface OnMonthDayPickListener {
        void onDatePicked(String month, String day);
    }

    private final List<String> months = new ArrayList<String>();
    private final List<String> days = new ArrayList<String>();
    private int selectedMonthIndex;
    private int selectedDayIndex;
    private OnMonthDayPickListener onDatePickListener;

    /**
     * @param mode the library's picker mode; the app passes 2 (month and day), which is what this
     *             stand-in shows whatever the value.
     */
    public DatePicker(Activity activity, int mode) {
        super(activity);
        for (int i = 1; i <= 12; i++) {
            months.add(DateUtils.fillZero(i));
        }
        Calendar today = Calendar.getInstance();
        selectedMonthIndex = today.get(Calendar.MONTH);
        fillDays(selectedMonthIndex + 1);
        selectedDayIndex = today.get(Calendar.DAY_OF_MONTH) - 1;
    }

    public void setOnDatePickListener(OnMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    private void fillDays(int month) {
        days.clear();
        int max = DateUtils.calculateDaysInMonth(ANY_LEAP_YEAR, month);
        for (int i = 1; i <= max; i++) {
            days.add(DateUtils.fillZero(i));
        }
        if (selectedDayIndex >= max) {
            selectedDayIndex = max - 1;
        }
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        WheelView monthView = newWheel();
        layout.addView(monthView);
        layout.addView(newLabel("月"));
        final WheelView dayView = newWheel();
        layout.addView(dayView);
        layout.addView(newLabel("日"));

        monthView.setItems(months, selectedMonthIndex);
        dayView.setItems(days, selectedDayIndex);
        monthView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedMonthIndex = selectedIndex;
                fillDays(selectedIndex + 1);
                dayView.setItems(days, selectedDayIndex);
            }
        });
        dayView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedDayIndex = selectedIndex;
            }
        });
        return layout;
    }

    private WheelView newWheel() {
        WheelView wheelView = new WheelView(activity);
        wheelView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(textColorNormal, textColorFocus);
        wheelView.setLineVisible(lineVisible);
        wheelView.setLineColor(lineColor);
        wheelView.setOffset(offset);
        return wheelView;
    }

    private TextView newLabel(String text) {
        TextView label = new TextView(activity);
        label.setTextSize(textSize);
        label.setTextColor(textColorFocus);
        label.setText(text);
        return label;
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(months.get(selectedMonthIndex), days.get(selectedDayIndex));
        }
    }
}
