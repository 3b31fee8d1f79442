/*
 * Edits one group SMS task: its name, send time, content and target shops, plus optional customer
 * filters by tag, visit count and registration or last-visit time range, and then submits it
 * through a presenter. onCreate binds the views and reads an optional activeId extra; if it is
 * present, it asks the presenter for the saved task, whose reply in onGetGroupSmsDetail fills both
 * the labels and the string fields sent on submit. Each editable row opens another activity with
 * startActivityForResult, and onActivityResult tells the results apart by resultCode rather than
 * requestCode, updating the same fields. The server-sent editable flag gates every editing
 * handler, and onClickedRightBtn checks the required values before handing all fields to the
 * presenter.
 */
package com.brarelor.app.module.message.layout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.message.Event.CreateSmsActiveEvent;
import com.brarelor.app.module.message.Interface.GroupMsgDetailInterface;
import com.brarelor.app.module.message.adapter.SendTagAdapter;
import com.brarelor.app.module.message.model.GroupMsgData;
import com.brarelor.app.module.message.model.ShopSelectBean;
import com.brarelor.app.module.message.presenter.GroupMsgDetailPresenter;
import com.brarelor.app.utils.FlowTag.FlowTagLayout;
import com.brarelor.app.utils.FlowTag.OnTagClickListener;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives loading, detail and submit callbacks as the GroupMsgDetailInterface handed to the
 * presenter in initData.
 */
public class GroupMsgDetailActivity extends BaseActivity implements GroupMsgDetailInterface {

    /**
     * Bound fields are package-private because the generated injector assigns them directly.
     */
    @InjectView(R.id.tx_top_bar)
    TextView titleText;

    @InjectView(R.id.btn_right)
    ImageButton btnRight;

    @InjectView(R.id.back)
    RelativeLayout back;

    @InjectView(R.id.activity_text)
    TextView activityText;

    @InjectView(R.id.msg_group_text)
    TextView msgGroupText;

    @InjectView(R.id.date_text)
    TextView dateText;

    @InjectView(R.id.empty_shop_text)
    TextView emptyShopText;

    @InjectView(R.id.shop_name_text)
    TextView shopNameText;

    @InjectView(R.id.tag_checkbox)
    CheckBox tagCheckBox;
    @InjectView(R.id.choice_tag_layout)
    RelativeLayout choiceTagLayout;

    @InjectView(R.id.count_checkbox)
    CheckBox countCheckBox;
    @InjectView(R.id.choice_count_layout)
    RelativeLayout choiceCountLayout;
    @InjectView(R.id.choose_count_text)
    TextView chooseCountText;

    @InjectView(R.id.time_range_checkbox)
    CheckBox timeRangeCheckBox;
    @InjectView(R.id.choice_time_range_layout)
    RelativeLayout choiceTimeRangeLayout;
    @InjectView(R.id.choose_time_range_text)
    TextView chooseTimeRangeText;


    //选择了的标签
    @InjectView(R.id.tag_layout)
    FlowTagLayout selectedTagLayout;
    /**
     * Shows the names of the selected tags in selectedTagLayout. It is refilled with
     * clearAndAddAll when tags load from the server or come back from the picker.
     */
    SendTagAdapter sendTagAdapter;

    GroupMsgDetailPresenter presenter;
    /**
     * Shops chosen when not all shops are targeted. Their ids go to the shop picker as its
     * preselection, and the list is emptied when all shops are chosen.
     */
    List<ShopSelectBean> listEntities;
    /**
     * Empty means a new task. A non-empty id loads the saved task and is passed to submit.
     */
    String activeId = "";
    /**
     * Shop names joined with a full-width comma, for display only.
     */
    String shopNames="";
    /**
     * Set from the picker's selectTags extra and cleared when the tag box is unchecked. It is not
     * among the submitted values.
     */
    String selectTags="";
    /**
     * Tag names and tag ids as parallel lists, index for index. Both are passed to the tag picker
     * as the current selection.
     */
    ArrayList tagSelectedDataList;
    ArrayList tagSelectedIdList;
    private String countStr = "";
    /**
     * "-1" means no visit-count filter, "0" means exactly startCount visits, and "1" means
     * startCount to endCount visits.
     */
    private String visitCountType = "-1";
    private String startCount = "",endCount="";
    /**
     * Send time as submitted; submit is refused while it is empty.
     */
    private String dateTime = "";
    /**
     * When true, shops are sent as "1" and selShops stays empty.
     */
    private Boolean isAllShop = false;
    /**
     * Comma-joined shop ids sent to the server, for example "3,7".
     */
    private String selShops = "";
    /**
     * Comma-joined tag ids sent to the server.
     */
    private String selTags = "";
    private String content = "";
    /**
     * An empty start time means that part of the time range is unset.
     */
    private String regStartTime = "",regEndTime="",visitStartTime="",visitEndTime="";
    /**
     * Starts true so that a new task can be edited; the server reply can lock it.
     */
    private boolean editable=true;
    private String editInfo="不能编辑此活动";//不能编辑时的提示

    /**
     * ButterKnife.inject must run before initHeadBar and initView, because both use the bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_by_group_layout);
        ButterKnife.inject(this);
        initHeadBar();
        // An existing task hides the save button, which initHeadBar had just shown, until a change
        // reveals it again: an editable checkbox tap or any returned result.
        String smsId = getIntent().getStringExtra("activeId");
        if (smsId != null && !smsId.isEmpty()) {
            activeId = smsId;
            btnRight.setVisibility(View.INVISIBLE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
        }
        initData();
        initView();
    }

    @Override
    public void initHeadBar() {
        super.initHeadBar();
        titleText.setText("编辑短信群发");
        back.setVisibility(View.VISIBLE);
        btnRight.setBackgroundResource(R.drawable.btn_top_save);
        btnRight.setVisibility(View.VISIBLE);
    }

    /**
     * listEntities is created before the detail request so that the reply can fill it.
     */
    public void initData() {
        listEntities = new ArrayList<>();
        presenter = new GroupMsgDetailPresenter(this);
        if (!activeId.isEmpty())
            presenter.getGroupSmsDetail(this, activeId);
    }

    /**
     * The three checkboxes use plain listeners here instead of ButterKnife bindings, so that each
     * tap can be undone when the task is locked.
     */
    public void initView() {
        tagCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap has already flipped the checkbox, so flipping it back after the editInfo
                // toast cancels the change.
                if(!editable)
                {
                    ToastUtil.showTost(GroupMsgDetailActivity.this,editInfo);
                    tagCheckBox.setChecked(!tagCheckBox.isChecked());
                }else{
                    btnRight.setVisibility(View.VISIBLE);
                boolean checked = ((CheckBox)v).isChecked();
                if (checked) {
                    // Checking only shows the chooser row; no tag values change until the picker
                    // returns.
                    choiceTagLayout.setVisibility(View.VISIBLE);
                } else {
                    // Unchecking drops the tag names, ids and strings, so submit sends no tags,
                    // and hides both the chooser row and the selected tags.
                    choiceTagLayout.setVisibility(View.GONE);
                    selectTags="";
                    selTags = "";
                    tagSelectedDataList.clear();
                    tagSelectedIdList.clear();
                    selectedTagLayout.setVisibility(View.GONE);
                }}
            }
        });
        countCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!editable)
                {
                    ToastUtil.showTost(GroupMsgDetailActivity.this,editInfo);
                    countCheckBox.setChecked(!countCheckBox.isChecked());
                }else{
                    btnRight.setVisibility(View.VISIBLE);
                boolean checked = ((CheckBox) v).isChecked();
                if (checked) {
                    choiceCountLayout.setVisibility(View.VISIBLE);
                } else {
                    // Resetting to "-1" makes submit send no visit-count filter.
                    visitCountType="-1";
                    choiceCountLayout.setVisibility(View.GONE);
                    startCount="";
                    endCount="";
                    countStr="";
                    chooseCountText.setText("");
                }}
            }
        });
        timeRangeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!editable)
                {
                    ToastUtil.showTost(GroupMsgDetailActivity.this,editInfo);
                    timeRangeCheckBox.setChecked(!timeRangeCheckBox.isChecked());
                }else{
                    btnRight.setVisibility(View.VISIBLE);
                boolean checked = ((CheckBox)v).isChecked();
                if (checked) {
                    choiceTimeRangeLayout.setVisibility(View.VISIBLE);
                } else {
                    // Clearing all four times makes submit send an empty time range.
                    choiceTimeRangeLayout.setVisibility(View.GONE);
                    regStartTime="";
                    regEndTime="";
                    visitStartTime="";
                    visitEndTime="";
                    chooseTimeRangeText.setText("");
                }}
            }
        });
        initTag();
    }

    //初始化标签
    public void initTag() {
        // The tag lists are created here, so they exist before any detail reply or picker result
        // uses them.
        tagSelectedDataList = new ArrayList();
        tagSelectedIdList = new ArrayList();
        sendTagAdapter = new SendTagAdapter(this, 0, false);
        // With checking turned off, tags are display-only; tapping any tag opens the picker with
        // the whole current selection.
        selectedTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        selectedTagLayout.setAdapter(sendTagAdapter);

        selectedTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                if(!editable)
                {
                    ToastUtil.showTost(GroupMsgDetailActivity.this,editInfo);
                    return;
                }
                Intent intent = new Intent(GroupMsgDetailActivity.this, MsgTagSelectActivity.class);
                // The current names and ids go to the picker as preselection. The result comes
                // back through the MSG_SEND_CHOOSE branch of onActivityResult.
                intent.putStringArrayListExtra("tagNameList", tagSelectedDataList);
                intent.putStringArrayListExtra("tagIdList", tagSelectedIdList);
                startActivityForResult(intent, MsgTagSelectActivity.MSG_SEND_CHOOSE);
            }
        });
    }

    @Override
    public void loadDataView(StatusData Data) {

    }

    @Override
    public void showLoading() {
        // Maps the presenter's loading state onto the base activity's progress dialog.
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    @Override
    public void onGetGroupSmsDetail(GroupMsgData data) {
        if (data != null) {
            activityText.setText(data.getName());
            // The send time overwrites dateTime only when present, and dateTime is what submit
            // checks.
            if(data.getSendTime()!=null) {
                dateText.setText(data.getSendTime());
                dateTime = data.getSendTime();
            }

            // "1" means all shops, so the shop list is ignored and selShops is cleared.
            if(data.getIsAllShops()!=null && data.getIsAllShops().equals("1")) {
                shopNameText.setText("全部店铺");
                isAllShop=true;
                selShops="";
                emptyShopText.setVisibility(View.INVISIBLE);
            }else
            {
                isAllShop=false;
                List<GroupMsgData.ShopListBean> shopList = data.getShopList();
                shopNames="";
                selShops="";
                listEntities.clear();
            for (int i=0;i<shopList.size();i++)
                {
                    GroupMsgData.ShopListBean item = shopList.get(i);
                    // For example, shops "A" with id 3 and "B" with id 7 give shopNames "A，B" and
                    // selShops "3,7". The last item gets no separator.
                    shopNames = shopNames+shopList.get(i).getName()+(i==shopList.size()-1?"":"，");
                    selShops = selShops+shopList.get(i).getDeptId()+(i==shopList.size()-1?"":",");
                    ShopSelectBean shopBean=new ShopSelectBean(item.getName(),item.getDeptId(),true);
                    listEntities.add(shopBean);
                }
                // An empty shop list leaves shopNames empty, which shows the empty-shop hint and
                // hides the name label.
                if(!TextUtils.isEmpty(shopNames)){
                    emptyShopText.setVisibility(View.INVISIBLE);
                shopNameText.setText(shopNames);
                } else {
                    emptyShopText.setVisibility(View.VISIBLE);
                    shopNameText.setVisibility(View.GONE);
                }
            }
            List<GroupMsgData.TagListBean> tagList = data.getTagList();
            // When tags are present, the box is checked, the chooser row is hidden and the
            // selected tags are shown. Both lists are rebuilt together so their indexes match, and
            // selTags becomes, for example, "12,15".
            if(tagList!=null && tagList.size()>0)
            {
                tagCheckBox.setChecked(true);
                choiceTagLayout.setVisibility(View.GONE);
                selectedTagLayout.setVisibility(View.VISIBLE);
                tagSelectedDataList.clear();
                tagSelectedIdList.clear();
                selTags="";
            for (int i=0;i<tagList.size();i++)
                {
                    tagSelectedDataList.add(tagList.get(i).getName());
                    tagSelectedIdList.add(tagList.get(i).getTagId());
                    selTags = selTags+tagList.get(i).getTagId()+(i==tagList.size()-1?"":",");
                }
                sendTagAdapter.clearAndAddAll(tagSelectedDataList);
            }else
            {
                tagCheckBox.setChecked(false);
                choiceTagLayout.setVisibility(View.GONE);
                selectedTagLayout.setVisibility(View.GONE);
            }

            // The type is copied as sent. Any value other than "-1" is parsed as an int: 0 with
            // startCount "5" reads as 5 visits, and 1 with "2" and "5" reads as 2 to 5 visits. Any
            // other type leaves countStr as it was.
            visitCountType=data.getVisitCountType();
            if(data.getVisitCountType().equals("-1"))
            {
                countCheckBox.setChecked(false);
                choiceCountLayout.setVisibility(View.GONE);
            }else
            {
                choiceCountLayout.setVisibility(View.VISIBLE);
                countCheckBox.setChecked(true);
                startCount = data.getStartCount();
                endCount = data.getEndCount();
                int countType = Integer.parseInt(data.getVisitCountType());
                if (countType==0){
                    countStr = "到店" + startCount + "次的客户";
                } else if (countType==1){
                    countStr = "到店" + startCount + "次至" + endCount + "次的客户";
                }
                chooseCountText.setText("" + countStr);
            }
            // Null times become "" so that the equals checks below work and submit sends empty
            // strings.
            regStartTime=data.getRegisterTimeStart()==null?"":data.getRegisterTimeStart();
            regEndTime=data.getRegisterTimeEnd()==null?"":data.getRegisterTimeEnd();
            visitStartTime=data.getLastVisitTimeStart()==null?"":data.getLastVisitTimeStart();
            visitEndTime=data.getLastVisitTimeEnd()==null?"":data.getLastVisitTimeEnd();

            String timeRangeStr="";
            //注册时间和最后来访时间都为空则不选择时间区段复选
            if(regStartTime.equals("") && visitStartTime.equals(""))
            {
                timeRangeCheckBox.setChecked(false);
                choiceTimeRangeLayout.setVisibility(View.GONE);
            }else{
                timeRangeCheckBox.setChecked(true);
                choiceTimeRangeLayout.setVisibility(View.VISIBLE);
                // Each part is keyed on its start time alone. With both parts set, the text has
                // two lines: registration, then last visit.
                if(!regStartTime.equals("")){
                    timeRangeStr="注册时间："+regStartTime+"至"+regEndTime+"\n";
                }
                if(!visitStartTime.equals("")){
                    timeRangeStr+="最后来访时间："+visitStartTime+"至"+visitEndTime;
                }
                chooseTimeRangeText.setText(""+timeRangeStr);
            }

            if(data.getContent()!=null) {
                msgGroupText.setText(data.getContent());
                content = data.getContent();
            }
            // editable changes only when the server sends it: "1" allows editing, and any other
            // value locks every editing handler with editInfo as the toast.
            if(data.getEditable()!=null)
            editable=data.getEditable().equals("1");

            if(data.getEditeInfo()!=null)
                editInfo=data.getEditeInfo();
        }
    }

    @Override
    public void onSubmitGroupSms(StatusData data) {
        // Re-enables the save button that onClickedRightBtn disabled before the request.
        btnRight.setClickable(true);
        if (data.getState().equals("1")) {
            ToastUtil.showTost(GroupMsgDetailActivity.this, data.getInfo());
            if(data.getState().equals("1")) {
                // On state "1", the default EventBus gets a CreateSmsActiveEvent for any
                // subscriber, and then the screen closes.
                EventBus.getDefault().post(new CreateSmsActiveEvent());
                GroupMsgDetailActivity.this.finish();
            }
        } else {
            if(data.getInfo() !=null) {
                ToastUtil.showTost(GroupMsgDetailActivity.this, data.getInfo());
            }
            else {
                // Used when a failed reply carries no info text.
                ToastUtil.showTost(GroupMsgDetailActivity.this, "请求失败，请检查网络连接");
            }
        }
    }

    /**
     * Branches on the resultCode that each child activity returns; requestCode is not checked.
     * Each branch reads extras from data, so the child must return an intent along with its code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return, even one that matches no branch, shows the save button.
        btnRight.setVisibility(View.VISIBLE);
        if (resultCode == MsgNameEditActivity.ACTIVITY_EDIT) {
            String activityName = data.getStringExtra("activityName");
            // An empty returned name keeps the old label.
            if (!TextUtils.isEmpty(activityName))
                activityText.setText(activityName);
        } else if (resultCode == MsgNameEditActivity.DATE_EDIT) {
            String dateStr = data.getStringExtra("dateStr");
            if (!TextUtils.isEmpty(dateStr))
                dateText.setText(dateStr);
            // dateTime takes the returned string even when it is empty, while the label keeps its
            // old text; submit checks dateTime.
            dateTime = dateStr;
        } else if (resultCode == MsgContentEditActivity.SEND_BY_GROUP) {
            String sendMsg = data.getStringExtra("sendMsg");
            // Only the label changes here; onClickedRightBtn reads the content back from it.
            msgGroupText.setText(sendMsg);
        } else if (resultCode == ShopSelectActivity.GROUP_MUTIPLE_MODE) {
            List<ShopSelectBean> shopList = data.getParcelableArrayListExtra("shops");
            boolean isAllShop=data.getBooleanExtra("isAllShop",false);
            this.isAllShop=isAllShop;
            // Choosing all shops empties the list and the ids, so the shop picker gets no
            // preselection next time.
            if(isAllShop)
            {
                shopNameText.setText("全部店铺");
                shopNameText.setVisibility(View.VISIBLE);
                selShops="";
                listEntities.clear();
                emptyShopText.setVisibility(View.INVISIBLE);
            }else{
            if (shopList != null) {
                shopNames="";
                listEntities.clear();
                listEntities.addAll(shopList);
                selShops="";
            }
            // Rebuilds names and ids from listEntities in the same separator format as
            // onGetGroupSmsDetail.
            for (int i=0;i<listEntities.size();i++) {
                shopNames = shopNames+""+listEntities.get(i).getShopName()+(i==shopList.size()-1?"":"，");
                selShops = selShops+""+listEntities.get(i).getShopId()+(i==shopList.size()-1?"":",");
            }
                if(!TextUtils.isEmpty(shopNames)){
                    emptyShopText.setVisibility(View.INVISIBLE);
                    shopNameText.setVisibility(View.VISIBLE);
                shopNameText.setText(shopNames);
                    } else {
                    emptyShopText.setVisibility(View.VISIBLE);
                    shopNameText.setVisibility(View.GONE);
                }
            }
        } else if(resultCode == MsgTagSelectActivity.MSG_SEND_CHOOSE){
            tagSelectedDataList = data.getStringArrayListExtra("tagNameList");
            ArrayList<String> tagIdList = data.getStringArrayListExtra("tagIdList");
            tagSelectedIdList = tagIdList;

            selTags="";
            // Rebuilds selTags from the returned ids, for example ["12","15"] to "12,15".
            for(int i=0;i<tagIdList.size();i++)
            {
                selTags = selTags+""+tagIdList.get(i)+(i==tagIdList.size()-1?"":",");
            }

            if(tagSelectedDataList != null && tagSelectedDataList.size() > 0){
                choiceTagLayout.setVisibility(View.GONE);
                sendTagAdapter.clearAndAddAll(tagSelectedDataList);
                selectedTagLayout.setVisibility(View.VISIBLE);
            }else{
                // An empty selection shows the chooser row again; the checkbox itself is not
                // changed.
                choiceTagLayout.setVisibility(View.VISIBLE);
                selectedTagLayout.setVisibility(View.GONE);
            }

            selectTags = data.getStringExtra("selectTags");
        } else if (resultCode == ChooseCountActivity.MSG_CHOOSE_COUNT){

            startCount = data.getStringExtra("startCount");
            endCount = data.getStringExtra("endCount");
            // countType 0 means a single count and 1 means a range. A count of 1 with "2" and "5"
            // sets visitCountType "1" and a label for 2 to 5 visits.
            int countType = data.getIntExtra("countType", 0);
            if (countType==0){
                countStr = "到店" + startCount + "次的客户";
                visitCountType="0";
            } else if (countType==1){
                countStr = "到店" + startCount + "次至" + endCount + "次的客户";
                visitCountType="1";
            }
            chooseCountText.setText("" + countStr);
        } else if (resultCode == TimeRangeSelectActivity.MSG_CHOOSE_TIME_RANGE){

            regStartTime = data.getStringExtra("regStartTime");
            regEndTime = data.getStringExtra("regEndTime");
            visitStartTime = data.getStringExtra("visitStartTime");
            visitEndTime = data.getStringExtra("visitEndTime");
            String timeRangeStr="";
            // Same display rule as onGetGroupSmsDetail: the box is unchecked only when both start
            // times are empty.
            if(regStartTime.equals("") && visitStartTime.equals(""))
            {
                timeRangeCheckBox.setChecked(false);
                choiceTimeRangeLayout.setVisibility(View.GONE);
            }else{
                timeRangeCheckBox.setChecked(true);
                choiceTimeRangeLayout.setVisibility(View.VISIBLE);
                if(!regStartTime.equals("")){
                     timeRangeStr="注册时间："+regStartTime+"至"+regEndTime+"\n";
                }
                if(!visitStartTime.equals("")){
                    timeRangeStr+="最后来访时间："+visitStartTime+"至"+visitEndTime;
                }
                chooseTimeRangeText.setText(""+timeRangeStr);
            }
        }
    }

    @OnClick(R.id.activity_layout)
    public void onActivityEdit() {
        if(!editable)
        ToastUtil.showTost(this,editInfo);
        else {
            Intent intent = new Intent(this, MsgNameEditActivity.class);
            // ACTIVITY_EDIT serves as both the "from" extra and the request code, and the child
            // returns it as the resultCode that onActivityResult matches.
            intent.putExtra("from", MsgNameEditActivity.ACTIVITY_EDIT);
            intent.putExtra("activityName", "" + activityText.getText());
            startActivityForResult(intent, MsgNameEditActivity.ACTIVITY_EDIT);
        }
    }

    @OnClick(R.id.date_layout)
    public void onDateEdit() {
        if(!editable)
            ToastUtil.showTost(this,editInfo);
        else{
        Intent intent = new Intent(this, MsgNameEditActivity.class);
        intent.putExtra("from", MsgNameEditActivity.DATE_EDIT);
        // The current label text is passed so that the editor can start from it.
        intent.putExtra("dateStr", "" + dateText.getText());
        startActivityForResult(intent, MsgNameEditActivity.DATE_EDIT);
        }
    }

    @OnClick(R.id.msg_group_layout)
    public void onMsgTemplet() {
        if(!editable)
            ToastUtil.showTost(this,editInfo);
        else {
            Intent intent = new Intent(this, MsgContentEditActivity.class);
            intent.putExtra("from", MsgContentEditActivity.SEND_BY_GROUP);
            // The current content label is passed, because the content field is refreshed only on
            // submit.
            intent.putExtra("sendMsg", "" + msgGroupText.getText());
            startActivityForResult(intent, MsgContentEditActivity.SEND_BY_GROUP);
        }
    }

    @OnClick(R.id.choose_shop_layout)
    public void toChooseShop() {
        if(!editable)
            ToastUtil.showTost(this,editInfo);
        else {
            Intent intent = new Intent(this, ShopSelectActivity.class);
            intent.putExtra("mode", ShopSelectActivity.GROUP_MUTIPLE_MODE);
            intent.putExtra("from", ShopSelectActivity.FROM_GROUP_MSG);
            // The ids of the currently chosen shops become the picker's preselection, together
            // with the all-shops flag.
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
        if(!editable)
            ToastUtil.showTost(this,editInfo);
        else {
            // Opens the same picker, with the same extras, as tapping a selected tag.
            Intent intent = new Intent(GroupMsgDetailActivity.this, MsgTagSelectActivity.class);
            intent.putStringArrayListExtra("tagNameList", tagSelectedDataList);
            intent.putStringArrayListExtra("tagIdList", tagSelectedIdList);
            startActivityForResult(intent, MsgTagSelectActivity.MSG_SEND_CHOOSE);
        }
    }

    @OnClick(R.id.tag_layout)
    public void onClickTagLayout() {
        if(!editable)
            ToastUtil.showTost(this,editInfo);
        else {
            Intent intent = new Intent(GroupMsgDetailActivity.this, MsgTagSelectActivity.class);
            intent.putStringArrayListExtra("tagNameList", tagSelectedDataList);
            intent.putStringArrayListExtra("tagIdList", tagSelectedIdList);
            startActivityForResult(intent, MsgTagSelectActivity.MSG_SEND_CHOOSE);
        }
    }

    @OnClick(R.id.choice_count_layout)
    public void onChooseCountLayout() {
        if(!editable)
            ToastUtil.showTost(this,editInfo);
        else {
            Intent intent = new Intent(GroupMsgDetailActivity.this, ChooseCountActivity.class);
            // The current count state is passed so that the picker can start from it; "-1" means
            // none is set.
            intent.putExtra("visitType", visitCountType);
            intent.putExtra("startCount", startCount);
            intent.putExtra("endCount", endCount);
            startActivityForResult(intent, ChooseCountActivity.MSG_CHOOSE_COUNT);
        }
    }

    @OnClick(R.id.choice_time_range_layout)
    public void onChooseTimeRangeLayout() {
        if(!editable)
            ToastUtil.showTost(this,editInfo);
        else {
            Intent intent = new Intent(GroupMsgDetailActivity.this, TimeRangeSelectActivity.class);
            // All four current times are passed, empty where unset.
            intent.putExtra("regStartTime", regStartTime);
            intent.putExtra("regEndTime", regEndTime);
            intent.putExtra("visitStartTime", visitStartTime);
            intent.putExtra("visitEndTime", visitEndTime);
            startActivityForResult(intent, TimeRangeSelectActivity.MSG_CHOOSE_TIME_RANGE);
        }
    }

    @OnClick(R.id.btn_right)
    public void onClickedRightBtn() {
        // The checks run in order: name, content, send time, then shops unless all shops is set.
        // The first failure shows a toast and stops. Tags, count and time range are optional and
        // are sent as held, for example visitCountType "-1".
        if(!editable)
            ToastUtil.showTost(this,editInfo);
        else{
        String name = activityText.getText().toString();
        if(name.isEmpty())
        {
            ToastUtil.showTost(this,"任务名称不能为空");
            return;
        }

        String msgContent=msgGroupText.getText().toString();
        if(msgContent.isEmpty()) {
            ToastUtil.showTost(this, "短信内容不能为空");
            return;
        }
        content=msgContent;
        if(dateTime.isEmpty()) {
            ToastUtil.showTost(this, "请选择发送时间");
            return;
        }
        if(!isAllShop && selShops.isEmpty()) {
            ToastUtil.showTost(this, "请选择店铺");
            return;
        }

        // The button stays disabled until onSubmitGroupSms re-enables it, which blocks repeat
        // submits while the request is running.
        btnRight.setClickable(false);
        presenter.submitGroupSms(this, activeId, name, dateTime, content, isAllShop ? "1" : "0", selShops, selTags,visitCountType,startCount,endCount,regStartTime,regEndTime,visitStartTime,visitEndTime);
    }
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the injector's reset so that the bound view fields are nulled after destruction.
        ButterKnife.reset(this);
    }
}
