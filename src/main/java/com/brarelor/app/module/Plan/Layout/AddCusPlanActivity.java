/*
 * Screen for creating a scheduled plan or reminder for one or more clients, with a form that
 * adapts to an integer plan type. onCreate binds the views, reads the type and an optional fixed
 * client from the intent, picks the visible sections with updateViewByType, and prepares the
 * date-time picker with a default time. Child screens opened with startActivityForResult return
 * the type, activity, template or client list, and onActivityResult tells them apart by result
 * code. submit validates the fields for the current type and builds comma-separated member and
 * customer id lists. submitPlan then posts them on a worker thread, and the outcome comes back to
 * the UI through handler.
 */
package com.brarelor.app.module.Plan.Layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brarelor.app.R;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.Constant;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.eventbus.AddMemberTaskEvent;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.CustomerHttpUtils;
import com.brarelor.app.module.Template.Layout.ChooseTemplateActivity;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.market.layout.WxChooseActivityActivity;
import com.brarelor.app.module.market.layout.WxContentTypeChooseActivity;
import com.brarelor.app.module.member.model.MyCustomerData;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.StringUtil;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 添加提醒页面
 */
public class AddCusPlanActivity extends BaseActivity {

    /**
     * Used as the request code for the client picker and also as the result code that
     * onActivityResult checks to read the chosen list.
     */
    public static final int CHOOSE_CUSTOMER = 3;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.btn_top_bar_right)
    TextView barRight;

    @InjectView(R.id.cus_title_layout)
    RelativeLayout cusTitleLayout;
    @InjectView(R.id.cus_name_tv)
    TextView cusNameTv;
    @InjectView(R.id.add_cus_btn)
    ImageView addCusBtn;

    @InjectView(R.id.type_layout)
    RelativeLayout typeLayout;
    @InjectView(R.id.type_tv)
    TextView typeTv;

    @InjectView(R.id.activity_layout)
    RelativeLayout activityLayout;
    @InjectView(R.id.activity_name)
    TextView activityNameTv;

    @InjectView(R.id.text_layout)
    LinearLayout textLayout;
    @InjectView(R.id.content_edit)
    EditText contentEdit;

    @InjectView(R.id.webUrl_layout)
    LinearLayout webUrlLayout;
    @InjectView(R.id.url_edit)
    EditText urlEdit;


    @InjectView(R.id.time_tv)
    TextView timeTv;
    @InjectView(R.id.title_et)
    EditText titleEditText;

    /**
     * Decides which form sections are shown and how submit validates content. updateViewByType
     * handles the values 1, 2, 4, 5, 6 and 7.
     */
    private int planType;
    private String activityName;
    private String activityId;
    /**
     * True when the intent carried a non-empty clientId. In that case the client cannot be changed
     * and selCusArray stays null, so only the single-client paths may run.
     */
    private boolean bSingleCus;

    private String clientId;
    private String identity;
    private String webUrl;
    private String memberName = "";
    private String title = "";
    /**
     * Holds timeTv's text in yyyy-MM-dd HH:mm format; submitPlan appends ":00" before sending it.
     */
    private String dateTime = "";

    private String content;
    /**
     * Comma-joined ids with a trailing comma, for example "12,15,". In single-client mode only one
     * of the two is assigned from clientId.
     */
    private String selMemberIds;
    private String selCustomerIds;
    private ArrayList<MyCustomerData.MyCustomerListEntity> selCusArray;
    private TimePickerView pvCustomTime;

    int selHour;
    int selMinute;

    /**
     * The handler is created on the UI thread, so handleMessage runs there even for messages sent
     * from submitPlan's worker. what 0 only shows the server's info text. what 1 also posts
     * AddMemberTaskEvent to EventBus and then closes the screen.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 0:
                    ToastUtil.showTost(AddCusPlanActivity.this, (String) msg.obj);
                    break;
                case 1:
                    EventBus.getDefault().post(new AddMemberTaskEvent());
                    ToastUtil.showTost(AddCusPlanActivity.this, (String) msg.obj);
                    back();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_mem_plan_layout);
        // Must come before initData, which hides addCusBtn and writes to cusNameTv.
        ButterKnife.inject(this);
        initData();

        initViews();
        // Runs last and fills timeTv with the default time, so submit has a value even if the
        // picker is never opened.
        initCustomTimePicker();

    }

    public void initViews() {
        back.setVisibility(View.VISIBLE);
        barRight.setBackgroundResource(R.drawable.btn_top_save);
        barRight.setVisibility(View.VISIBLE);

        updateViewByType();
    }

    public void initData() {
        // A missing extra yields 0, which matches no branch in updateViewByType and leaves the
        // layout's own visibility in place.
        planType = getIntent().getIntExtra("type", 0);
        clientId = getIntent().getStringExtra("clientId");
        identity = getIntent().getStringExtra("identity");
        // This local shadows the memberName field, which keeps its empty initial value.
        String memberName = getIntent().getStringExtra("memberName");
        // An absent or empty clientId enables multi-client selection starting from an empty list.
        // Otherwise the client is fixed, the add icon is hidden and the passed name is shown.
        if (clientId == null || clientId.isEmpty()) {
            bSingleCus = false;
            selCusArray = new ArrayList<MyCustomerData.MyCustomerListEntity>();
        } else {
            bSingleCus = true;
            addCusBtn.setVisibility(View.GONE);
            if (memberName != null) {
                cusNameTv.setText(memberName);
            }
        }

    }

    /**
     * Each handled type sets the title and shows exactly one section: the activity picker, the
     * text box or the URL box. Only types 1, 2 and 4 show the type row that leads to
     * onClickedType. Any other value changes nothing.
     */
    public void updateViewByType() {

        if (planType == 1) {
            txTopBar.setText("添加微信计划");
            typeTv.setText("微活动");
            typeLayout.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.GONE);
            webUrlLayout.setVisibility(View.GONE);
            activityLayout.setVisibility(View.VISIBLE);

        } else if (planType == 2) {

            txTopBar.setText("添加微信计划");
            typeTv.setText("文本");
            contentEdit.setHint("请输入微信分享内容");
            typeLayout.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.VISIBLE);
            activityLayout.setVisibility(View.GONE);
            webUrlLayout.setVisibility(View.GONE);

        } else if (planType == 4) {
            txTopBar.setText("添加微信计划");
            typeTv.setText("网页链接");
            typeLayout.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.GONE);
            activityLayout.setVisibility(View.GONE);
            webUrlLayout.setVisibility(View.VISIBLE);
        } else if (planType == 7) {
            txTopBar.setText("添加销售提醒");
            contentEdit.setHint("请输入提醒内容");
            typeLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
            activityLayout.setVisibility(View.GONE);
            webUrlLayout.setVisibility(View.GONE);
        } else if (planType == 5) {
            txTopBar.setText("添加短信提醒");
            contentEdit.setHint("请输入短信内容");
            typeLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
            activityLayout.setVisibility(View.GONE);
            webUrlLayout.setVisibility(View.GONE);
        } else if (planType == 6) {
            txTopBar.setText("添加电话提醒");
            contentEdit.setHint("请输入提醒内容");
            typeLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
            activityLayout.setVisibility(View.GONE);
            webUrlLayout.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.type_layout)
    public void onClickedType() {
        Intent intent = new Intent();
        intent.setClass(AddCusPlanActivity.this, WxContentTypeChooseActivity.class);
        // The current type is sent as a string. The chooser's reply arrives with result code 1 and
        // a chooseType string that onActivityResult parses as an int.
        intent.putExtra("contentType", planType + "");
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.cus_title_layout)
    public void onClickCusTitle() {

        // In single-client mode this row does nothing. Otherwise the current selection is sent as
        // selCus, and the reply is read under CHOOSE_CUSTOMER.
        if (!bSingleCus) {
            Intent intent = new Intent();
            intent.setClass(AddCusPlanActivity.this, PlanSelCusActivity.class);
            intent.putExtra("contentType", planType + "");
            intent.putExtra("selCus", selCusArray);
            startActivityForResult(intent, CHOOSE_CUSTOMER);
        }

    }

    @OnClick(R.id.activity_layout)
    public void onActivityLayout() {

        Intent intent = new Intent();
        // Sends the current activity id, which is null before the first choice. The reply is read
        // under result code 2.
        intent.putExtra("activityId", activityId);
        intent.setClass(AddCusPlanActivity.this, WxChooseActivityActivity.class);
        startActivityForResult(intent, 2);
    }

    /**
     * The checks run in order, and the first failure shows a toast and returns. They are: blank
     * title, emoji in the title, empty time, time in the past, and then the content rule for the
     * current type.
     */
    @OnClick(R.id.btn_top_bar_right)
    void submit() {
        title = titleEditText.getText().toString();
        dateTime = timeTv.getText().toString();
        // The replace call makes a title made only of spaces, such as "   ", count as empty. Tabs
        // and newlines are not stripped.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(title.replace(" ", ""))) {
            Toast.makeText(AddCusPlanActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.containsEmoji(title)) {
            ToastUtil.showTost(AddCusPlanActivity.this, "标题不能添加表情");
            return;
        }

        if (TextUtils.isEmpty(dateTime)) {
            ToastUtil.showTost(AddCusPlanActivity.this, "请选择日期时间");
            return;
        }

        // Uses the same pattern as getTime, so both the picker text and the default text parse. If
        // parsing fails anyway, the past-time check is skipped and submission continues.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date selDate = dateFormat.parse(dateTime);
            Date curDate = new Date(System.currentTimeMillis());
            // The parsed time has zero seconds, so choosing 10:30 while the clock reads 10:30:20
            // counts as past and is rejected.
            if (selDate.getTime() < curDate.getTime()) {
                ToastUtil.showTost(AddCusPlanActivity.this, "提醒时间不能小于当前时间");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reset on every submit so a value from an earlier type is not carried over. For type 1
        // content holds the activity id, and for type 4 it holds the URL.
        content = "";
        if (planType == 1) {
            if (activityId == null || activityId.isEmpty()) {
                ToastUtil.showTost(AddCusPlanActivity.this, "请选择微活动");
                return;
            } else {
                content = activityId;
            }

        } else if (planType == 2) {
            content = contentEdit.getText().toString();
            if (content == null || content.isEmpty()) {
                ToastUtil.showTost(AddCusPlanActivity.this, "请输入发送内容");
                return;
            }

        } else if (planType == 3) {

        } else if (planType == 4) {
            webUrl = urlEdit.getText().toString();
            if (webUrl == null || webUrl.isEmpty()) {
                ToastUtil.showTost(AddCusPlanActivity.this, "请输入网页链接");
                return;
            }

            if (StringUtil.containsEmoji(webUrl)) {
                ToastUtil.showTost(AddCusPlanActivity.this, "网页链接不能包含表情");
                return;
            }
            if (!webUrl.toLowerCase().startsWith("http://") &&
                    !webUrl.toLowerCase().startsWith("https://") &&
                    !webUrl.toLowerCase().startsWith("www.")) {
                ToastUtil.showTost(AddCusPlanActivity.this, "请输入正确的网页链接");
                return;
            }
            content = webUrl;

        } else if (planType == 5) {
            content = contentEdit.getText().toString();
            if (content == null || content.isEmpty()) {
                ToastUtil.showTost(AddCusPlanActivity.this, "请输入短信内容");
                return;
            }
        } else if (planType == 6) {
            // Types 6 and 7 accept empty content.
            content = contentEdit.getText().toString();
        } else if (planType == 7) {
            content = contentEdit.getText().toString();
        }

        // Identity "1" marks a member and any other value a customer, so the fixed client goes
        // into only one of the two lists.
        if (bSingleCus) {
            if (identity.equals("1")) {
                selMemberIds = clientId;
            } else {
                selCustomerIds = clientId;
            }
        } else {
            StringBuilder memberIdSb = new StringBuilder("");
            StringBuilder customerIdSb = new StringBuilder("");
            // Entries whose identity is neither "1" nor "2" are left out of both lists. Each id
            // gets a trailing comma, so members 12 and 15 give "12,15,".
            for (int i = 0; i < selCusArray.size(); ++i) {
                MyCustomerData.MyCustomerListEntity model = selCusArray.get(i);
                if (model.getIdentity().equals("1")) {
                    memberIdSb.append(selCusArray.get(i).getClientId()).append(",");
                } else if (model.getIdentity().equals("2")) {
                    customerIdSb.append(selCusArray.get(i).getClientId()).append(",");
                }
            }

            selMemberIds = memberIdSb.toString();
            selCustomerIds = customerIdSb.toString();
        }

        // submitPlan is started only when the network is reachable. Otherwise a toast is shown and
        // nothing is sent.
        if (NetUtil.isAvailableNetWork(AddCusPlanActivity.this)) {
            submitPlan(AddCusPlanActivity.this);
        } else {
            Toast.makeText(AddCusPlanActivity.this,
                    getString(R.string.connect_network_error), Toast.LENGTH_SHORT)
                    .show();
        }


    }

    @OnClick(R.id.time_tv)
    void chooseTime() {

        showDateTimePicker();
    }

    /**
     * Branches on resultCode, not requestCode, so each child screen must finish with its own code:
     * 1 for type, 2 for activity, Constant.CHOOSE_TEMPLATE for template and CHOOSE_CUSTOMER for
     * the client list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            planType = Integer.parseInt(data.getStringExtra("chooseType"));
            updateViewByType();
        } else if (resultCode == 2) {
            activityName = data.getStringExtra("selActivityName");
            activityId = data.getStringExtra("selActivityId");
            if (activityName != null) {
                activityNameTv.setText(activityName);
            }
        } else if (resultCode == Constant.CHOOSE_TEMPLATE) {
            String content = data.getStringExtra("content");
            String title = data.getStringExtra("title");

            contentEdit.setText(content);
            // The template content always replaces the text box, but the template title fills the
            // title box only when it is empty.
            if (titleEditText.getText().toString().equals("")) {
                titleEditText.setText(title);
            }
        } else if (resultCode == CHOOSE_CUSTOMER) {
            ArrayList<MyCustomerData.MyCustomerListEntity> resArray = (ArrayList<MyCustomerData.MyCustomerListEntity>) data.getSerializableExtra("selCusRes");
            // The list is replaced in place with the picker's full result, so removals made there
            // take effect here. This relies on selCusArray, which exists only in multi-client
            // mode.
            selCusArray.clear();
            selCusArray.addAll(resArray);
            updateSelCus();
        }

    }

    /**
     * Joins the names with commas and no trailing comma, so A and B give "A,B", and tints the
     * text. An empty selection clears the text but keeps the current colour.
     */
    private void updateSelCus() {

        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < selCusArray.size(); ++i) {
            sb.append(selCusArray.get(i).getName());
            if (i != selCusArray.size() - 1) {
                sb.append(",");
            }
        }

        if (sb.length() != 0) {
            cusNameTv.setText(sb);
            cusNameTv.setTextColor(Color.parseColor("#41be8e"));
        } else {
            cusNameTv.setText("");
        }
    }

    /**
     * pvCustomTime is built by initCustomTimePicker in onCreate, so this must not run before that.
     */
    public void showDateTimePicker() {
        pvCustomTime.show();
    }

    @OnClick(R.id.back)
    void back() {
        // Reached from the back button and, after a successful save, from handler.
        finish();
    }

    @OnClick(R.id.tv_tag)
    void onClickedTemplate() {
        Intent intent = new Intent();
        intent.setClass(AddCusPlanActivity.this, ChooseTemplateActivity.class);
        // Sends opType 1 to the template chooser. Its reply is matched in onActivityResult by
        // Constant.CHOOSE_TEMPLATE.
        intent.putExtra("opType", 1);
        startActivityForResult(intent, Constant.CHOOSE_TEMPLATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    /**
     * The network call and JSON parsing run on a new thread, and results reach the UI only through
     * handler. A blank response, a non-success status or a caught exception sends no message, so
     * the screen stays open. The finally block dismisses the progress indicator on the UI thread
     * whether or not a message was sent.
     */
    public void submitPlan(final Context context) {

        if (bSingleCus) {

        }
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Appending ":00" turns the yyyy-MM-dd HH:mm text into yyyy-MM-dd HH:mm:ss
                    // with zero seconds. The type is sent as a string.
                    String response = CustomerHttpUtils.submitMemberPlanRecord(context, selMemberIds, selCustomerIds, title, dateTime + ":00", content, "" + planType, false);
                    if (!TextUtils.isEmpty(response)) {
                        Gson gson = new Gson();
                        BaseData baseData = gson.fromJson(response, BaseData.class);
                        if (null != baseData) {
                            String status = baseData.getStatus();
                            if (status.equals(Config.succuess)) {
                                // 解密
                                String secretData = "";
                                // A secret of 0 means data is already a JSON value and is
                                // re-serialized with Gson. Any other value means data is an
                                // AES-encrypted string, which is decrypted with the stored key
                                // before being parsed into StatusData.
                                if (baseData.getSecret() == 0) {
                                    secretData = new Gson().toJson(baseData.getData());
                                } else {
                                    secretData = AESManager.decrypt(baseData.getData().toString(),
                                            SharePeferenceHelper.getSecretKey());
                                }
                                StatusData statusData = gson.fromJson(secretData,
                                        StatusData.class);
                                if (null != statusData) {
                                    Message msg = new Message();
                                    // State "1" becomes what 1, which notifies and closes the
                                    // screen. Any other state becomes what 0, which only shows the
                                    // info text and keeps the form.
                                    if (statusData.getState().equals("1")) {
                                        msg.what = 1;

                                    } else {
                                        msg.what = 0;
                                    }

                                    msg.obj = statusData.getInfo();
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } finally {

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgres();
                        }
                    });
                }

            }
        }).start();
    }


    /**
     * Zero-pads the hour and minute to HH:mm, so (9, 5) gives "09:05" and (14, 30) gives "14:30".
     */
    public String timeFormat(int hour, int minute) {
        String temp = "";
        if (hour < 10) {
            temp += "0" + hour;
        } else {
            temp += hour + "";
        }

        if (minute < 10) {
            temp += ":0" + minute;
        } else {
            temp += ":" + minute;
        }

        return temp;
    }

    /**
     * month is a zero-based Calendar month and is shifted by one; dateFormat(y, 0, 7) gives
     * "y-01-07".
     */
    public String dateFormat(int year, int month, int day) {
        return year + "-" +
                ((month + 1 < 10) ? ("0" + (month + 1)) : (month + 1)) + "-" +
                ((day < 10) ? ("0" + day) : (day));
    }

    /**
     * Allows 09:00 through exactly 18:00. For example, 18:00 passes, while 18:05 and 08:59 fail.
     */
    private Boolean checkTime() {
        if (selHour < 9 || selHour > 18) {
            return false;
        } else if (selHour == 18 && selMinute != 0) {
            return false;
        }
        return true;
    }

    /**
     * Builds the picker once. The selectable range runs from the current moment to endDate, where
     * Calendar month 2 is the third month. The picker opens at getDefaultTime. setType shows year
     * through minute and hides seconds, and a custom layout supplies the finish and cancel
     * controls.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2017, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        Calendar defaultDate = getDefaultTime();

        SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = sdf.format(defaultDate.getTime());
        // Seeds timeTv with the same pattern that submit parses.
        timeTv.setText(date);

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // Runs only when the finish button calls returnData. Cancelling leaves the
                // previous text in timeTv.
                String timeString = getTime(date);

                timeTv.setText(timeString);
            }
        })
                .setDate(defaultDate)
                .setRangDate(selectedDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData passes the current wheel values to onTimeSelect
                                // before dismiss closes the dialog.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomTime.dismiss();
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);

    }

    // 当前时间加30分钟，分钟向下取整到10的倍数
    private Calendar getDefaultTime() {
        // For example, at 10:47 the add gives 11:17 and the floor gives 11:10. At 23:50 add rolls
        // over to 00:20 of the next day. The default therefore lies 21 to 30 minutes ahead, which
        // passes submit's past-time check. Seconds are copied unchanged.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        selectedDate.add(Calendar.MINUTE, 30);

        Calendar defaultDate = Calendar.getInstance();
        defaultDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH),
                selectedDate.get(Calendar.HOUR_OF_DAY), (selectedDate.get(Calendar.MINUTE) / 10) * 10, selectedDate.get(Calendar.SECOND));

        return defaultDate;
    }

}
