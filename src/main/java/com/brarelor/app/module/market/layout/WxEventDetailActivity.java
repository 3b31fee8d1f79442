/*
 * Lets the user create or edit a marketing event made up of a title, the content to send, time
 * settings, target shops and target tags, and then submit it. onCreate reads a configId and an
 * eventType from the Intent. When configId is present, the presenter loads the saved event and
 * onGetWxEventDetail copies it into both the views and the plain string fields. Each form row
 * opens a picker with startActivityForResult, and onActivityResult writes the picked values back
 * into the same fields, choosing its branch by result code. The save button validates those shared
 * fields in a fixed order and passes them to presenter.submitWxEvent, and onSubmitWxEvent finishes
 * the screen on success. When the loaded event is marked not editable, every picker entry and the
 * save button only show editInfo.
 */
package com.brarelor.app.module.market.layout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.market.Interface.WxEventDetailInterface;
import com.brarelor.app.module.market.model.WxEventDetailData;
import com.brarelor.app.module.market.presenter.WxEventDetailPresenter;
import com.brarelor.app.module.message.Event.CreateSmsActiveEvent;
import com.brarelor.app.module.message.adapter.SendTagAdapter;
import com.brarelor.app.module.message.layout.MsgContentEditActivity;
import com.brarelor.app.module.message.layout.MsgNameEditActivity;
import com.brarelor.app.module.message.layout.MsgTagSelectActivity;
import com.brarelor.app.module.message.layout.ShopSelectActivity;
import com.brarelor.app.module.message.model.ShopSelectBean;
import com.brarelor.app.utils.FlowTag.FlowTagLayout;
import com.brarelor.app.utils.FlowTag.OnTagClickListener;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WxEventDetailActivity extends BaseActivity implements WxEventDetailInterface {
    /**
     * onActivityResult tests these values against the result code, not the request code, so each
     * picker must return its matching constant as its result.
     */
    public static final int EDIT_CONTENT = 1;
    public static final int CHOOSE_TIME_RANGE = 2;
    public static final int CHOOSE_NOTICE_TIME = 3;
    public static final int CHOOSE_TAG = 4;
    public static final int CHOOSE_SHOP = 5;

    /**
     * An empty configId means a new event. selShops and selTags hold comma-joined ids, and they
     * are what the save request sends for shops and tags.
     */
    String configId = "";
    String shopNames = "";
    String selectTags = "";
    private Boolean isAllShop = false;
    private String selShops = "";
    private String selTags = "";
    private String title = "";
    private String content = "";
    private String webUrl = "";
    private String activityName = "";
    private String activityId = "";

    private String startTime;
    private String endTime;
    private String noticeTime;
    private boolean isAllTags = false;
    /**
     * eventType "1" needs a time range and a notice time, while "2" hides all time rows.
     * contentType selects the content shape: "1" micro-activity, "2" text, "4" web link; "3" loads
     * nothing. A new event starts as text.
     */
    private String eventType = "0";
    private String contentType = "2";
    /**
     * Starts out editable. Only the loaded detail can turn editing off or replace editInfo, the
     * message shown to the user when editing is blocked.
     */
    private boolean editable = true;
    private String editInfo = "不能编辑此活动";

    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.btn_right)
    ImageButton btnRight;
    @InjectView(R.id.content_scrollView)
    ScrollView scrollView;
    @InjectView(R.id.activity_text)
    TextView activityText;
    @InjectView(R.id.content_layout)
    RelativeLayout contentLayout;
    @InjectView(R.id.content_text)
    TextView contentText;
    @InjectView(R.id.empty_shop_text)
    TextView emptyShopText;
    @InjectView(R.id.shop_name_text)
    TextView shopNameText;
    @InjectView(R.id.time_range_title_layout)
    LinearLayout timeRangeTitleLayout;
    @InjectView(R.id.time_range_choose_layout)
    RelativeLayout timeRangeChooseLayout;
    @InjectView(R.id.choose_time_range_text)
    TextView chooseTimeRangeText;
    @InjectView(R.id.notice_time_title_layout)
    LinearLayout noticeTimeTitleLayout;
    @InjectView(R.id.notice_time_layout)
    RelativeLayout noticeTimeLayout;
    @InjectView(R.id.notice_time_text)
    TextView noticeTimeText;
    @InjectView(R.id.choice_tag_layout)
    RelativeLayout choiceTagLayout;
    @InjectView(R.id.choice_tag_hint)
    TextView chooseTagHint;
    @InjectView(R.id.tag_layout)
    FlowTagLayout selectedTagLayout;

    /**
     * The tag name and id lists are handed to the tag picker and then replaced by its result. The
     * adapter renders the names in selectedTagLayout.
     */
    WxEventDetailPresenter presenter;
    ArrayList tagSelectedDataList;
    ArrayList tagSelectedIdList;
    SendTagAdapter sendTagAdapter;
    /**
     * Holds the currently selected shops. Their ids are sent back to the shop picker so it can
     * preselect them.
     */
    List<ShopSelectBean> listEntities;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.inject, and inject before initHeadBar,
        // because initHeadBar uses the injected back and btnRight fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_event_layout);
        ButterKnife.inject(this);
        initHeadBar();
        // The local variable shadows the field, and only a non-empty value replaces the field's ""
        // default. That default is the test initData uses to decide whether to load an event.
        String configId = getIntent().getStringExtra("configId");
        eventType = getIntent().getStringExtra("eventType");
        if (configId != null && !configId.isEmpty()) {
            this.configId = configId;
            // This overrides the visibility that initHeadBar just set. When an existing event is
            // opened, save stays hidden until some picker returns, because onActivityResult shows
            // the button again.
            btnRight.setVisibility(View.INVISIBLE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
        }
        if (eventType.equals("2")) {
            titleText.setText("微信主动营销");
        } else {
            titleText.setText("微信分层营销");
        }
        // initData creates listEntities and the presenter, and initView creates the tag lists and
        // the adapter. Both run before any user interaction can reach these fields.
        initData();
        initView();
    }

    @Override
    public void initHeadBar() {
        super.initHeadBar();
        back.setVisibility(View.VISIBLE);
        btnRight.setBackgroundResource(R.drawable.btn_top_save);
        btnRight.setVisibility(View.VISIBLE);
    }

    public void initData() {
        listEntities = new ArrayList<ShopSelectBean>();
        presenter = new WxEventDetailPresenter(this);
        // A detail request is made only for an existing event. A new event keeps the field
        // defaults.
        if (!configId.isEmpty()) {
            presenter.getWxEventDetail(this, configId);
        }
    }

    public void initView() {
        initTag();
        //主动营销不显示时间设置
        if (eventType != null && eventType.equals("2")) {
            timeRangeChooseLayout.setVisibility(View.GONE);
            timeRangeTitleLayout.setVisibility(View.GONE);
            noticeTimeTitleLayout.setVisibility(View.GONE);
            noticeTimeLayout.setVisibility(View.GONE);
        }
        // contentText scrolls on its own inside the outer ScrollView. While a finger is down, the
        // listener asks the ScrollView not to intercept, and on ACTION_UP it lets the ScrollView
        // intercept again. Returning false leaves the TextView's own scrolling and its click
        // handler working.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    WxEventDetailActivity.this.scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    WxEventDetailActivity.this.scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    public void initTag() {
        tagSelectedDataList = new ArrayList();
        tagSelectedIdList = new ArrayList();
        sendTagAdapter = new SendTagAdapter(this, 0, false);
        // FLOW_TAG_CHECKED_NONE keeps a tap from toggling a tag's checked state, so the tags act
        // only as a shortcut into the picker.
        selectedTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        selectedTagLayout.setAdapter(sendTagAdapter);
        // A tap on a tag reopens the tag picker with the current names and ids. Like chooseTag,
        // this path checks editable and passes isAllTags.
        selectedTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                if (!editable) {
                    ToastUtil.showTost(WxEventDetailActivity.this, editInfo);
                    return;
                }
                // Unlike chooseTag, this path does not send the bShowChooseTag extra.
                Intent intent = new Intent(WxEventDetailActivity.this, MsgTagSelectActivity.class);
                intent.putStringArrayListExtra("tagNameList", tagSelectedDataList);
                intent.putStringArrayListExtra("tagIdList", tagSelectedIdList);
                intent.putExtra("isAllTags", isAllTags);
                startActivityForResult(intent, MsgTagSelectActivity.MSG_SEND_CHOOSE);
            }
        });
    }

    @Override
    public void loadDataView(StatusData Data) {

    }

    @Override
    public void onGetWxEventDetail(WxEventDetailData detailData) {
        // A null detail leaves every default in place, so the screen then behaves like a new
        // event.
        if (detailData != null) {
            activityText.setText(detailData.getTitle());
            contentType = detailData.getType();
            // Only the fields for the loaded type are filled in. For example, type "4" sets webUrl
            // and shows it, while content and activityId keep their current values. Type "3"
            // changes nothing but contentType.
            if (contentType.equals("1")) {
                activityId = detailData.getActivityId();
                activityName = detailData.getActivityName();
                contentText.setText("发送类型：微活动" + "\n任务名称：" + activityName);
            } else if (contentType.equals("2")) {
                content = detailData.getContent();
                contentText.setText(content);
            } else if (contentType.equals("3")) {
            } else if (contentType.equals("4")) {
                webUrl = detailData.getWebUrl();
                contentText.setText("发送类型：网页链接" + "\n网址：" + webUrl);
            }
            // eventType is replaced by the server's execute-time type, so validation and
            // submission use this value rather than the one from the Intent.
            eventType = detailData.getExecuteTimeType();
            if (eventType.equals("1")) {
                startTime = detailData.getEffectiveBeginTime();
                endTime = detailData.getEffectiveEndTime();
                noticeTime = detailData.getExecuteTime();
                chooseTimeRangeText.setText(startTime + " ~ " + endTime);
                noticeTimeText.setText(noticeTime);
            } else if (eventType.equals("2")) {
                timeRangeChooseLayout.setVisibility(View.GONE);
                timeRangeTitleLayout.setVisibility(View.GONE);
                noticeTimeTitleLayout.setVisibility(View.GONE);
                noticeTimeLayout.setVisibility(View.GONE);
            }
            // isShop "0" means all shops. In that case selShops is emptied, because isAllShop
            // alone carries the choice.
            if (detailData.getIsShop() != null && detailData.getIsShop().equals("0")) {
                shopNameText.setText("全部店铺");
                isAllShop = true;
                selShops = "";
                emptyShopText.setVisibility(View.INVISIBLE);
            } else {
                isAllShop = false;
                List<WxEventDetailData.ShopListBean> list = detailData.getShopList();
                shopNames = "";
                selShops = "";
                listEntities.clear();
                // Builds names joined by a full-width comma for display and dept ids joined by a
                // plain comma for submission, with no separator after the last item. For example,
                // shops A (id 7) and B (id 9) give "A，B" and "7,9". Each shop is also stored as
                // selected in listEntities.
                for (int i = 0; i < list.size(); i++) {
                    WxEventDetailData.ShopListBean shopListBean = list.get(i);
                    shopNames += list.get(i).getName() + (i == list.size() - 1 ? "" : "，");
                    selShops += list.get(i).getDeptId() + (i == list.size() - 1 ? "" : ",");
                    ShopSelectBean shopBean = new ShopSelectBean(shopListBean.getName(), shopListBean.getDeptId(), true);
                    listEntities.add(shopBean);
                }
                // With no shops, the empty hint is shown and the name text is hidden.
                if (!TextUtils.isEmpty(shopNames)) {
                    emptyShopText.setVisibility(View.INVISIBLE);
                    shopNameText.setText(shopNames);
                } else {
                    emptyShopText.setVisibility(View.VISIBLE);
                    shopNameText.setVisibility(View.GONE);
                }

            }
            //标签
            if (detailData.getIsTag() != null && detailData.getIsTag().equals("0")) {
                // In all-customers mode, only the hint row shows and the tag chips are hidden.
                choiceTagLayout.setVisibility(View.VISIBLE);
                chooseTagHint.setText("全部客户");
                selectedTagLayout.setVisibility(View.GONE);
                isAllTags = true;
            } else {
                isAllTags = false;
                List<WxEventDetailData.TagListBean> tagList = detailData.getTagList();
                // A non-empty tag list refills the name list, the id list and selTags together, so
                // all three stay index-aligned. For example, ids 3 and 5 give selTags "3,5". An
                // empty list hides both the hint row and the chips.
                if (tagList != null && tagList.size() > 0) {
                    choiceTagLayout.setVisibility(View.GONE);
                    selectedTagLayout.setVisibility(View.VISIBLE);
                    tagSelectedDataList.clear();
                    tagSelectedIdList.clear();
                    selTags = "";
                    for (int i = 0; i < tagList.size(); i++) {
                        tagSelectedDataList.add(tagList.get(i).getName());
                        tagSelectedIdList.add(tagList.get(i).getTagId());
                        selTags += tagList.get(i).getTagId() + (i == tagList.size() - 1 ? "" : ",");
                    }
                    sendTagAdapter.clearAndAddAll(tagSelectedDataList);
                } else {
                    choiceTagLayout.setVisibility(View.GONE);
                    selectedTagLayout.setVisibility(View.GONE);
                }
            }
            //判断是否可编辑
            if (detailData.getEditable() != null) {
                editable = detailData.getEditable().equals("1");
            }
            if (detailData.getEditeInfo() != null) {
                editInfo = detailData.getEditeInfo();
            }
        }
    }

    @Override
    public void onSubmitWxEvent(StatusData statusData) {
        // Re-enables the save button, which onClickedRightBtn disabled before sending.
        btnRight.setClickable(true);
        // On state "1", the server's info is shown, a CreateSmsActiveEvent is posted on the
        // default EventBus for its subscribers, and the screen closes.
        if (statusData.getState().equals("1")) {
            ToastUtil.showTost(WxEventDetailActivity.this, statusData.getInfo());
            if (statusData.getState().equals("1")) {
                EventBus.getDefault().post(new CreateSmsActiveEvent());
                finish();
            }
        } else {
            // Falls back to a fixed network error message when the server sends no info.
            if (statusData.getInfo() != null) {
                ToastUtil.showTost(WxEventDetailActivity.this, statusData.getInfo());
            } else {
                ToastUtil.showTost(WxEventDetailActivity.this, "请求失败，请检查网络连接");
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning picker makes save visible, including for an existing event where onCreate
        // hid it.
        btnRight.setVisibility(View.VISIBLE);
        // The branches are checked in order, so if two of these constants share a value, the
        // earlier branch wins.
        if (resultCode == MsgNameEditActivity.ACTIVITY_EDIT) {//活动名称
            // Only a non-empty value replaces the title.
            String taskName = data.getStringExtra("activityName");
            if (!TextUtils.isEmpty(taskName)) {
                activityText.setText(taskName);
            }
        } else if (resultCode == EDIT_CONTENT) {
            // contentType is replaced with the chosen type, and only that type's value is read, in
            // the same way as in onGetWxEventDetail.
            contentType = data.getStringExtra("chooseType");
            if (contentType.equals("1")) {
                activityName = data.getStringExtra("selActivityName");
                activityId = data.getStringExtra("selActivityId");
                if (activityName != null) {
                    contentText.setText("发送类型：微活动" + "\n任务名称：" + activityName);
                }
            } else if (contentType.equals("2")) {
                content = data.getStringExtra("inputContent");
                contentText.setText(content);
            } else if (contentType.equals("4")) {
                webUrl = data.getStringExtra("inputUrl");
                contentText.setText("发送类型：网页链接" + "\n网址：" + webUrl);
            }
        } else if (resultCode == CHOOSE_TIME_RANGE) {
            startTime = data.getStringExtra("selStartTime");
            endTime = data.getStringExtra("selEndTime");
            chooseTimeRangeText.setText(startTime + " ~ " + endTime);
        } else if (resultCode == CHOOSE_NOTICE_TIME) {
            // noticeTime is assigned even when the returned value is empty, which clears it. The
            // label keeps its old text, but save will then ask for a notice time.
            String dateStr = data.getStringExtra("selTime");
            if (!TextUtils.isEmpty(dateStr)) {
                noticeTimeText.setText(dateStr);
            }
            noticeTime = dateStr;
        } else if (resultCode == MsgContentEditActivity.SEND_BY_GROUP) { //msg content
            // Only the displayed text changes here. The content field sent on save is not updated.
            String sendMsg = data.getStringExtra("sendMsg");
            contentText.setText(sendMsg);
        } else if (resultCode == ShopSelectActivity.GROUP_MUTIPLE_MODE) {  //shop select
            // An all-shops result clears the shop ids and the entity list. Otherwise a non-null
            // list replaces listEntities, and the names and ids are rebuilt with the same joining
            // rule as the load path.
            List<ShopSelectBean> list = data.getParcelableArrayListExtra("shops");
            boolean isAllShop = data.getBooleanExtra("isAllShop", false);
            this.isAllShop = isAllShop;
            if (isAllShop) {
                shopNameText.setText("全部店铺");
                shopNameText.setVisibility(View.VISIBLE);
                selShops = "";
                listEntities.clear();
                emptyShopText.setVisibility(View.INVISIBLE);
            } else {
                if (list != null) {
                    shopNames = "";
                    listEntities.clear();
                    listEntities.addAll(list);
                    selShops = "";
                }
                for (int i = 0; i < listEntities.size(); i++) {
                    shopNames += listEntities.get(i).getShopName() + (i == list.size() - 1 ? "" : "，");
                    selShops += listEntities.get(i).getShopId() + (i == list.size() - 1 ? "" : ",");
                }
                if (!TextUtils.isEmpty(shopNames)) {
                    emptyShopText.setVisibility(View.INVISIBLE);
                    shopNameText.setVisibility(View.VISIBLE);
                    shopNameText.setText(shopNames);
                } else { //无店铺
                    emptyShopText.setVisibility(View.VISIBLE);
                    shopNameText.setVisibility(View.GONE);
                }
            }
        } else if (resultCode == MsgTagSelectActivity.MSG_SEND_CHOOSE) {  //tag
            // The names are taken even for an all-tags result, and that result is read from the
            // "bIsAllTag" key, not from the "isAllTags" key that was sent. The id list and selTags
            // are replaced only when specific tags were chosen.
            tagSelectedDataList = data.getStringArrayListExtra("tagNameList");
            ArrayList<String> tagIdList = data.getStringArrayListExtra("tagIdList");
            isAllTags = data.getBooleanExtra("bIsAllTag", false);
            if (isAllTags) {
                choiceTagLayout.setVisibility(View.VISIBLE);
                chooseTagHint.setText("全部客户");
                selectedTagLayout.setVisibility(View.GONE);
            } else {
                tagSelectedIdList = tagIdList;
                selTags = "";
                for (int i = 0; i < tagIdList.size(); i++) {
                    selTags += tagIdList.get(i) + (i == tagIdList.size() - 1 ? "" : ",");
                }
                if (tagSelectedDataList != null && tagSelectedDataList.size() > 0) {
                    choiceTagLayout.setVisibility(View.GONE);
                    // The chips are shown only when at least one name came back. Otherwise the
                    // hint row is shown again.
                    sendTagAdapter.clearAndAddAll(tagSelectedDataList);
                    selectedTagLayout.setVisibility(View.VISIBLE);
                } else {
                    choiceTagLayout.setVisibility(View.VISIBLE);
                    selectedTagLayout.setVisibility(View.GONE);
                }
                // selectTags is stored only here. Submission uses selTags.
                selectTags = data.getStringExtra("selectTags");
            }
        }
    }

    @OnClick(R.id.activity_layout)
    public void onActivityEdit() {
        if (!editable) {
            ToastUtil.showTost(this, editInfo);
        } else {
            Intent intent = new Intent(this, MsgNameEditActivity.class);
            intent.putExtra("from", MsgNameEditActivity.ACTIVITY_EDIT);
            intent.putExtra("activityName", activityText.getText() + "");
            startActivityForResult(intent, MsgNameEditActivity.ACTIVITY_EDIT);
        }
    }

    @OnClick({R.id.content_text, R.id.content_layout})
    public void onMsgTemplet() {
        if (!editable) {
            ToastUtil.showTost(this, editInfo);
        } else {
            Intent intent = new Intent(this, WxCotnentEditActivity.class);
            intent.putExtra("contentType", contentType);
            if (contentType.equals("1")) {
                intent.putExtra("activityName", activityName);
                intent.putExtra("activityId", activityId);
            } else if (contentType.equals("2")) {
                intent.putExtra("content", content);
            } else if (contentType.equals("4")) {
                intent.putExtra("webUrl", webUrl);
            }
            startActivityForResult(intent, EDIT_CONTENT);
        }
    }

    @OnClick(R.id.choose_shop_layout)
    public void toChooseShop() {
        if (!editable) {
            ToastUtil.showTost(this, editInfo);
        } else {
            Intent intent = new Intent(this, ShopSelectActivity.class);
            intent.putExtra("mode", ShopSelectActivity.GROUP_MUTIPLE_MODE);
            intent.putExtra("from", ShopSelectActivity.FROM_GROUP_MSG);
            ArrayList<String> selectedShopIds = new ArrayList<>();
            for (int i = 0; i < listEntities.size(); i++) {
                selectedShopIds.add(listEntities.get(i).getShopId());
            }
            intent.putStringArrayListExtra("ids", selectedShopIds);
            intent.putExtra("isAllShop", isAllShop);
            startActivityForResult(intent, ShopSelectActivity.GROUP_MUTIPLE_MODE);
        }
    }

    @OnClick(R.id.choice_tag_layout)
    public void toChooseTagLayout() {
        chooseTag();
    }

    @OnClick(R.id.tag_layout)
    public void onClickTagLayout() {
        chooseTag();
    }

    private void chooseTag() {
        // Unlike the per-tag click listener in initTag, this path also sends bShowChooseTag as
        // true.
        if (!editable) {
            ToastUtil.showTost(this, editInfo);
        } else {
            Intent intent = new Intent(this, MsgTagSelectActivity.class);
            intent.putStringArrayListExtra("tagNameList", tagSelectedDataList);
            intent.putStringArrayListExtra("tagIdList", tagSelectedIdList);
            intent.putExtra("isAllTags", isAllTags);
            intent.putExtra("bShowChooseTag", true);
            startActivityForResult(intent, MsgTagSelectActivity.MSG_SEND_CHOOSE);
        }
    }

    @OnClick(R.id.time_range_choose_layout)
    public void onChooseTimeRangeLayout() {
        if (!editable) {
            ToastUtil.showTost(this, editInfo);
        } else {
            Intent intent = new Intent(this, WxEventTimeRangeActivity.class);
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            startActivityForResult(intent, CHOOSE_TIME_RANGE);
        }
    }

    @OnClick(R.id.notice_time_layout)
    public void onChooseNoticeTime() {
        if (!editable) {
            ToastUtil.showTost(this, editInfo);
        } else {
            // Sends a fixed "from" value together with the current notice time, which can be null.
            Intent intent = new Intent(this, WxEventTimeEditActivity.class);
            intent.putExtra("from", 770);
            intent.putExtra("time", noticeTime);
            startActivityForResult(intent, CHOOSE_NOTICE_TIME);
        }
    }

    @OnClick(R.id.btn_right)
    public void onClickedRightBtn() {
        if (!editable) {
            ToastUtil.showTost(this, editInfo);
        } else {
            String title = activityText.getText().toString();
            if (title.isEmpty()) {
                ToastUtil.showTost(this, "任务名称不能为空");
            } else {
                if (contentType.equals("1")) {
                    if (activityId == null || activityId.isEmpty()) {
                        ToastUtil.showTost(this, "请选择微活动");
                        return;
                    }
                } else if (contentType.equals("2")) {
                    if (content == null || content.isEmpty()) {
                        ToastUtil.showTost(this, "发送内容不能为空");
                        return;
                    }
                } else if (contentType.equals("4")) {
                    if (webUrl == null || webUrl.isEmpty()) {
                        ToastUtil.showTost(this, "网页链接不能为空");
                        return;
                    }
                }
                if (eventType.equals("1")) {
                    if (noticeTime == null || noticeTime.isEmpty()) {
                        ToastUtil.showTost(this, "请选择提醒时间");
                        return;
                    }
                    if (startTime == null || endTime == null || startTime.isEmpty() || endTime.isEmpty()) {
                        ToastUtil.showTost(this, "请选择有效时间范围");
                        return;
                    }
                }
                if (!isAllShop && selShops.isEmpty()) {
                    ToastUtil.showTost(this, "请选择店铺");
                } else if (!isAllTags && selTags.isEmpty()) {
                    ToastUtil.showTost(this, "请选择目标客户");
                } else {
                    // Disabled until onSubmitWxEvent re-enables it, which blocks a second submit
                    // while the request is pending.
                    btnRight.setClickable(false);
                    //在时间后拼接":00"
                    String noticeTimeString = startTime + " " + noticeTime + ":00";
                    presenter.submitWxEvent(this, eventType, contentType, configId, title, content, activityId, activityName,
                            webUrl, startTime, endTime, noticeTimeString, isAllShop, selShops, isAllTags, selTags);
                }
            }
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after the super call, this clears the view fields that inject set.
        ButterKnife.reset(this);
    }

    @Override
    public void showLoading() {
        // The presenter drives the loading indicator through these two methods, which delegate to
        // BaseActivity.
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }
}
