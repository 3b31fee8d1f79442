/*
 * Creates or edits one auto-group SMS send configuration: the target shops, a store-visit-count
 * condition of three kinds, the SMS type, a send frequency with day and time, and the message
 * text. onCreate injects the views, initView wires the watchers and radio listeners, and initData
 * either asks the presenter for an existing config (answered through loadDataView) or shows an
 * empty shop list. Submitting is a two-step round trip. onClickAddMsg validates the form, copies
 * it into fields and requests content verification. onVerifySmsInfo then submits directly or after
 * a dialog, and onCommitMsg posts a refresh event and closes on success. addMsg stays unclickable
 * from the verify request until one of these callbacks ends the flow.
 */
package com.brarelor.app.module.tools.layout;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.eventbus.AutoGroupMsgRefreshEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.message.layout.MsgContentEditActivity;
import com.brarelor.app.module.message.layout.ShopSelectActivity;
import com.brarelor.app.module.message.model.ShopSelectBean;
import com.brarelor.app.module.tools.Interface.AutoGroupSendMsgEditInterface;
import com.brarelor.app.module.tools.model.AutoGroupSendConfigDetailData;
import com.brarelor.app.module.tools.presenter.AutoGroupSendMsgEditPresenter;
import com.brarelor.app.utils.CusTimePickerDialog;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.DeleteDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AutoGroupMsgEditActivity extends BaseActivity implements AutoGroupSendMsgEditInterface {
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.add_shop)
    TextView addShop;
    @InjectView(R.id.shop_container)
    LinearLayout shopContainer;
    @InjectView(R.id.type2)
    RadioButton type2;
    @InjectView(R.id.type1)
    RadioButton type1;
    @InjectView(R.id.type3)
    RadioButton type3;
    @InjectView(R.id.start_count2)
    EditText startCount2;
    @InjectView(R.id.end_count2)
    EditText endCount2;
    @InjectView(R.id.start_count1)
    EditText startCount1;
    @InjectView(R.id.start_count3)
    EditText startCount3;
    @InjectView(R.id.msg_rule)
    TextView msgRule;
    /**
     * Captured once in initView. It only supplies the date picker's initial year, month and day,
     * so a long-open screen keeps the date of opening.
     */
    Calendar calendar;
    @InjectView(R.id.content_edit_text)
    EditText contentEditText;
    @InjectView(R.id.rb_day)
    RadioButton rbDay;
    @InjectView(R.id.rb_week)
    RadioButton rbWeek;
    @InjectView(R.id.rb_month)
    RadioButton rbMonth;
    @InjectView(R.id.rb_one)
    RadioButton rbOne;
    @InjectView(R.id.day_time_text)
    TextView dayTimeText;
    @InjectView(R.id.week_date_text)
    TextView weekDateText;
    @InjectView(R.id.week_time_text)
    TextView weekTimeText;
    @InjectView(R.id.month_date_text)
    TextView monthDateText;
    @InjectView(R.id.month_time_text)
    TextView monthTimeText;
    @InjectView(R.id.one_date_text)
    TextView oneDateText;
    @InjectView(R.id.one_time_text)
    TextView oneTimeText;
    @InjectView(R.id.add_msg)
    Button addMsg;
    @InjectView(R.id.radio_group)
    RadioGroup radioGroup;

    /**
     * Empty or null means a new config. The extra "configId" selects edit mode, and the same value
     * is passed back on submit.
     */
    private String configId = "";
    /**
     * type, startCount, endCount, contentStr and shopIds are a snapshot taken in onClickAddMsg.
     * The verify callback and its dialog read them later, so edits made after pressing submit are
     * not sent.
     */
    private String type = "";
    private String startCount = "";
    private String endCount = "";
    private String contentStr = "";
    private String shopIds = "";
    Toast mToast = null;
    LinearLayout toastView = null;
    ImageView image = null;
    private AutoGroupSendMsgEditPresenter presenter;
    /**
     * The selected shops. They are the single source for the shop rows, the ids handed to the shop
     * picker, and shopIds on submit.
     */
    List<ShopSelectBean> listEntities;
    /**
     * shopView, shopName and deleteShop are reassigned for every row built, so after a rebuild
     * they only refer to the last inflated row.
     */
    View shopView;
    TextView shopName;
    ImageView deleteShop;
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    //短信类型选择
    RadioGroup smsTypeRadioGroup;
    /**
     * "1" to "4" for daily, weekly, monthly and one-time sending. It is set only by the radioGroup
     * listener and by loadDataView.
     */
    String sendType = "";
    /**
     * Weekly stores a digit 1 to 7, monthly the day of month, one-time a year-month-day string,
     * and daily leaves it empty. The frequency listener resets it to "" on every switch.
     */
    String dayStr = "";
    /**
     * Always "HH:mm" when set by the time picker. It is one shared value for all frequencies, so
     * the last time picked wins.
     */
    String timeStr = "";
    //短信类型
    String smsType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.inject, and inject before initView,
        // because both look views up by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupsend_msgedit_layout);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    /**
     * Sets up the title and back button. It also adds one watcher per count box, so a value in one
     * condition clears the others and checks its radio button, and one listener each for SMS type
     * and frequency.
     */
    private void initView() {
        calendar = Calendar.getInstance();
        txTopBar.setText("按自动分组发送");
        back.setVisibility(View.VISIBLE);
        //到店次数输入框的输入监听，输入一种时清空其他几种
        startCount1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box drops to 12sp, presumably so the hint fits; any input switches to
                // 16sp. Clearing the other boxes fires their watchers with empty text, which only
                // shrink their size, so the watchers cannot loop.
                if (TextUtils.isEmpty(s.toString())) {
                    startCount1.setTextSize(12f);
                } else {
                    startCount2.setText("");
                    endCount2.setText("");
                    startCount3.setText("");
                    startCount1.setTextSize(16f);
                    type1.setChecked(true);
                }
            }
        });

        startCount2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    startCount2.setTextSize(12f);
                } else {
                    // endCount2 is not cleared here, because startCount2 and endCount2 together
                    // form the range condition of type 2.
                    startCount1.setText("");
                    startCount3.setText("");
                    type2.setChecked(true);
                    startCount2.setTextSize(16f);
                }
            }
        });
        endCount2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    endCount2.setTextSize(12f);
                } else {
                    // Mirrors the startCount2 watcher, so typing either end of the range selects
                    // type 2 without wiping the other end.
                    startCount1.setText("");
                    startCount3.setText("");
                    type2.setChecked(true);
                    endCount2.setTextSize(16f);
                }
            }
        });

        startCount3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    startCount3.setTextSize(12f);
                } else {
                    // Type 3 clears all three other boxes, including both ends of the range.
                    startCount2.setText("");
                    startCount1.setText("");
                    endCount2.setText("");
                    type3.setChecked(true);
                    startCount3.setTextSize(16f);
                }
            }
        });
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Size only: the content text is not validated here, only trimmed and checked on
                // submit.
                if (TextUtils.isEmpty(s.toString())) {
                    contentEditText.setTextSize(12f);
                } else {
                    contentEditText.setTextSize(14f);
                }
            }
        });

        //短信类型选择
        smsTypeRadioGroup = (RadioGroup) findViewById(R.id.sms_type_group);
        smsTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any other checked id leaves smsType unchanged; an empty smsType blocks
                // submission.
                switch (checkedId) {
                    case R.id.sms_type2:
                        smsType = "2";
                        break;
                    case R.id.sms_type1:
                        smsType = "1";
                        break;
                }
            }
        });

        //RadioButton 单选选中时间输入日期等选择监听
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each case shows only the fields of the chosen frequency, blanks every other
                // field, and resets dayStr and timeStr to "". A value picked under an earlier
                // frequency therefore cannot be submitted with a new one. The chosen frequency's
                // own fields keep their text on screen even though the strings are cleared.
                switch (checkedId) {
                    case R.id.rb_day:
                        sendType = "1";
                        dayTimeText.setVisibility(View.VISIBLE);
                        weekTimeText.setVisibility(View.GONE);
                        weekDateText.setVisibility(View.GONE);
                        monthDateText.setVisibility(View.GONE);
                        monthTimeText.setVisibility(View.GONE);
                        oneDateText.setVisibility(View.GONE);
                        oneTimeText.setVisibility(View.GONE);
                        //清空其他
                        weekTimeText.setText("");
                        weekDateText.setText("");
                        monthDateText.setText("");
                        monthTimeText.setText("");
                        oneDateText.setText("");
                        oneTimeText.setText("");
                        dayStr = "";
                        timeStr = "";
                        break;
                    case R.id.rb_week:
                        sendType = "2";
                        dayTimeText.setVisibility(View.GONE);
                        weekTimeText.setVisibility(View.VISIBLE);
                        weekDateText.setVisibility(View.VISIBLE);
                        monthDateText.setVisibility(View.GONE);
                        monthTimeText.setVisibility(View.GONE);
                        oneDateText.setVisibility(View.GONE);
                        oneTimeText.setVisibility(View.GONE);
                        //清空其他
                        dayTimeText.setText("");
                        monthDateText.setText("");
                        monthTimeText.setText("");
                        oneDateText.setText("");
                        oneTimeText.setText("");
                        dayStr = "";
                        timeStr = "";
                        break;
                    case R.id.rb_month:
                        sendType = "3";
                        dayTimeText.setVisibility(View.GONE);
                        weekTimeText.setVisibility(View.GONE);
                        weekDateText.setVisibility(View.GONE);
                        monthDateText.setVisibility(View.VISIBLE);
                        monthTimeText.setVisibility(View.VISIBLE);
                        oneDateText.setVisibility(View.GONE);
                        oneTimeText.setVisibility(View.GONE);
                        //清空其他
                        dayTimeText.setText("");
                        weekTimeText.setText("");
                        weekDateText.setText("");
                        oneDateText.setText("");
                        oneTimeText.setText("");
                        dayStr = "";
                        timeStr = "";
                        break;
                    case R.id.rb_one:
                        sendType = "4";
                        dayTimeText.setVisibility(View.GONE);
                        weekTimeText.setVisibility(View.GONE);
                        weekDateText.setVisibility(View.GONE);
                        monthDateText.setVisibility(View.GONE);
                        monthTimeText.setVisibility(View.GONE);
                        oneDateText.setVisibility(View.VISIBLE);
                        oneTimeText.setVisibility(View.VISIBLE);
                        //清空其他
                        dayTimeText.setText("");
                        weekTimeText.setText("");
                        weekDateText.setText("");
                        monthDateText.setText("");
                        monthTimeText.setText("");

                        dayStr = "";
                        timeStr = "";
                        break;
                }
            }
        });

    }


    private void initData() {
        // Created before any path that calls refreshShopList or selectShop, since both read it.
        listEntities = new ArrayList<>();
        presenter = new AutoGroupSendMsgEditPresenter(this);
        // With no extras, or an empty "configId", the screen starts blank with the "select shop"
        // placeholder. Otherwise the presenter fetches the config, and loadDataView fills the form
        // when it arrives.
        if (getIntent().getExtras() != null) {
            configId = getIntent().getExtras().getString("configId");
            if (configId == null || configId.equals("")) {
                refreshShopList();
            } else {
                presenter.getAutoGroupSendConfigDetail(this, configId);
            }
        } else {
            refreshShopList();
        }

    }

    /**
     * Answers the verify request made by onClickAddMsg. State "1" submits the snapshot at once,
     * and "2" asks for confirmation first. Any other state shows a dialog whose only button
     * re-enables submit. A null result re-enables submit directly.
     */
    @Override
    public void onVerifySmsInfo(StatusData data) {
        if (data != null) {
            if (data.getState().equals("1")) {
                //验证通过，提交短信内容
                presenter.submitAutoGroupSendConfig(this, configId, type, startCount, endCount, contentStr, smsType, sendType, dayStr, timeStr,
                        shopIds);
            } else if (data.getState().equals("2")) {
                //验证提示，确认后可继续提交
                DeleteDialog verifyDialog = new DeleteDialog(this, data.getInfo() + "",
                        R.mipmap.duanxin_pic_message, false, false);
                // Confirming submits without re-enabling addMsg; onCommitMsg does that when the
                // commit answer returns.
                verifyDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.submitAutoGroupSendConfig(AutoGroupMsgEditActivity.this, configId, type, startCount, endCount, contentStr, smsType, sendType, dayStr, timeStr,
                                shopIds);
                        dialog.dismiss();
                    }
                });
                // Cancelling ends the flow, so the button disabled in onClickAddMsg is made
                // clickable again.
                verifyDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addMsg.setClickable(true);
                        dialog.dismiss();
                    }
                });
                if (verifyDialog != null) {
                    // Not cancelable, so the dialog can only close through a button. Dismissing it
                    // with back would run neither listener and leave addMsg unclickable.
                    verifyDialog.setCancelable(false);
                    verifyDialog.doCreate().show();
                }
            } else {
                //短信内容有敏感词
                DeleteDialog verifyDialog2 = new DeleteDialog(this, data.getInfo() + "",
                        R.mipmap.duanxin_pic_mingan, true, false);
                // Only one button is offered, so the user has to change the text and submit again.
                // That new attempt repeats verification.
                verifyDialog2.setPositiveButton("继续修改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addMsg.setClickable(true);
                        dialog.dismiss();
                    }
                });
                if (verifyDialog2 != null) {
                    verifyDialog2.setCancelable(false);
                    verifyDialog2.doCreate().show();
                }
            }
        } else {
            addMsg.setClickable(true);
        }
    }

    /**
     * The text labels next to the frequency buttons forward to them. radioGroup.check fires the
     * frequency listener exactly as a direct tap would.
     */
    @OnClick({R.id.rb_day_text, R.id.rb_week_text, R.id.rb_month_text, R.id.rb_one_text})
    public void onClickRate(View view) {
        switch (view.getId()) {
            case R.id.rb_day_text:
                radioGroup.check(R.id.rb_day);
                break;
            case R.id.rb_week_text:
                radioGroup.check(R.id.rb_week);
                break;
            case R.id.rb_month_text:
                radioGroup.check(R.id.rb_month);
                break;
            case R.id.rb_one_text:
                radioGroup.check(R.id.rb_one);
                break;
        }
    }

    /**
     * Shows the server message and re-enables submit whatever the state. Only state "1" posts
     * AutoGroupMsgRefreshEvent on the default EventBus and closes the screen.
     */
    @Override
    public void onCommitMsg(StatusData data) {
        ToastUtil.showTost(this, data.getInfo());
        addMsg.setClickable(true);
        if (data.getState().equals("1")) {
            EventBus.getDefault().post(new AutoGroupMsgRefreshEvent());
            finish();
        }

    }

    /**
     * Lets the presenter re-enable submit when a request ends without a normal answer. The null
     * guard allows this to run after the views have been cleared.
     */
    @Override
    public void onResetChecked() {
        if (addMsg != null) {
            addMsg.setClickable(true);
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    /**
     * Fills the form from a loaded config. The frequency radio is checked before its texts are
     * set, because the check fires the listener that blanks them.
     */
    @Override
    public void loadDataView(AutoGroupSendConfigDetailData data) {
        if (data != null) {
            contentEditText.setText(data.getContent() + "");
            String typeTemp = data.getSendType();
            String smsTypeTemp = data.getSmsType();
            if (!TextUtils.isEmpty(smsTypeTemp)) {
                if (smsTypeTemp.equals("1")) {
                    smsTypeRadioGroup.check(R.id.sms_type1);
                    smsType = "1";
                } else if (smsTypeTemp.equals("2")) {
                    smsTypeRadioGroup.check(R.id.sms_type2);
                    smsType = "2";
                }
            }
            if (!TextUtils.isEmpty(typeTemp)) {
                if (typeTemp.equals("1")) {
                    radioGroup.check(R.id.rb_day);
                    dayTimeText.setText(data.getTime() + "");
                } else if (typeTemp.equals("2")) {
                    radioGroup.check(R.id.rb_week);
                    weekTimeText.setText(data.getTime() + "");
                    // Maps the stored digits to weekday characters, the reverse of initWeekPicker.
                    // For example, a day of "3" shows as "周三".
                    weekDateText.setText("周" + data.getDay().replace("1", "一").replace("2", "二").replace("3", "三").replace("4", "四").replace("5", "五").replace("6", "六").replace("7", "日"));
                } else if (typeTemp.equals("3")) {
                    radioGroup.check(R.id.rb_month);
                    // Same "号" suffix the month date picker writes.
                    monthDateText.setText(data.getDay() + "号");
                    monthTimeText.setText(data.getTime() + "");
                } else if (typeTemp.equals("4")) {
                    radioGroup.check(R.id.rb_one);
                    oneDateText.setText(data.getDay() + "");
                    oneTimeText.setText(data.getTime() + "");
                }
                sendType = typeTemp;
            }
            // Copied after the radio check on purpose: the check's listener resets both to "", and
            // the loaded values would be lost if these lines ran first. A null time or day becomes
            // the text "null" through the string concatenation.
            timeStr = data.getTime() + "";
            dayStr = data.getDay() + "";

            // The shop list is replaced rather than merged, then the rows are rebuilt.
            listEntities.clear();
            listEntities.addAll(data.getShopList());
            refreshShopList();
            // Setting a count box also fires its watcher, which checks the same radio and clears
            // the other boxes, so only the loaded condition remains filled.
            if (data.getType().equals("1")) {
                type1.setChecked(true);
                startCount1.setText(data.getStartCount());
            } else if (data.getType().equals("2")) {
                type2.setChecked(true);
                startCount2.setText(data.getStartCount());
                endCount2.setText(data.getEndCount());
            } else if (data.getType().equals("3")) {
                type3.setChecked(true);
                startCount3.setText(data.getStartCount());
            }
        }

    }


    /**
     * Opens the template editor (group templates); the chosen text comes back with result code
     * SEND_BY_GROUP. The current content goes along as "sendMsg".
     */
    @OnClick(R.id.auto_moban_layout)
    public void onMsgTemplet() {
        Intent intent = new Intent(AutoGroupMsgEditActivity.this, MsgContentEditActivity.class);
        intent.putExtra("from", MsgContentEditActivity.SEND_BY_GROUP);
        intent.putExtra("sendMsg", "" + contentEditText.getText());
        startActivityForResult(intent, 2);
    }

    @OnClick({R.id.add_shop, R.id.back})
    public void onClick1(View view) {
        // add_shop opens the multi-shop picker; back closes without saving.
        switch (view.getId()) {
            case R.id.add_shop:
                //选店铺
                selectShop();
                break;
            case R.id.back:
                finish();
                break;
        }

    }

    @OnClick(R.id.add_msg)
    public void onClickAddMsg() {
        // If no condition radio is checked, type keeps its value from the previous attempt, which
        // starts as "", and the empty check below catches a first attempt.
        if (type1.isChecked()) {
            type = "1";
            startCount = startCount1.getText().toString();
            endCount = "";
        } else if (type2.isChecked()) {
            type = "2";
            startCount = startCount2.getText().toString();
            endCount = endCount2.getText().toString();

        } else if (type3.isChecked()) {
            type = "3";
            startCount = startCount3.getText().toString();
            endCount = "";
        }
        contentStr = contentEditText.getText().toString().trim();
        shopIds = "";
        // Each id is followed by a comma, so shops with ids A and B give "A,B,". An empty list
        // gives "", which stops submission with the "select shop" message.
        for (int i = 0; i < listEntities.size(); i++) {
            shopIds += listEntities.get(i).getShopId() + ',';
        }
        if (TextUtils.isEmpty(shopIds)) {
            ToastUtil.showTost(AutoGroupMsgEditActivity.this, "请选择店铺");
            return;
        }
        if (TextUtils.isEmpty(type)) {
            ToastUtil.showTost(AutoGroupMsgEditActivity.this, "请输入会员到店次数");
            return;
        }
        // The range type needs both ends. The other types only need startCount, and all types need
        // non-empty trimmed content.
        if (type.equals("2")) {
            if (TextUtils.isEmpty(startCount)) {
                ToastUtil.showTost(AutoGroupMsgEditActivity.this, "请输入开始次数");
                return;
            }
            if (TextUtils.isEmpty(endCount)) {
                ToastUtil.showTost(AutoGroupMsgEditActivity.this, "请输入结束次数");
                return;
            }
            if (TextUtils.isEmpty(contentStr)) {
                ToastUtil.showTost(AutoGroupMsgEditActivity.this, "请输入短信内容");
                return;
            }
        } else {
            if (TextUtils.isEmpty(startCount)) {
                ToastUtil.showTost(AutoGroupMsgEditActivity.this, "请输入次数");
                return;
            }
            if (TextUtils.isEmpty(contentStr)) {
                ToastUtil.showTost(AutoGroupMsgEditActivity.this, "请输入短信内容");
                return;
            }
            if (TextUtils.isEmpty(shopIds)) {
                ToastUtil.showTost(AutoGroupMsgEditActivity.this, "请选择店铺");
                return;
            }
        }
        // The range must strictly increase: start 3 and end 5 passes, while 3 and 3 or 5 and 3 are
        // rejected.
        if (type.equals("2")) {
            if (Integer.valueOf(startCount) >= Integer.valueOf(endCount)) {
                ToastUtil.showTost(AutoGroupMsgEditActivity.this, "开始次数不能大于结束次数");
                return;
            }
        }
        if (TextUtils.isEmpty(smsType)) {
            ToastUtil.showTost(AutoGroupMsgEditActivity.this, "请选择短信类型");
            return;
        }

        //发送频率
        if (TextUtils.isEmpty(sendType)) {
            Toast.makeText(getApplicationContext(), "请选择发送频率", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Passes as soon as either a day or a time is set.
            if (TextUtils.isEmpty(dayStr) && TextUtils.isEmpty(timeStr)) {
                Toast.makeText(getApplicationContext(), "请选择时间或日期", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        //验证短信内容
        presenter.getVerifySmsContent(this, contentStr, smsType);
        // Disabled after the request is sent and re-enabled only by a verify failure, a dialog
        // button, onCommitMsg or onResetChecked, which blocks a second submit in the meantime.
        addMsg.setClickable(false);

    }





    @OnClick(R.id.msg_rule)
    public void onClickRule() {
        // Opens the SMS rule page only; nothing comes back to this screen.
        startActivity(new Intent(AutoGroupMsgEditActivity.this, MsgRuleActivity.class));
    }






    //时间和日期选择
    @OnClick({R.id.day_time_text, R.id.week_time_text, R.id.month_time_text, R.id.one_time_text, R.id.one_date_text, R.id.week_date_text, R.id.month_date_text})
    public void onClick2(View view) {
        // Every time label uses the same time picker. The month and one-time dates share the date
        // picker and are told apart by the flag, 3 for monthly and 4 for one-time, and the weekday
        // opens a list dialog.
        switch (view.getId()) {
            case R.id.day_time_text:
                initTimePicker(dayTimeText);
                break;
            case R.id.week_date_text:
                initWeekPicker(weekDateText);
                break;
            case R.id.week_time_text:
                initTimePicker(weekTimeText);
                break;
            case R.id.month_date_text:
                initDatePicker(monthDateText, 3);
                break;
            case R.id.month_time_text:
                initTimePicker(monthTimeText);
                break;
            case R.id.one_date_text:
                initDatePicker(oneDateText, 4);
                break;
            case R.id.one_time_text:
                initTimePicker(oneTimeText);
                break;
        }
    }

    /**
     * 刷新选择的店铺列表显示
     */
    private void refreshShopList() {
        // Rebuilds all rows from listEntities each time. A single shop gets the standalone
        // background and larger padding, while two or more get top, middle and bottom backgrounds
        // by position; three shops give top, mid, bottom. An empty or null list shows the
        // placeholder.
        if (listEntities != null) {
            if (listEntities.size() > 0) {
                addShop.setVisibility(View.VISIBLE);
                shopContainer.removeAllViews();
                if (listEntities.size() == 1) {
                    shopView = LayoutInflater.from(AutoGroupMsgEditActivity.this).inflate(R.layout.msg_shop_list_item, null);
                    shopName = (TextView) shopView.findViewById(R.id.shop_name);
                    deleteShop = (ImageView) shopView.findViewById(R.id.delete_shop);
                    // setPadding takes raw pixels, so this spacing does not scale with screen
                    // density.
                    shopName.setPadding(28, 28, 0, 28);
                    shopView.setBackgroundResource(R.drawable.msg_shoplist_noselect);
                    shopName.setText(listEntities.get(0).getShopName());
                    shopName.setTextSize(16f);
                    shopName.setTextColor(getResources().getColor(R.color.black));
                    deleteShop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removing the only shop leaves the list empty, so the rebuild shows
                            // the placeholder and hides addShop.
                            listEntities.remove(0);
                            refreshShopList();
                        }
                    });
                    shopContainer.addView(shopView);
                } else {
                    for (int i = 0; i < listEntities.size(); i++) {
                        shopView = LayoutInflater.from(AutoGroupMsgEditActivity.this).inflate(R.layout.msg_shop_list_item, null);
                        shopName = (TextView) shopView.findViewById(R.id.shop_name);
                        deleteShop = (ImageView) shopView.findViewById(R.id.delete_shop);
                        shopName.setPadding(20, 25, 0, 25);
                        shopName.setText(listEntities.get(i).getShopName());
                        shopName.setTextSize(16f);
                        shopName.setTextColor(getResources().getColor(R.color.black));
                        if (i == 0) {
                            shopView.setBackgroundResource(R.drawable.msg_shoplist_top);
                        } else if (i == listEntities.size() - 1) {
                            shopView.setBackgroundResource(R.drawable.msg_shoplist_bottom);
                        } else {
                            shopView.setBackgroundResource(R.drawable.msg_shoplist_mid);
                        }
                        // The captured index stays correct because every delete rebuilds all rows,
                        // so each listener's index is renewed before the next tap.
                        final int finalI = i;
                        deleteShop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listEntities.remove(finalI);
                                refreshShopList();
                            }
                        });
                        shopContainer.addView(shopView);
                    }
                }
            } else {
                initEmptyShopView();
            }
        } else {
            initEmptyShopView();
        }
    }

    /**
     * Shown when no shop is selected. addShop is hidden, and the placeholder row itself opens the
     * shop picker.
     */
    private void initEmptyShopView() {
        addShop.setVisibility(View.GONE);
        shopContainer.removeAllViews();
        shopView = LayoutInflater.from(AutoGroupMsgEditActivity.this).inflate(R.layout.msg_shop_list_item, null);
        shopName = (TextView) shopView.findViewById(R.id.shop_name);
        deleteShop = (ImageView) shopView.findViewById(R.id.delete_shop);
        shopName.setPadding(20, 25, 0, 25);
        shopName.setText("点击选择店铺");
        shopName.setTextColor(Color.parseColor("#bfbfbf"));
        deleteShop.setVisibility(View.GONE);
        shopView.setBackgroundResource(R.drawable.msg_shoplist_noselect);
        shopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectShop();
            }
        });
        shopContainer.addView(shopView);
    }

    private void selectShop() {
        Intent intent = new Intent(AutoGroupMsgEditActivity.this,
                ShopSelectActivity.class);
        // Multiple-selection mode. The current ids go along under "ids", so the picker receives
        // the present selection.
        intent.putExtra("mode", ShopSelectActivity.MUTIPLE_MODE);
        ArrayList<String> shopIds = new ArrayList<>();
        for (int i = 0; i < listEntities.size(); i++) {
            shopIds.add(listEntities.get(i).getShopId());
        }
        intent.putStringArrayListExtra("ids", shopIds);
        startActivityForResult(intent, 1);
    }

    /**
     * This branches on resultCode, not requestCode. Result 1 replaces the shop list with the
     * "shops" parcelables. Result SEND_BY_GROUP (the template editor) replaces the content only when "sendMsg" is non-empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            // Assumes data is non-null whenever the result code is 1.
            listEntities.clear();
            List<ShopSelectBean> shopSelectBeans = data
                    .getParcelableArrayListExtra("shops");
            listEntities.addAll(shopSelectBeans);
            refreshShopList();
        } else if (resultCode == MsgContentEditActivity.SEND_BY_GROUP) {
            //短信内容选择返回
            if (!TextUtils.isEmpty(data.getStringExtra("sendMsg"))) {
                contentEditText.setText(data.getStringExtra("sendMsg") + "");
            }
        }
    }

    //对话框形式的时间选择
    public void initTimePicker(final TextView textView) {
        // The dialog always opens at 08:00 in 24-hour form, whatever the label already shows. Hour
        // and minute are zero-padded, so 9 and 5 give "09:05", which is written to the label and
        // to timeStr.
        timePickerDialog = new CusTimePickerDialog(this, android.R.style.Theme_Holo_Light_Panel, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String hour = "";
                if (hourOfDay < 10) {
                    hour = "0" + hourOfDay;
                } else {
                    hour = hourOfDay + "";
                }
                String min = "";
                if (minute < 10) {
                    min = "0" + minute;
                } else {
                    min = minute + "";
                }
                textView.setText(hour + ":" + min);
                timeStr = textView.getText().toString();
                timePickerDialog.dismiss();

            }
        }, 8, 0, true);
        timePickerDialog.show();
    }

    //flag标记此控件是按月的日选择(3)还是单次的日期选择(4)
    public void initDatePicker(final TextView textView, final int flag) {
        // With flag 3 only the day is kept: day 5 shows "5号" and stores "5". With flag 4 dayStr is
        // year-month-day, with the zero-based month plus one, so month index 2 is written as 3.
        // Values under 10 are appended as plain numbers without padding.
        datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Panel, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (flag == 3) {
                    StringBuilder stringBuilder = new StringBuilder().append(dayOfMonth < 10 ? (dayOfMonth + 0) : dayOfMonth);
                    textView.setText(stringBuilder + "号");
                    dayStr = stringBuilder.toString();
                } else {
                    textView.setText(new StringBuilder().append(year + "").append("-").append((month + 1) < 10 ? (month + 1 + 0) : (month + 1)).append("-").append((dayOfMonth < 10) ? (dayOfMonth + 0) : dayOfMonth));
                    dayStr = textView.getText().toString();
                }
                datePickerDialog.dismiss();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        //按月选择时隐藏前两个选择控件，只留日的选择
        if (flag == 3) {
            ((ViewGroup) ((ViewGroup) datePickerDialog.getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
            ((ViewGroup) ((ViewGroup) datePickerDialog.getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
        }
        // For flag 3 the year and month spinners were hidden just above, before showing, so only
        // the day can be chosen.
        datePickerDialog.show();
    }


    /**
     * Writes the chosen label and stores its digit in dayStr, so "周三" becomes "3". This is the
     * form loadDataView turns back into the label.
     */
    public void initWeekPicker(final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Panel);
        final String[] items = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(items[which] + "");
                dayStr = textView.getText().toString().replace("周", "").replace("一", "1").replace("二", "2").replace("三", "3")
                        .replace("四", "4").replace("五", "5").replace("六", "6").replace("日", "7");
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
