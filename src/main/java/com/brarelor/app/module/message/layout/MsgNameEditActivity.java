/*
 * One screen edits one of three values, chosen by the integer "from" extra: a task name, a send
 * date and time, or a send time of day. onCreate stores the launching intent, and initUi shows
 * either the text field or the date label for that mode. The picker dialogs fill the label and
 * record the confirmed hour and minute. onSave checks the value, puts it into that same intent and
 * returns it with the mode constant as the result code. The bEditted flag decides whether the
 * checks run at all.
 */
package com.brarelor.app.module.message.layout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.brarelor.app.utils.StringUtil;
import com.brarelor.app.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MsgNameEditActivity extends BaseActivity {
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
     * Each constant is both the value read from the "from" extra and the result code passed to
     * setResult, so the caller can tell which kind of value came back.
     */
    public static final int ACTIVITY_EDIT = 512;
    public static final int DATE_EDIT = 769;
    public static final int TIME_EDIT = 770;

    String categoryId="";
    String activityName="";
    String activityEditStr="";
    String dateStr = "";

    private int from;

    /**
     * This is the launching intent. onSave adds its result extra to it and returns it, so the
     * caller's own extras, "from" among them, come back as well.
     */
    Intent intent;

    String dayStr = "";

    String timeStr = "";

    String endTime = "";

    /**
     * These track the time picker's current position while a dialog is open. The confirm button
     * copies them into selHour and selMinute.
     */
    int hour, minute;

    /**
     * Hour and minute last confirmed in a picker. checkTime reads these, not the text shown in
     * dateEdit.
     */
    int selHour, selMinute;

    /**
     * month is zero-based, as Calendar.MONTH returns it. dateFormat adds the one.
     */
    int year, month, day;

    /**
     * This flag stays false until a picker's confirm button is pressed. While it is false, onSave
     * returns whatever dateEdit shows, including prefilled or empty text, with no range or
     * past-time check.
     */
    private boolean bEditted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_group_item);
        // Injection must come before initHeadBar and initUi, because both use the injected views
        // at once.
        ButterKnife.inject(this);
        initHeadBar();
        initData();
        initUi();
    }

    @Override
    public void initHeadBar() {
        super.initHeadBar();
        titleText.setText("编辑任务名称");
        back.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.drawable.btn_top_ok);
        rightBtn.setVisibility(View.VISIBLE);
    }

    public void initData() {
        intent = getIntent();
        // The default of 0 matches no mode. In that case initUi and onDateClick do nothing, and
        // onSave passes through all its branches without finishing.
        from = getIntent().getIntExtra("from", 0);
    }


    public void initUi() {
        // Each mode shows exactly one of activityEdit and dateEdit and hides the other.
        if (from == ACTIVITY_EDIT) {
            dateEdit.setVisibility(View.GONE);
            activityEdit.setVisibility(View.VISIBLE);
            activityName = getIntent().getStringExtra("activityName");
            groupItemTitle.setText("任务名称");
            if (!TextUtils.isEmpty(activityName)) {
                activityEdit.setText(activityName);
            }
            // Focusing the field and toggling the soft input lets typing start without a tap.
            activityEdit.setFocusable(true);
            activityEdit.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (from == DATE_EDIT) {
            dateEdit.setVisibility(View.VISIBLE);
            dateEdit.setHint("年-月-日 --:--");
            activityEdit.setVisibility(View.GONE);
            dateStr = getIntent().getStringExtra("dateStr");
            groupItemTitle.setText("选择发送日期和时间");
            // The passed dateStr is shown as text only and is never parsed. selHour and selMinute
            // stay 0 until a picker is confirmed, so only a fresh pick sets the values that
            // checkTime tests.
            if(!TextUtils.isEmpty(dateStr)){
                titleText.setText("编辑发送时间");
                dateEdit.setText(dateStr);
            }else{
                titleText.setText("选择发送时间");
            }
        } else if (from == TIME_EDIT) {
            dateEdit.setVisibility(View.VISIBLE);
            dateEdit.setHint("--:--");
            activityEdit.setVisibility(View.GONE);
            dateStr = getIntent().getStringExtra("dateStr");
            groupItemTitle.setText("会员生日当天发送时间");
            if(!TextUtils.isEmpty(dateStr)){
                titleText.setText("编辑发送时间");
                dateEdit.setText(dateStr);
            }else{
                titleText.setText("选择发送时间");
            }
        }
    }

    @OnClick(R.id.date_edit)
    public void onDateClick() {
        if (from == DATE_EDIT) {
            showDateTimePicker();
        } else if(from == TIME_EDIT){
            showTimePicker();
        }
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @OnClick(R.id.btn_right)
    public void onSave(){
        activityEditStr = activityEdit.getText().toString();
        if(from == ACTIVITY_EDIT){
            // The blank test trims, but the untrimmed text is returned. An input of "  ab " passes
            // and comes back with its spaces.
            if (TextUtils.isEmpty(activityEditStr.trim())) {
                ToastUtil.showTost(this, "请输入任务名称");
            } else if(StringUtil.containsEmoji(activityEditStr)){
                ToastUtil.showTost(this, "任务名称不能包含表情");
            } else {
                intent.putExtra("activityName", activityEditStr);
                this.setResult(ACTIVITY_EDIT, intent);
                finish();
            }
        } else if (from == DATE_EDIT) {
            // Nothing was picked, so the shown text, possibly empty, is returned as is.
            if(!bEditted){
                intent.putExtra("dateStr", dateEdit.getText());
                this.setResult(DATE_EDIT, intent);
                finish();
            }else {
                if (TextUtils.isEmpty(dateEdit.getText())) {
                    ToastUtil.showTost(this, "请选择日期时间");
                } else if(!checkTime()) {
                    ToastUtil.showTost(this, "发送时间必须在9:00~18:00之间");
                } else {
                    // This pattern matches the label text built by the date-time picker, dayStr +
                    // " " + timeStr, with a four-digit year.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = null;
                    try
                    {
                        date = format.parse(dateEdit.getText().toString());
                        Date nowDate = new Date(System.currentTimeMillis());
                        // The parsed time sits at second zero of its minute, so it is earlier than
                        // now for the rest of that minute. Confirming the picker's default of now
                        // is therefore rejected.
                        if(date.getTime() < nowDate.getTime()){
                            ToastUtil.showTost(this, "发送时间不能小于当前时间");
                            return;
                        }
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                    intent.putExtra("dateStr", dateEdit.getText());
                    this.setResult(DATE_EDIT, intent);
                    finish();
                }
            }
        } else if(from == TIME_EDIT){
            // Time-only mode has no past-time check. Only the 9:00 to 18:00 window applies.
            if(!bEditted){
                intent.putExtra("dateStr", dateEdit.getText());
                this.setResult(TIME_EDIT, intent);
                finish();
            }else {
                if (TextUtils.isEmpty(dateEdit.getText())) {
                    ToastUtil.showTost(this, "请选择时间");
                } else if(!checkTime()) {
                    ToastUtil.showTost(this, "发送时间必须在9:00~18:00之间");
                } else {
                    intent.putExtra("dateStr", dateEdit.getText());
                    this.setResult(TIME_EDIT, intent);
                    finish();
                }
            }
        }
    }

    /**
     * The date picker and 24-hour time picker both start at now. dayStr, timeStr and
     * hour/minute are seeded with now, so confirming without touching a picker writes the
     * current date and time.
     */
    public void showDateTimePicker() {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        // The same layout holds both pickers. Passing null as the root leaves parenting to the
        // dialog.
        LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.common_datetime_layout, null);
        DatePicker datePicker = (DatePicker) ll.findViewById(R.id.date_picker);
        TimePicker timePicker = (TimePicker) ll.findViewById(R.id.time_picker);
        PickerUtils.resizePikcer(datePicker);
        PickerUtils.resizePikcer(timePicker);
        timePicker.setIs24HourView(true);
        timeStr = timeFormat(hour, minute);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay,
                                      int minute) {
                // The listener's minute parameter shadows the field, so the field is set through
                // MsgNameEditActivity.this.
                hour = hourOfDay;
                MsgNameEditActivity.this.minute = minute;
                timeStr = timeFormat(hourOfDay, minute);
            }
        });
        dayStr = dateFormat(year, month, day);
        // init sets the start date and the listener together. Only dayStr follows later changes;
        // year, month and day keep their values of now.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                dayStr = dateFormat(year, monthOfYear, dayOfMonth);
            }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(MsgNameEditActivity.this, android.R.style.Theme_Holo_Light_Panel);
        builder.setView(ll);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Confirm writes the label and commits the picked time for checkTime. Cancel only
                // dismisses, leaving the label, selHour, selMinute and bEditted as they were.
                dateEdit.setText(dayStr + " " + timeStr);
                selHour = hour;
                selMinute = minute;
                bEditted = true;
            }
        });
        builder.create().show();
    }

    /**
     * This works like showDateTimePicker, but the label gets only timeStr and the date part is
     * left out.
     */
    public void showTimePicker() {
        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.common_datetime_layout, null);
        DatePicker datePicker = (DatePicker) ll.findViewById(R.id.date_picker);
        TimePicker timePicker = (TimePicker) ll.findViewById(R.id.time_picker);
        // Setting the date picker to GONE makes the shared layout show just the time picker.
        datePicker.setVisibility(View.GONE);
        PickerUtils.resizePikcer(timePicker);
        timePicker.setIs24HourView(true);
        timeStr = timeFormat(hour, minute);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay,
                                      int minute) {
                hour = hourOfDay;
                MsgNameEditActivity.this.minute = minute;
                timeStr = timeFormat(hourOfDay, minute);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(MsgNameEditActivity.this, android.R.style.Theme_Holo_Light_Panel);
        builder.setView(ll);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dateEdit.setText(timeStr);
                selHour = hour;
                selMinute = minute;
                bEditted = true;
            }
        });
        builder.create().show();
    }

    /**
     * Each part is zero-padded to two digits. For example, (9, 5) gives "09:05" and (18, 30) gives
     * "18:30".
     */
    public String timeFormat(int hour, int minute) {
        String temp = "";
        if (hour < 10) {
            temp = "0" + hour;
        } else {
            temp = "" + hour;
        }
        if (minute < 10) {
            temp += ":0" + minute;
        } else {
            temp += ":" + minute;
        }
        return temp;
    }

    /**
     * The month index is zero-based, so one is added before padding. Month 0 and day 7 give
     * "-01-07" after the year, and month 11 and day 25 give "-12-25".
     */
    public String dateFormat(int year, int month, int day) {
        String temp = "";
        temp += year + "";
        temp += "-";
        if (month + 1 < 10) {
            temp += "0" + (month + 1);
        } else {
            temp += (month + 1);
        }
        temp += "-";
        if (day < 10) {
            temp += "0" + day;
        } else {
            temp += day;
        }
        return temp;
    }

    private Boolean checkTime(){
        // Hours 9 to 17 pass at any minute, and hour 18 passes only at minute 0. So 18:00 passes,
        // while 18:01 and 8:59 fail.
        if ((selHour >= 9) && (selHour <= 18) &&!((18 == selHour) && (0 != selMinute))) {
            return true;
        } else {
            return false;
        }
    }
}
