/*
 * Shows an AlertDialog that stacks a DatePicker above a 24-hour TimePicker inside a ScrollView,
 * with both preset from an initial time. The starting value comes first from the target TextView,
 * then from the constructor's string, then from the current time. On confirm, the picked values
 * are combined in a Calendar and written back to the TextView, so reopening the dialog starts from
 * the last choice.
 */
package com.brarelor.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期加时间的选择对话框，选中后以"yyyy-MM-dd HH:mm"写入TextView
 */
public class TimeDatePickerDialogUtil {

    /**
     * Used both as the Context for the pickers and as the dialog's owner.
     */
    private Activity activity;
    /**
     * Fallback start time, read only when the TextView is empty.
     */
    private String initDateTime;

    /**
     * @param initDateTime 初始时间（"yyyy-MM-dd HH:mm"），空时用TextView中的时间或当前时间
     */
    public TimeDatePickerDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    public AlertDialog dateTimePicKDialog(final TextView inputDate) {
        Calendar calendar = Calendar.getInstance();
        String text = inputDate.getText().toString();
        // Text already in the TextView wins over initDateTime; if both are empty the calendar
        // keeps the current time.
        String init = TextUtils.isEmpty(text) ? initDateTime : text;
        if (!TextUtils.isEmpty(init)) {
            try {
                // 只取到分钟，"yyyy-MM-dd HH:mm:ss"也可解析
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(init));
            } catch (ParseException e) {
                // Unparsable text falls back to the current time rather than failing.
                calendar = Calendar.getInstance();
            }
        }

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(activity);
        // Calendar.MONTH is 0-based and DatePicker also takes a 0-based month, so March passes as
        // 2 without adjustment.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);
        ScrollView scrollView = new ScrollView(activity);
        // The ScrollView lets the two stacked pickers scroll when they are taller than the dialog.
        scrollView.addView(layout);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择时间")
                .setView(scrollView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar selected = Calendar.getInstance();
                        // Seconds and milliseconds keep the current time's values, but the
                        // minute-precision format below drops them.
                        selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        inputDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(selected.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        return dialog;
    }
}
