/*
 * Lets the user write an announcement with a title, a body and a deadline, and send it to the
 * server. The deadline comes from a combined date and time dialog that writes dayStr and timeStr.
 * submit checks the fields, copies them into title, content and endTime, and starts
 * submitAnnounce. That method sends the request on a new thread, unwraps the BaseData envelope,
 * decrypting it when flagged, and passes the resulting StatusData to the main-thread handler after
 * a delay. The handler shows the server's message and, on success, posts SubmitAnnounceEvevt and
 * closes the screen.
 */
package com.brarelor.app.module.member.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarelor.app.R;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.eventbus.SubmitAnnounceEvevt;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.PickerUtils;
import com.brarelor.app.utils.StringUtil;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * 发布新公告
 */
public class NewAnnounceActivity extends BaseActivity {
    //标题控件
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.btn_top_bar_right)
    TextView barRight;
    @InjectView(R.id.announce_title)
    EditText announceTitle;
    @InjectView(R.id.announce_content)
    EditText announceContent;
    @InjectView(R.id.date_text)
    TextView dateTextView;
    /**
     * title, content and endTime are set by submit on the main thread and read by the upload
     * thread it starts right after.
     */
    private String title = "";
    private String content = "";
    private TimePickerDialog timePickerDialog;
    private DatePickerDialog datePickerDialog;
    Calendar calendar;
    /**
     * year through minute hold the moment captured when the dialog opens, and they seed both
     * pickers.
     */
    int year, month, day, hour, minute;
    /**
     * dayStr and timeStr stay empty until the dialog has been opened and not cancelled, and submit
     * rejects an empty value, so a deadline must be picked at least once.
     */
    String dayStr = "", timeStr = "";
    String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_announce_layout);
        ButterKnife.inject(this);
        initData();
        initViews();
    }

    public void initViews() {
        txTopBar.setText("编辑公告");
        back.setVisibility(View.VISIBLE);
        barRight.setText("发布");
        barRight.setVisibility(View.VISIBLE);
        announceContent.setImeOptions(EditorInfo.IME_ACTION_DONE);
        announceContent.addTextChangedListener(mTextWatcher);
        announceContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Pressing Done on the content field hides the soft keyboard.
                    case EditorInfo.IME_ACTION_DONE:
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                }
                // true is returned for every action id, so the editor's default handling never
                // runs.
                return true;
            }
        });

    }

    public void initData() {
        calendar = Calendar.getInstance();
    }


    /**
     * Opening the dialog fills dayStr and timeStr with the current time straight away, and each
     * picker change updates them. Pressing 否 puts back the values held before the dialog opened. 是 only
     * copies them into dateTextView.
     */
    public void dateTimePicKDialog() {
        Calendar calendar = Calendar.getInstance();
        // These are saved before the fields are overwritten below, because opening the dialog
        // already changes them.
        final String oldDayStr = dayStr, oldTimeStr = timeStr;
        year = calendar.get(Calendar.YEAR); //获取年月日时分
        // MONTH is stored as it comes, and dateFormat adds one when building the text.
        month = calendar.get(Calendar.MONTH);   //获取到的月份是从0开始计数
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        LinearLayout dateTimeLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.common_datetime_layout, null);
        DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.date_picker);
        TimePicker timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.time_picker);
        PickerUtils.resizePikcer(datePicker);//调整控件大小
        PickerUtils.resizePikcer(timePicker);//调整控件大小
        // 24-hour mode matches timeFormat, which prints hours 00 to 23 with no AM or PM.
        timePicker.setIs24HourView(true);
        // Seeding timeStr here means that pressing 是 without touching the picker keeps the current
        // time.
        timeStr = timeFormat(hour, minute);//时间格式化输出
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                timeStr = timeFormat(hourOfDay, minute);
            }
        });
        dayStr = dateFormat(year, month, day);//日期格式化输出
        // init sets the starting date and the listener in one call, and each change rewrites
        // dayStr.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                dayStr = dateFormat(year, month, day);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Panel);
        builder.setView(dateTimeLayout)
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dayStr = oldDayStr;
                        timeStr = oldTimeStr;
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the label changes here. submit builds the deadline from dayStr and
                        // timeStr, not from this text.
                        dateTextView.setText(dayStr + " " + timeStr);
                    }
                });
        builder.create().show();
    }


    /**
     * Pads hour and minute to two digits: 9 and 5 give "09:05", and 14 and 30 give "14:30".
     */
    public String timeFormat(int hour, int minute) {
        String temp;
        if (hour < 10)
            temp = "0" + hour;
        else
            temp = "" + hour;
        if (minute < 10)
            temp += ":0" + minute;
        else
            temp += ":" + minute;
        return temp;
    }

    /**
     * Adds one to the zero-based month and pads month and day, but not the year. Month 0 with day
     * 5 gives "-01-05" after the year, and month 11 with day 31 gives "-12-31".
     */
    public String dateFormat(int year, int month, int day) {
        return "" + year + "-" + ((month + 1) < 10 ? "0" + (month + 1) : "" + (month + 1)) + "-" + ((day < 10) ? "0" + day : "" + day);
    }

    @OnClick(R.id.btn_top_bar_right)
    void submit() {
        // Only the title is trimmed, so content made only of spaces passes the emptiness check.
        title = announceTitle.getText().toString().trim();
        content = announceContent.getText().toString();
        // endTime is built before the checks, and when they pass it is the deadline the upload
        // sends.
        endTime = dayStr + " " + timeStr;
        // The checks run in order, and the first one that fails shows its toast and stops, so at
        // most one message appears.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "公告标题不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.containsEmoji(title)) {
            Toast.makeText(this, "公告标题不能包含表情", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "公告内容不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.containsEmoji(content)) {
            Toast.makeText(this, "公告内容不能包含表情", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(dayStr) || TextUtils.isEmpty(timeStr)) {
            Toast.makeText(this, "请选择截止日期或截止时间", Toast.LENGTH_SHORT).show();
        } else {
            // The progress shown here is dismissed in submitAnnounce's finally block, however the
            // thread ends.
            if (NetUtil.isAvailableNetWork(this)) {
                this.showProgress();
                submitAnnounce(this);
            } else {
                Toast.makeText(this, this.getString(R.string.connect_network_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.date_text)
    void choiceDate() {
        dateTimePicKDialog();
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected view references once the activity is destroyed.
        ButterKnife.reset(this);
    }

    /**
     * The handler is created with the activity on the main thread, so handleMessage runs there and
     * may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 0 is a failure reported by the server, and its info text is only shown.
                case 0:
                    ToastUtil.showTost(NewAnnounceActivity.this, (String) msg.obj);
                    break;
                // what 1 is success: after the toast, subscribers on the default EventBus receive
                // SubmitAnnounceEvevt, and back() closes the screen.
                case 1:
                    ToastUtil.showTost(NewAnnounceActivity.this, (String) msg.obj);
                    EventBus.getDefault().post(new SubmitAnnounceEvevt());
                    back();
                    break;
            }
        }
    };

    public void submitAnnounce(final Context context) {
        // The request runs off the main thread, and results come back only through the handler and
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = HttpUtils.submitAnnounce(context, title, endTime, content, "", false);
                    // An empty response, a null BaseData or a status other than Config.succuess
                    // sends no message, so the user sees only the progress close.
                    if (!TextUtils.isEmpty(response)) {
                        Gson gson = new Gson();
                        BaseData baseData = gson.fromJson(response, BaseData.class);
                        if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                            String secretData;
                            // A secret of 0 means data is plain JSON and is re-serialised for
                            // parsing. Otherwise the string form of data is AES-decrypted with the
                            // stored key before parsing.
                            if (baseData.getSecret() == 0) {
                                secretData = new Gson().toJson(baseData.getData());
                            } else {
                                secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                            }
                            StatusData statusData = gson.fromJson(secretData, StatusData.class);
                            if (statusData != null) {
                                Message msg = new Message();
                                // Any state other than "1" counts as failure.
                                if (statusData.getState().equals("1")) {
                                    msg.what = 1;
                                } else {
                                    msg.what = 0;
                                }
                                msg.obj = statusData.getInfo();
                                // The message is posted 500 ms later, so the progress, dismissed
                                // at once in the finally block, closes before the toast appears.
                                handler.sendMessageDelayed(msg, 500);
                            }
                        }
                    }
                } catch (BaseException e) {
                    // Only these three exception types are caught. Each is printed, and no message
                    // is sent.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs through runOnUiThread, which depends on the context being an
                            // Activity. submit passes this.
                            dismissProgres();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Watches announceContent, where initViews attaches it, for text longer than 300 characters.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = announceContent.getSelectionStart();
            editEnd = announceContent.getSelectionEnd();
            // temp is the sequence saved in beforeTextChanged. When it is longer than 300
            // characters, the text from one before the selection start to the selection end is
            // deleted. The text is then set back into the field, and the cursor returns to the
            // start captured before the deletion.
            if (temp.length() > 300) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                announceContent.setText(s);
                announceContent.setSelection(tempSelection);
            }
        }
    };
}
