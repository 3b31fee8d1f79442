/*
 * Lets the user pick a start and end date for a campaign and returns them to the caller. onCreate
 * pre-fills the "startTime" and "endTime" extras when present. Tapping either field opens a
 * DatePicker dialog that tracks the choice in dayStr and writes it into the tapped field on OK.
 * onSave requires both dates, rejects a start after the end, and returns "selStartTime" and
 * "selEndTime" with the CHOOSE_TIME_RANGE result code.
 */
package com.brarelor.app.module.market.layout;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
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
 * 微信分层营销的有效时间范围：开始日期和结束日期（yyyy-MM-dd），以 CHOOSE_TIME_RANGE 返回
 * selStartTime / selEndTime
 */
public class WxEventTimeRangeActivity extends BaseActivity {

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_right)
    ImageButton rightBtn;
    @InjectView(R.id.start_time_text)
    TextView startTimeText;
    @InjectView(R.id.end_time_text)
    TextView endTimeText;

    /**
     * The latest picked date; it is shared between the picker listener and the OK button of
     * whichever dialog is open.
     */
    String dayStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_event_time_range_layout);
        ButterKnife.inject(this);
        txTopBar.setText("有效时间");
        back.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.drawable.btn_top_ok);
        rightBtn.setVisibility(View.VISIBLE);
        // Each missing or empty extra leaves its field blank, so onSave will ask for it.
        String startTime = getIntent().getStringExtra("startTime");
        String endTime = getIntent().getStringExtra("endTime");
        if (!TextUtils.isEmpty(startTime)) {
            startTimeText.setText(startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            endTimeText.setText(endTime);
        }
    }

    @OnClick({R.id.start_time_text, R.id.end_time_text})
    public void onChooseDate(TextView textView) {
        showDatePicker(textView);
    }

    @OnClick(R.id.btn_right)
    public void onSave() {
        String startTime = startTimeText.getText().toString();
        String endTime = endTimeText.getText().toString();
        // Both ends are required; either one blank shows a prompt and nothing is returned.
        if (startTime.isEmpty() || endTime.isEmpty()) {
            ToastUtil.showTost(this, "请选择有效时间范围");
        } else if (startTime.compareTo(endTime) > 0) {
            ToastUtil.showTost(this, "开始时间不能大于结束时间");
        } else {
            Intent intent = new Intent();
            intent.putExtra("selStartTime", startTime);
            intent.putExtra("selEndTime", endTime);
            // The result code is CHOOSE_TIME_RANGE rather than RESULT_OK, so the caller must match
            // on it.
            setResult(WxEventDetailActivity.CHOOSE_TIME_RANGE, intent);
            finish();
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    /**
     * 显示日期选择器，确定后把日期写入 textView
     */
    public void showDatePicker(final TextView textView) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, the same as DatePicker, so it goes in unchanged and
        // dateFormat adds 1.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        LinearLayout pickerView = (LinearLayout) getLayoutInflater().inflate(R.layout.common_datetime_layout, null);
        DatePicker datePicker = (DatePicker) pickerView.findViewById(R.id.date_picker);
        TimePicker timePicker = (TimePicker) pickerView.findViewById(R.id.time_picker);
        // The shared layout has both pickers; only the date one is wanted here.
        timePicker.setVisibility(View.GONE);
        PickerUtils.resizePikcer(datePicker);

        // Seeded with today, where init also places the picker, so OK without scrolling still
        // writes today.
        dayStr = dateFormat(year, month, day);
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dayStr = dateFormat(year, monthOfYear, dayOfMonth);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Panel);
        builder.setView(pickerView);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Writes into the field that was tapped, captured as final when the dialog was
                // built; cancel leaves it unchanged.
                textView.setText(dayStr);
            }
        });
        builder.create().show();
    }

    /**
     * 将年、月、日合并成 yyyy-MM-dd 格式的字符串，月份从 0 开始
     */
    public String dateFormat(int mYear, int mMonth, int mDay) {
        // Turns the 0-based month into a 1-based one and zero-pads month and day, e.g. month 0 and
        // day 7 become the "01-07" part.
        return (mYear + "") + "-" + ((mMonth + 1) < 10 ? ("0" + (mMonth + 1)) : (mMonth + 1)) + "-" + ((mDay < 10) ? ("0" + mDay) : (mDay));
    }
}
