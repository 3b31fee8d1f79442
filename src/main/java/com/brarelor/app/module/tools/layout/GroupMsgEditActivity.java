/*
 * Lets a user create or edit a scheduled group SMS setup: pick a shop, tick groups of its members,
 * write the text, choose an SMS type, a frequency and a day and time, then save. onCreate builds
 * the presenter and tag adapter in initTag, then initUi attaches listeners and, when a configId
 * extra is present, asks the presenter for the stored setup, which returns through loadDataView.
 * Shop and template choices come back through onActivityResult, and a new shop leads to
 * onGetShopGroup. Saving validates the form and sends the text for checking; only after
 * onGetVerifySmsContent approves, or the user confirms, is the setup submitted, and onCommitMsg
 * closes the screen on success. The fields type, smsType, dayStr, timeStr, tagAllGroupIds and
 * tagChoicedGroupIds hold the form state, and the listeners keep them in step with the widgets.
 */
package com.brarelor.app.module.tools.layout;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.eventbus.GroupSendEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.model.GroupBean;
import com.brarelor.app.module.message.layout.MsgContentEditActivity;
import com.brarelor.app.module.message.layout.ShopSelectActivity;
import com.brarelor.app.module.message.model.ShopSelectBean;
import com.brarelor.app.module.tools.Interface.GroupSendMsgEditInterface;
import com.brarelor.app.module.tools.adapter.GroupSendMsgEditAdapter;
import com.brarelor.app.module.tools.model.GroupSendConfigDetailData;
import com.brarelor.app.module.tools.presenter.GroupSendMsgEditPresenter;
import com.brarelor.app.utils.CusTimePickerDialog;
import com.brarelor.app.utils.FlowTag.FlowTagLayout;
import com.brarelor.app.utils.FlowTag.OnTagSelectListener;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.widget.DeleteDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GroupMsgEditActivity extends BaseActivity implements GroupSendMsgEditInterface {

    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.choice_shop_btn)
    TextView choiceShopBtn;
    @InjectView(R.id.total_people)
    TextView totalPeople;
    @InjectView(R.id.choosed_people)
    TextView choosedPeople;
    @InjectView(R.id.shop_tag_layout)
    FlowTagLayout shopTagLayout;
    @InjectView(R.id.sms_rule)
    TextView smsRule;
    @InjectView(R.id.msg_edit)
    EditText msgEdit;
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
    @InjectView(R.id.choose_all)
    CheckBox chooseAllCheckBox;
    @InjectView(R.id.choose_text)
    TextView chooseText;
    @InjectView(R.id.add_group_msg)
    Button addGroupMsgBtn;
    /**
     * Both radio groups are looked up with findViewById in initUi rather than injected.
     */
    RadioGroup radioGroup, smsTypeRadioGroup;
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    ShopSelectBean shopBean;
    /**
     * type holds the frequency code: "1" day, "2" week, "3" month, "4" one-time. dayStr and
     * timeStr hold the picked day and the "HH:mm" time, and they are emptied whenever the
     * frequency changes. configId stays empty unless an existing setup was opened.
     */
    String shopId = "", configId = "", msgEditStr = "", type = "", dayStr = "", timeStr = "", smsType = "";
    /**
     * memCount is the member total of the shown groups and choiceCount that of the ticked ones.
     * allCheckBoxFlag is set to TAGCHOOSE just before tag selection changes the select-all box,
     * which tells the box's listener the change did not come from the user; otherwise it is -1.
     */
    int memCount = 0, choiceCount = 0, TAGCHOOSE = 1, allCheckBoxFlag = -1;
    Toast mToast = null;
    LinearLayout toastView = null;
    ImageView image = null;
    private GroupSendMsgEditAdapter sendMsgEditAdapter;
    /**
     * tagGroupBeanList backs the adapter with groups of type "2" removed; the positions reported
     * by the tag layout index into this list.
     */
    private List<GroupBean> tagGroupBeanList, configGroupListTemp;
    Calendar calendar;
    GroupSendMsgEditPresenter presenter;
    /**
     * Both are comma-terminated id lists such as "5,8,". Select-all state is decided by plain
     * string equality, so the two lists only match when they hold the ids in the same order.
     */
    String tagAllGroupIds = "", tagChoicedGroupIds = "";//存储所有组Id、选中的组Id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initTag must run before initUi, because initUi may call
        // presenter.getGroupSendConfigDetail and its checkbox listener uses the adapter and lists
        // that initTag creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_send_msg_edit_layout);
        ButterKnife.inject(this);
        initHeadBar();
        initTag();
        initUi();
    }

    /**
     * Sets the fixed title and shows the back button after the base bar setup.
     */
    @Override
    public void initHeadBar() {
        super.initHeadBar();
        titleText.setText("按人工分组发送");
        back.setVisibility(View.VISIBLE);
    }

    /**
     * Wires the select-all box, the message field and both radio groups, then loads an existing
     * setup if the launching intent carries a non-empty configId.
     */
    public void initUi() {
        chooseAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A check always selects every group, sets the chosen count to memCount and copies
                // tagAllGroupIds as the chosen ids. If the check came from the tag listener, the
                // flag is reset first.
                if (isChecked) {
                    if (allCheckBoxFlag == TAGCHOOSE) {
                        allCheckBoxFlag = -1;
                    }
                    sendMsgEditAdapter.selectedAll(tagGroupBeanList, true);
                    choosedPeople.setText("" + memCount);
                    tagChoicedGroupIds = tagAllGroupIds;
                } else {
                    // An uncheck made by the tag listener only resets the flag, so the tags the
                    // user picked stay selected. An uncheck by the user clears every tag, the
                    // count and the chosen ids.
                    if (allCheckBoxFlag == TAGCHOOSE) {
                        allCheckBoxFlag = -1;
                    } else {
                        shopTagLayout.clearAllOption();
                        sendMsgEditAdapter.clearAndAddAll(tagGroupBeanList, false);
                        choosedPeople.setText("0");
                        tagChoicedGroupIds = "";
                    }
                }
            }
        });

        calendar = Calendar.getInstance();

        msgEdit.addTextChangedListener(msgTextWatcher);
        msgEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Done hides the keyboard through toggleSoftInput. Returning true consumes every editor
        // action, not only Done.
        msgEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //传入0和软键盘的状态
                        break;
                }
                return true;
            }
        });
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each frequency shows only its own date and time fields, empties the other fields
                // and clears dayStr and timeStr, so a value picked under one frequency is not
                // saved under another. loadDataView checks the button first and restores dayStr
                // and timeStr afterwards for this reason.
                switch (checkedId) {
                    case R.id.rb_one:
                        type = "4";//按单次发送
                        dayTimeText.setVisibility(View.GONE);
                        weekTimeText.setVisibility(View.GONE);
                        weekDateText.setVisibility(View.GONE);
                        monthDateText.setVisibility(View.GONE);
                        monthTimeText.setVisibility(View.GONE);
                        oneDateText.setVisibility(View.VISIBLE);
                        oneTimeText.setVisibility(View.VISIBLE);
                        dayTimeText.setText("");
                        weekTimeText.setText("");
                        weekDateText.setText("");
                        monthDateText.setText("");
                        monthTimeText.setText("");
                        dayStr = "";
                        timeStr = "";
                        break;
                    case R.id.rb_month:
                        type = "3";//按月
                        dayTimeText.setVisibility(View.GONE);
                        weekTimeText.setVisibility(View.GONE);
                        weekDateText.setVisibility(View.GONE);
                        monthDateText.setVisibility(View.VISIBLE);
                        monthTimeText.setVisibility(View.VISIBLE);
                        oneDateText.setVisibility(View.GONE);
                        oneTimeText.setVisibility(View.GONE);
                        dayTimeText.setText("");
                        weekTimeText.setText("");
                        weekDateText.setText("");
                        oneDateText.setText("");
                        oneTimeText.setText("");
                        dayStr = "";
                        timeStr = "";
                        break;
                    case R.id.rb_day:
                        type = "1";//按天
                        dayTimeText.setVisibility(View.VISIBLE);
                        weekTimeText.setVisibility(View.GONE);
                        weekDateText.setVisibility(View.GONE);
                        monthDateText.setVisibility(View.GONE);
                        monthTimeText.setVisibility(View.GONE);
                        oneDateText.setVisibility(View.GONE);
                        oneTimeText.setVisibility(View.GONE);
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
                        type = "2";//按周
                        dayTimeText.setVisibility(View.GONE);
                        weekTimeText.setVisibility(View.VISIBLE);
                        weekDateText.setVisibility(View.VISIBLE);
                        monthDateText.setVisibility(View.GONE);
                        monthTimeText.setVisibility(View.GONE);
                        oneDateText.setVisibility(View.GONE);
                        oneTimeText.setVisibility(View.GONE);
                        dayTimeText.setText("");
                        monthDateText.setText("");
                        monthTimeText.setText("");
                        oneDateText.setText("");
                        oneTimeText.setText("");
                        dayStr = "";
                        timeStr = "";
                        break;
                }
            }
        });

        smsTypeRadioGroup = (RadioGroup) findViewById(R.id.sms_type_group);
        smsTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The two SMS type buttons map to "1" and "2"; smsType stays empty until one is
                // checked, which blocks saving.
                switch (checkedId) {
                    case R.id.sms_type1:
                        smsType = "1";
                        break;
                    case R.id.sms_type2:
                        smsType = "2";
                        break;
                }
            }
        });

        // A null or empty extra is normalised to "", so submitGroupSendConfig always receives a
        // non-null configId.
        configId = getIntent().getStringExtra("configId");
        if (!TextUtils.isEmpty(configId)) {
            presenter.getGroupSendConfigDetail(this, configId);
        } else {
            configId = "";
        }
    }

    public void initTag() {
        // Creates the presenter, both group lists and the adapter, and sets the tag layout to
        // multi-select. initUi and the presenter callbacks depend on all of these existing.
        presenter = new GroupSendMsgEditPresenter(this);
        tagGroupBeanList = new ArrayList<GroupBean>();
        configGroupListTemp = new ArrayList<GroupBean>();
        sendMsgEditAdapter = new GroupSendMsgEditAdapter(this);
        shopTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        shopTagLayout.setAdapter(sendMsgEditAdapter);
        shopTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    int choiceCountTemp = 0;
                    for (int i : selectedList) {
                        sb.append(tagGroupBeanList.get(i).getGroupId()).append(",");
                        // getMemCount must hold an integer string, otherwise parseInt throws
                        // NumberFormatException.
                        choiceCountTemp = choiceCountTemp + Integer.parseInt(tagGroupBeanList.get(i).getMemCount());
                    }
                    tagChoicedGroupIds = sb.toString();
                    choiceCount = choiceCountTemp;
                    choosedPeople.setText("" + choiceCount);
                    if (tagAllGroupIds.equals(tagChoicedGroupIds)) {
                        allCheckBoxFlag = TAGCHOOSE;
                        chooseAllCheckBox.setChecked(true);
                    } else {
                        allCheckBoxFlag = TAGCHOOSE;
                        chooseAllCheckBox.setChecked(false);
                    }
                } else {
                    // With nothing selected, the flag is -1, so if the box was checked its
                    // listener takes the user-uncheck branch and also clears every tag and resets
                    // the adapter list.
                    choosedPeople.setText("0");
                    tagChoicedGroupIds = "";
                    allCheckBoxFlag = -1;
                    chooseAllCheckBox.setChecked(false);
                }
            }
        });
    }

    /**
     * Captures the text before each edit and checks it after the edit. When it is longer than 300
     * characters, the span from one character before the selection start to the selection end is
     * deleted, the field is reset to the shortened text, and the cursor is put back at the old
     * start.
     */
    TextWatcher msgTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart ;
        private int editEnd ;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = msgEdit.getSelectionStart();
            editEnd = msgEdit.getSelectionEnd();
            if (temp.length() > 300) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                msgEdit.setText(s);
                msgEdit.setSelection(tempSelection);
            }
        }
    };

    /**
     * Opens a 24-hour picker preset to 08:00. The chosen time is zero-padded to "HH:mm" (hour 8,
     * minute 5 give "08:05"), shown in textView and stored in the single timeStr. The dialog is
     * kept in a field so its listener can dismiss it.
     */
    public void initTimePicker(final TextView textView) {
        timePickerDialog = new CusTimePickerDialog(this, android.R.style.Theme_Holo_Light_Panel,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String hour = "", min = "";
                        if (hourOfDay < 10) {
                            hour = "0" + hourOfDay;
                        } else {
                            hour = "" + hourOfDay;
                        }

                        if (minute < 10) {
                            min = "0" + minute;
                        } else {
                            min = "" + minute;
                        }

                        textView.setText(hour + ":" + min);
                        timeStr = textView.getText().toString();
                        timePickerDialog.dismiss();
                    }
                }, 8, 0, true);
        timePickerDialog.show();
    }

    /**
     * flag 3 picks a day of the month: only the day goes into dayStr and is shown with the 号
     * suffix. Any other flag stores a "yyyy-MM-dd" date; month is zero-based, so month 2 and day 7
     * end in "-03-07". The picker opens on the date held by calendar, which initUi sets once.
     */
    public void initDatePicker(final TextView textView, final int flag) {
        datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Panel,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        if (flag == 3) {
                            StringBuilder temp = new StringBuilder();
                            temp.append(day < 10 ? day + 0 : day);
                            textView.setText(temp + "号");
                            dayStr = temp.toString();
                        } else {
                            textView.setText(new StringBuilder().append("" + year).append("-")
                                    .append(month + 1 < 10 ? "0" + (month + 1) : Integer.valueOf(month + 1)).append("-")
                                    .append(day < 10 ? "0" + day : day));
                            dayStr = textView.getText().toString();
                        }
                        datePickerDialog.dismiss();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // For the month day, the first two children of the picker's inner layout are hidden, which
        // leaves only the day column; this relies on the platform DatePicker's view tree.
        if (flag == 3) {
            ((ViewGroup) ((ViewGroup) datePickerDialog.getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
            ((ViewGroup) ((ViewGroup) datePickerDialog.getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
        }
        datePickerDialog.show();
    }

    /**
     * Lists the seven weekday labels and converts the chosen one to a digit for dayStr by dropping
     * 周 and mapping the remaining character, so 周三 becomes "3" and 周日 becomes "7". loadDataView
     * applies the reverse mapping when it restores a setup.
     */
    public void initWeekPicker(final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Panel);
        final String[] items = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setText("" + items[which]);
                dayStr = textView.getText().toString()
                        .replace("周", "")
                        .replace("一", "1")
                        .replace("二", "2")
                        .replace("三", "3")
                        .replace("四", "4")
                        .replace("五", "5")
                        .replace("六", "6")
                        .replace("日", "7");
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @OnClick({R.id.day_time_text, R.id.week_date_text, R.id.week_time_text, R.id.month_date_text, R.id.month_time_text,
            R.id.one_date_text, R.id.one_time_text})
    public void onClick(View view) {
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

    @OnClick(R.id.choice_shop_btn)
    public void onChoiceShop() {
        Intent intent = new Intent(this, ShopSelectActivity.class);
        intent.putExtra("mode", ShopSelectActivity.SINGLE_MODE);
        ArrayList<String> selectedShopIds = new ArrayList<String>();
        selectedShopIds.add(shopId);
        intent.putStringArrayListExtra("ids", selectedShopIds);
        startActivityForResult(intent, 1);
    }

    /**
     * Opens the template editor (group templates) with the current text. The reply comes back
     * through onActivityResult with result code SEND_BY_GROUP.
     */
    @OnClick(R.id.moban_layout)
    public void onMsgTemplet() {
        Intent intent = new Intent(this, MsgContentEditActivity.class);
        intent.putExtra("from", MsgContentEditActivity.SEND_BY_GROUP);
        intent.putExtra("sendMsg", "" + msgEdit.getText());
        startActivityForResult(intent, 2);
    }

    @Override
    public void loadDataView(GroupSendConfigDetailData detailData) {
        if (detailData != null) {
            shopId = detailData.getShopId();
            choiceShopBtn.setText("" + detailData.getShopName());
            msgEdit.setText("" + detailData.getContent());
            String typeTemp = detailData.getType();
            String smsTypeTemp = detailData.getSmsType();
            // Checking a button also fires its group listener; smsType is set explicitly as well,
            // so it matches the button either way.
            if (!TextUtils.isEmpty(smsTypeTemp)) {
                if (smsTypeTemp.equals("1")) {
                    smsTypeRadioGroup.check(R.id.sms_type1);
                    smsType = "1";
                } else if (smsTypeTemp.equals("2")) {
                    smsTypeRadioGroup.check(R.id.sms_type2);
                    smsType = "2";
                }
            }
            // Each radio button is checked before its texts are set, because the check listener
            // clears dayStr and timeStr. The final lines of this method restore both values from
            // the data.
            if (!TextUtils.isEmpty(typeTemp)) {
                if (typeTemp.equals("1")) {
                    radioGroup.check(R.id.rb_day);
                    dayTimeText.setText("" + detailData.getTime());
                } else if (typeTemp.equals("2")) {
                    radioGroup.check(R.id.rb_week);
                    weekTimeText.setText("" + detailData.getTime());
                    // Day digits are turned back into weekday characters, so a stored day "3" is
                    // shown as 周三.
                    weekDateText.setText("周" + detailData
                            .getDay()
                            .replace("1", "一")
                            .replace("2", "二")
                            .replace("3", "三")
                            .replace("4", "四")
                            .replace("5", "五")
                            .replace("6", "六")
                            .replace("7", "日"));
                } else if (typeTemp.equals("3")) {
                    radioGroup.check(R.id.rb_month);
                    monthDateText.setText(detailData.getDay() + "号");
                    monthTimeText.setText("" + detailData.getTime());
                } else if (typeTemp.equals("4")) {
                    radioGroup.check(R.id.rb_one);
                    oneDateText.setText("" + detailData.getDay());
                    oneTimeText.setText("" + detailData.getTime());
                }
                type = typeTemp;
            }
            // tagGroupBeanList first takes every group, then groups of type "2" are removed while
            // the total, the all-ids string and, for groups whose isSend is "1", the chosen count
            // and ids are built. memCount, choiceCount and tagChoicedGroupIds are added to here,
            // not reset, so they start from their current values.
            tagGroupBeanList.clear();
            configGroupListTemp.clear();
            configGroupListTemp = detailData.getGroupList();
            tagGroupBeanList.addAll(configGroupListTemp);
            //计算选择分组的总人数或所需计算的群发人数--- 获取分组的标签名称
            if (configGroupListTemp.size() > 0) {
                GroupBean groupBeanTemp = new GroupBean();
                tagAllGroupIds = "";
                for (int i = 0; i < configGroupListTemp.size(); i++) {
                    GroupBean groupBean = configGroupListTemp.get(i);
                    //跳过类型为 2 的分组
                    if (!TextUtils.isEmpty(groupBean.getType()) && groupBean.getType().equals("2")) {
                        tagGroupBeanList.remove(groupBean);
                    } else {
                        memCount = memCount + Integer.parseInt(groupBean.getMemCount());
                        tagAllGroupIds = tagAllGroupIds + groupBean.getGroupId() + ",";
                        if (groupBean.getIsSend() != null && groupBean.getIsSend().equals("1")) {
                            choiceCount = choiceCount + Integer.parseInt(groupBean.getMemCount());
                            tagChoicedGroupIds = tagChoicedGroupIds + groupBean.getGroupId() + ",";
                        }
                    }
                }
                sendMsgEditAdapter.clearAndAddAll(tagGroupBeanList, true);
                choosedPeople.setText("" + choiceCount);
                totalPeople.setText("" + memCount);
                chooseAllCheckBox.setVisibility(View.VISIBLE);
                chooseText.setVisibility(View.VISIBLE);
                // When every shown group is marked to send, checking the box runs its listener,
                // which selects every tag in the adapter.
                if (tagAllGroupIds.equals(tagChoicedGroupIds)) {
                    chooseAllCheckBox.setChecked(true);
                } else {
                    chooseAllCheckBox.setChecked(false);
                }
            }
            timeStr = "" + detailData.getTime();
            dayStr = "" + detailData.getDay();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by result code, not request code: the shop picker must reply with 1
        // and the template editor with SEND_BY_GROUP. A matching code with null data throws.
        if (resultCode == 1) {
            shopBean = data.getParcelableExtra("choiceShop");
            if (null != shopBean) {
                shopId = shopBean.getShopId();
                choiceShopBtn.setText("" + shopBean.getShopName());
                // The new shop's groups are loaded through the presenter, which hands them to
                // onGetShopGroup; that call replaces the tag list and clears the selection.
                presenter.getShopGroup(this, shopId);
            }
        } else if (resultCode == MsgContentEditActivity.SEND_BY_GROUP) {
            if (!TextUtils.isEmpty(data.getStringExtra("sendMsg"))) {
                // The message is replaced only when the editor returns non-empty text.
                msgEdit.setText("" + data.getStringExtra("sendMsg"));
            }
        }
    }

    @Override
    public void onGetShopGroup(List<GroupBean> list) {
        if (list.size() > 0) {
            tagGroupBeanList.clear();
            memCount = 0;
            tagGroupBeanList.addAll(list);
            //计算总人数--- 获取标签
            if (list.size() > 0) {
                GroupBean newGroupBean = new GroupBean();
                tagAllGroupIds = "";
                for (int i = 0; i < list.size(); i++) {
                    newGroupBean = list.get(i);
                    if (!TextUtils.isEmpty(newGroupBean.getType()) && newGroupBean.getType().equals("2")) {
                        tagGroupBeanList.remove(newGroupBean);
                    } else {
                        memCount = memCount + Integer.parseInt(newGroupBean.getMemCount());
                        tagAllGroupIds = tagAllGroupIds + newGroupBean.getGroupId() + ",";
                    }
                }
            }
            sendMsgEditAdapter.clearAndAddAll(tagGroupBeanList, false);
            totalPeople.setText("" + memCount);
            choosedPeople.setText("0");
            tagChoicedGroupIds = "";
            chooseAllCheckBox.setVisibility(View.VISIBLE);
            chooseText.setVisibility(View.VISIBLE);
            if (tagAllGroupIds.equals(tagChoicedGroupIds)) {
                chooseAllCheckBox.setChecked(true);
            } else {
                chooseAllCheckBox.setChecked(false);
            }
        }
    }

    @OnClick(R.id.add_group_msg)
    public void onSaveGroupMsg() {
        msgEditStr = msgEdit.getEditableText().toString().trim();
        if (TextUtils.isEmpty(shopId)) {
            Toast.makeText(getApplicationContext(), "请先选择店铺", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tagChoicedGroupIds)) {
            Toast.makeText(getApplicationContext(), "请选择分组", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(msgEditStr)) {
            Toast.makeText(getApplicationContext(), "请填写短信内容", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(smsType)) {
            Toast.makeText(getApplicationContext(), "请选择短信类型", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(type)) {
            Toast.makeText(getApplicationContext(), "请选择发送频率", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(dayStr) && TextUtils.isEmpty(timeStr)) {
            Toast.makeText(getApplicationContext(), "请选择时间或日期", Toast.LENGTH_SHORT).show();
        } else {
            if (NetUtil.isAvailableNetWork(this)) {
                presenter.getVerifySmsContent(this, msgEditStr, smsType);
                addGroupMsgBtn.setClickable(false);
            } else {
                // Cancels the previous toast so repeated taps do not queue several, then inserts
                // the error icon at index 0 of the toast's default view, which is cast to
                // LinearLayout.
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.connect_network_error), Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                toastView = (LinearLayout) mToast.getView();
                image = new ImageView(getApplicationContext());
                image.setImageResource(R.drawable.network_exception);
                toastView.addView(image, 0);
                mToast.show();
            }
        }
    }

    @Override
    public void onGetVerifySmsContent(StatusData statusData) {
        if (null != statusData) {
            if (!TextUtils.isEmpty(statusData.getState())) {
                if (statusData.getState().equals("0")) {
                    //短信内容包含违禁词
                    DeleteDialog deleteDialog = new DeleteDialog(this, "" + statusData.getInfo(), R.mipmap.duanxin_pic_mingan, true, false);
                    deleteDialog.setPositiveButton("继续修改", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addGroupMsgBtn.setClickable(true);
                            dialog.dismiss();
                        }
                    });
                    if (null != deleteDialog) {
                        // The dialog cannot be cancelled, so the user has to pick a button, and
                        // that button decides whether saving is re-enabled.
                        deleteDialog.setCancelable(false);
                        deleteDialog.doCreate().show();
                    }
                } else if (statusData.getState().equals("1")) {
                    //短信内容验证通过
                    presenter.submitGroupSendConfig(this, configId, type, dayStr, timeStr,
                            msgEditStr, smsType, shopId, tagChoicedGroupIds);
                } else if (statusData.getState().equals("2")) {
                    //用户确认后再提交
                    DeleteDialog deleteDialog = new DeleteDialog(this, "" + statusData.getInfo(), R.mipmap.duanxin_pic_message, false, false);
                    deleteDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.submitGroupSendConfig(GroupMsgEditActivity.this, configId, type, dayStr, timeStr,
                                    msgEditStr, smsType, shopId, tagChoicedGroupIds);
                            dialog.dismiss();
                        }
                    });
                    deleteDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addGroupMsgBtn.setClickable(true);
                            dialog.dismiss();
                        }
                    });
                    if (null != deleteDialog) {
                        deleteDialog.setCancelable(false);
                        deleteDialog.doCreate().show();
                    }
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCommitMsg(StatusData statusData) {
        if (null != statusData) {
            if (null != statusData.getState() && statusData.getState().equals("1")) {
                EventBus.getDefault().post(new GroupSendEvent());
                finish();
            }
            Toast.makeText(getApplicationContext(), "" + statusData.getInfo(), Toast.LENGTH_SHORT).show();
            if (null != addGroupMsgBtn) {
                addGroupMsgBtn.setClickable(true);
            }
        }
    }

    @Override
    public void onResetChecked() {
        if (null != addGroupMsgBtn) {
            addGroupMsgBtn.setClickable(true);
        }
    }

    @OnClick(R.id.sms_rule)
    public void onClick() {
        startActivity(new Intent(this, MsgRuleActivity.class));
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Nulls the injected fields after the base teardown, so callbacks that arrive later must
        // null-check them.
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

}
