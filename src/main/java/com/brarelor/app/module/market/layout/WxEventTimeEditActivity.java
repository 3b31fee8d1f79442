/*
 * Lets the user pick a daily reminder time as HH:mm and returns it to the caller. onCreate reuses
 * a generic item layout and pre-fills the "time" extra when one is given. Tapping the field opens
 * a 24-hour TimePicker dialog whose changes are stored in timeStr, and OK copies that into the
 * field. onSave requires a value and returns it under "selTime" with the CHOOSE_NOTICE_TIME result
 * code.
 */
package com.brarelor.app.module.market.layout;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.utils.PickerUtils;
import com.brarelor.app.utils.ToastUtil;

import java.util.Calendar;

/**
 * 微信分层营销的提醒时间（每天的 HH:mm），以 CHOOSE_NOTICE_TIME 返回 selTime
 */
public class WxEventTimeEditActivity extends BaseActivity {
    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.btn_right)
    ImageButton rightBtn;
    @InjectView(R.id.group_item_title)
    TextView groupItemTitle;
    @InjectView(R.id.activity_edit)
    EditText activityEdit;
    @InjectView(R.id.date_edit)
    TextView dateEdit;

    /**
     * Shared between the picker listener and the dialog's OK button; it is reset each time the
     * picker opens.
     */
    String timeStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with other item editors, which is why the edit box is hidden below
        // and the title and hint are set in code.
        setContentView(R.layout.msg_group_item);
        ButterKnife.inject(this);
        back.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.drawable.btn_top_ok);
        rightBtn.setVisibility(View.VISIBLE);
        activityEdit.setVisibility(View.GONE);
        dateEdit.setHint("--:--");
        groupItemTitle.setText("提醒时间");
        // A non-empty "time" extra switches the screen to edit mode and shows that value;
        // otherwise the field stays empty with only the hint.
        String time = getIntent().getStringExtra("time");
        if (!TextUtils.isEmpty(time)) {
            titleText.setText("编辑提醒时间");
            dateEdit.setText(time);
        } else {
            titleText.setText("选择提醒时间");
        }
    }

    @OnClick(R.id.date_edit)
    public void onDateClick() {
        showTimePicker();
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btn_right)
    public void onSave() {
        // The "--:--" hint is not text, so an untouched field fails this check.
        if (TextUtils.isEmpty(dateEdit.getText())) {
            ToastUtil.showTost(this, "请选择提醒时间");
        } else {
            Intent intent = new Intent();
            intent.putExtra("selTime", dateEdit.getText().toString());
            // The result code is CHOOSE_NOTICE_TIME rather than RESULT_OK, so the caller must
            // match on that code to read "selTime".
            setResult(WxEventDetailActivity.CHOOSE_NOTICE_TIME, intent);
            finish();
        }
    }

    public void showTimePicker() {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.common_datetime_layout, null);
        DatePicker datePicker = (DatePicker) ll.findViewById(R.id.date_picker);
        TimePicker timePicker = (TimePicker) ll.findViewById(R.id.time_picker);
        // The shared picker layout holds both a date and a time picker; only the time one is
        // wanted here.
        datePicker.setVisibility(View.GONE);
        PickerUtils.resizePikcer(timePicker);
        // With the 24-hour view, hourOfDay runs 0 to 23, which timeFormat turns straight into the
        // HH part.
        timePicker.setIs24HourView(true);
        // Seeded with the current time, which the picker also shows by default, so pressing OK
        // without moving the wheels still writes a value; the field's existing text is not used as
        // the starting point.
        timeStr = timeFormat(hour, minute);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                timeStr = timeFormat(hourOfDay, minute);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Panel);
        builder.setView(ll);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Only OK writes to the field; cancel leaves the previous value in place.
                dateEdit.setText(timeStr);
            }
        });
        builder.create().show();
    }

    /**
     * 补齐两位，如 (9, 5) 得 "09:05"
     */
    public String timeFormat(int hour, int minute) {
        // Each part below 10 gets a leading zero and the rest are kept as is, e.g. (14, 30) gives
        // "14:30".
        return (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute);
    }
}
