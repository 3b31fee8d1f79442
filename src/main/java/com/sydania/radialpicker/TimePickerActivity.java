/*
 * Lets the user pick a start and end time of day for a date chosen earlier, using two 24-hour
 * pickers that start from the values held in TimeSaver. On finish the range is checked, stored
 * back in TimeSaver, packed into a TimeSelectBean and posted as TimeSelectedEvent, and then the
 * activity closes. Back closes the activity without posting anything.
 */
package com.sydania.radialpicker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.brarelor.app.R;
import com.brarelor.app.eventbus.TimeSelectedEvent;
import com.brarelor.app.module.data.model.TimeSelectBean;

import de.greenrobot.event.EventBus;

/**
 * 选择时间段：DatePickerActivity选好日期（type 0日 1周 2月，dateSelected）后进入，
 * 选好开始、结束时刻后发出TimeSelectedEvent。数据页的flag为0日、1月、3时间段，周即一段时间。
 */
public class TimePickerActivity extends Activity {
    private TimePicker startPicker;
    private TimePicker endPicker;
    private int type;
    private String dateSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timepicker_layout);
        // type defaults to 0 (day) when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
        dateSelected = getIntent().getStringExtra("dateSelected");
        ((TextView) findViewById(R.id.date_selected)).setText(dateSelected);
        startPicker = (TimePicker) findViewById(R.id.start_time);
        endPicker = (TimePicker) findViewById(R.id.end_time);
        startPicker.setIs24HourView(true);
        endPicker.setIs24HourView(true);
        startPicker.setCurrentHour(TimeSaver.getStartHour());
        startPicker.setCurrentMinute(TimeSaver.getStartMin());
        endPicker.setCurrentHour(TimeSaver.getEndHour());
        endPicker.setCurrentMinute(TimeSaver.getEndMin());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
    }

    private void onFinish() {
        int startHour = startPicker.getCurrentHour();
        int startMin = startPicker.getCurrentMinute();
        int endHour = endPicker.getCurrentHour();
        int endMin = endPicker.getCurrentMinute();
        // Times are compared as minutes since midnight. A start of 9:30 (570) with an end of 9:15
        // (555) is rejected, and equal times are rejected too.
        if (startHour * 60 + startMin >= endHour * 60 + endMin) {
            Toast.makeText(this, "结束时间必须晚于开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // The values are saved only after validation, so the next opening starts from the last
        // accepted range.
        TimeSaver.setStartHour(startHour);
        TimeSaver.setStartMin(startMin);
        TimeSaver.setEndHour(endHour);
        TimeSaver.setEndMin(endMin);

        TimeSelectBean bean = new TimeSelectBean();
        if (type == 1) {// 周：一段时间
            // A week arrives as two days joined by 至; the first part becomes the start and the
            // second the end.
            String[] days = dateSelected.split("至");
            bean.setFlag(3);
            bean.setStartTime(days[0]);
            bean.setEndTime(days[1]);
        } else {// 日为0，月为1
            // type 2 gives flag 1; type 0 and any other value give flag 0.
            bean.setFlag(type == 2 ? 1 : 0);
            bean.setStartTime(dateSelected);
            bean.setEndTime("");
        }
        // The hour is not padded but the minute is: hour 9 and minute 5 give "9:05".
        bean.setStartPeriod(startHour + ":" + String.format("%02d", startMin));
        bean.setEndPeriod(endHour + ":" + String.format("%02d", endMin));
        EventBus.getDefault().post(new TimeSelectedEvent(bean));
        finish();
    }
}
