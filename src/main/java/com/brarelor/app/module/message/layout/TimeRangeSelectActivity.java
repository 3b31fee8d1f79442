/*
 * Lets the user pick an optional registration date range and an optional last-visit date range,
 * each switched on by a checkbox, and returns them to the calling screen. initData fills the
 * fields and boxes from four string extras. Tapping a date field checks its box and opens a date
 * dialog whose OK writes yyyy-MM-dd text into that field, with dayStr carrying the chosen date
 * from the picker listener to the OK handler. onSave rejects a checked range that is blank or
 * reversed, then returns all four strings with result code MSG_CHOOSE_TIME_RANGE.
 */
package com.brarelor.app.module.message.layout;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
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

public class TimeRangeSelectActivity extends BaseActivity {

    public static int MSG_CHOOSE_TIME_RANGE = 0x601; //时间范围选择的返回码

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_right)
    ImageButton rightBtn;
    @InjectView(R.id.reg_time_checkbox)
    CheckBox regTimeCheckbox;
    @InjectView(R.id.visit_time_checkbox)
    CheckBox visitTimeCheckbox;
    @InjectView(R.id.reg_start_count)
    EditText regStartCount;
    @InjectView(R.id.reg_end_count)
    EditText regEndCount;
    @InjectView(R.id.visit_start_count)
    EditText visitStartCount;
    @InjectView(R.id.visit_end_count)
    EditText visitEndCount;

    /**
     * Replaced in initData by the extras; getStringExtra returns null for a missing one, and
     * initData calls equals on regStartTime and visitStartTime, so the caller must send both, with
     * "" meaning no range.
     */
    private String regStartTime = "";
    private String regEndTime = "";
    private String visitStartTime = "";
    private String visitEndTime = "";

    int year;
    int month;
    int day;
    String dayStr; //选择的返回值
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_time_range_layout);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        txTopBar.setText("选择时间");
        back.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.drawable.btn_top_ok);
        rightBtn.setVisibility(View.VISIBLE);

        // Removing the key listener stops keyboard editing, so these fields get text only from the
        // date dialog or initData.
        regStartCount.setKeyListener(null);
        regEndCount.setKeyListener(null);
        visitStartCount.setKeyListener(null);
        visitEndCount.setKeyListener(null);
        // Unchecking the box by tapping it clears both dates; this listener runs only on a click,
        // not when code calls setChecked.
        regTimeCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean ischeck = ((CheckBox) view).isChecked();
                if (ischeck == false) {
                    regStartCount.setText("");
                    regEndCount.setText("");
                }
            }
        });
        visitTimeCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean ischeck = ((CheckBox) view).isChecked();
                if (ischeck == false) {
                    visitStartCount.setText("");
                    visitEndCount.setText("");
                }
            }
        });
    }

    private void initData() {
        regStartTime = getIntent().getStringExtra("regStartTime");
        regEndTime = getIntent().getStringExtra("regEndTime");
        visitStartTime = getIntent().getStringExtra("visitStartTime");
        visitEndTime = getIntent().getStringExtra("visitEndTime");
        // A non-empty start checks the box and shows both stored values; an empty start leaves the
        // box clear and the fields empty.
        if (regStartTime.equals("")) {
            regTimeCheckbox.setChecked(false);
        } else {
            regTimeCheckbox.setChecked(true);
            regStartCount.setText(regStartTime);
            regEndCount.setText(regEndTime);
        }

        if (visitStartTime.equals("")) {
            visitTimeCheckbox.setChecked(false);
        } else {
            visitTimeCheckbox.setChecked(true);
            visitStartCount.setText(visitStartTime);
            visitEndCount.setText(visitEndTime);
        }
    }

    @OnClick(R.id.btn_right)
    public void onSave() {
        // All four fields are read even when a box is unchecked; unchecked ranges are dropped when
        // the result is built below.
        regStartTime = regStartCount.getText().toString();
        regEndTime = regEndCount.getText().toString();
        visitStartTime = visitStartCount.getText().toString();
        visitEndTime = visitEndCount.getText().toString();
        if (regTimeCheckbox.isChecked()) {
            if (regStartTime.equals("") || regEndTime.equals("")) {
                ToastUtil.showTost(this, "请选择注册时间范围");
                return;
            } else if (regStartTime.compareTo(regEndTime) > 0) {
                ToastUtil.showTost(this, "注册开始时间不能大于结束时间");
                return;
            }
        }
        if (visitTimeCheckbox.isChecked()) {
            if (visitStartTime.equals("") || visitEndTime.equals("")) {
                ToastUtil.showTost(this, "请选择最后来访时间范围");
                return;
            } else if (visitStartTime.compareTo(visitEndTime) > 0) {
                ToastUtil.showTost(this, "最后来访开始时间不能大于结束时间");
                return;
            }
        }
        // Values are returned as the fields read them when their box is checked, and as ""
        // otherwise.
        Intent intent = new Intent(this, GroupMsgDetailActivity.class);
        intent.putExtra("regStartTime", regTimeCheckbox.isChecked() ? regStartTime : "");
        intent.putExtra("regEndTime", regTimeCheckbox.isChecked() ? regEndTime : "");
        intent.putExtra("visitStartTime", visitTimeCheckbox.isChecked() ? visitStartTime : "");
        intent.putExtra("visitEndTime", visitTimeCheckbox.isChecked() ? visitEndTime : "");
        setResult(MSG_CHOOSE_TIME_RANGE, intent);
        finish();
    }

    /**
     * Checks the matching box as soon as the field is tapped, before any date is confirmed, so
     * cancelling the dialog still leaves the box checked.
     */
    @OnClick({R.id.reg_start_count, R.id.reg_end_count, R.id.visit_start_count, R.id.visit_end_count})
    public void onClick(EditText editText) {
        showDatePicker(editText);
        switch (editText.getId()) {
            case R.id.reg_start_count:
            case R.id.reg_end_count:
                regTimeCheckbox.setChecked(true);
                break;
            case R.id.visit_start_count:
            case R.id.visit_end_count:
                visitTimeCheckbox.setChecked(true);
                break;
        }
    }

    @OnClick({R.id.reg_time_layout, R.id.visit_time_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reg_time_layout:
                // Flips the box; since setChecked fires no click listener, unchecking here keeps
                // the shown dates, though onSave returns "" for an unchecked range.
                regTimeCheckbox.setChecked(regTimeCheckbox.isChecked() ? false : true);
                break;
            case R.id.visit_time_layout:
                visitTimeCheckbox.setChecked(visitTimeCheckbox.isChecked() ? false : true);
                break;
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    /**
     * Back finishes the activity and returns true so the key is consumed; other keys keep the
     * default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }


    /**
     * 显示日期选择器，确定后把日期写入 editText
     */
    public void showDatePicker(final EditText editText) {
        // The dialog always opens on today's date, not on the date already shown in the field.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        final LinearLayout timePickerView = (LinearLayout) getLayoutInflater().inflate(R.layout.common_datetime_layout, null);
        final DatePicker datePicker = (DatePicker) timePickerView.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) timePickerView.findViewById(R.id.time_picker);
        timePicker.setVisibility(View.GONE);

        PickerUtils.resizePikcer(datePicker);

        /**
         * 将年、月、日合并成 yyyy-MM-dd 格式的字符串
         */
        dayStr = dateFormat(year, month, day);
        // Because dayStr is seeded with today just above, OK without moving the picker writes
        // today's date. The listener's parameters shadow the year, month and day fields, so only
        // dayStr changes as the user scrolls.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {

                dayStr = dateFormat(year, monthOfYear, dayOfMonth);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Panel);
        builder.setView(timePickerView);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        }).setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // OK copies the latest dayStr into the field; cancel only dismisses the dialog and
                // leaves the text as it was.
                editText.setText(dayStr);
            }
        });
        builder.create().show();
    }
    /**
     * 将年、月、日合并成 yyyy-MM-dd 格式的字符串，月份从 0 开始
     */
    public String dateFormat(int mYear, int mMonth, int mDay) {
        // The month is 0-based and gets 1 added: mMonth 8 with mDay 3 gives the parts 09 and 03,
        // and mMonth 9 with mDay 12 gives 10 and 12. The year is appended without padding.
        return (mYear + "") + "-" + ((mMonth + 1) < 10 ? ("0" + (mMonth + 1)) : (mMonth + 1)) + "-" + ((mDay < 10) ? ("0" + mDay) : (mDay));
    }
}
