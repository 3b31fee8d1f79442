/*
 * Edits one message task: a name, message text, target shops or all shops, optional customer tags
 * and a send-limit type, then submits them through VisitMsgDetailPresenter. onCreate reads an
 * optional "activeId" extra. When it is present, the presenter loads the saved task and
 * onGetVisitSmsDetail fills both the views and the string fields that mirror them. Each row opens
 * a picker activity for a result, and onActivityResult, keyed on the result code, writes the
 * choice back into that same state. The save button validates the state and calls the presenter.
 * onSubmitVisitSms then posts CreateSmsActiveEvent and closes the screen on success. A
 * server-supplied editable flag gates every edit entry point.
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
import com.brarelor.app.module.message.Interface.VisitMsgDetailInterface;
import com.brarelor.app.module.message.adapter.SendTagAdapter;
import com.brarelor.app.module.message.model.ShopSelectBean;
import com.brarelor.app.module.message.model.VisitMsgData;
import com.brarelor.app.module.message.presenter.VisitMsgDetailPresenter;
import com.brarelor.app.utils.FlowTag.FlowTagLayout;
import com.brarelor.app.utils.FlowTag.OnTagClickListener;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VisitMsgDetailActivity extends BaseActivity implements VisitMsgDetailInterface {

    /**
     * Created in initData. It reports back through the VisitMsgDetailInterface callbacks
     * implemented below.
     */
    VisitMsgDetailPresenter presenter;

    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.btn_right)
    ImageButton btnRight;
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

    @InjectView(R.id.tag_layout)
    FlowTagLayout selectedTagLayout;
    @InjectView(R.id.tag_checkbox)
    CheckBox tagCheckBox;
    @InjectView(R.id.choice_tag_layout)
    RelativeLayout choiceTagLayout;

    @InjectView(R.id.count_checkbox)
    CheckBox countCheckBox;
    @InjectView(R.id.choose_count_text)
    TextView chooseCountText;
    @InjectView(R.id.choice_count_layout)
    RelativeLayout choiceCountLayout;


    /**
     * Empty means a new task. The value goes to submitVisitSms as is, so a loaded id travels with
     * the save.
     */
    String activeId = "";
    /**
     * Display text made by joining the chosen shop names with a full-width comma.
     */
    String shopNames = "";
    private String countStr = "";
    private String visitCountType = "-1";
    private String startCount = "";
    private String endCount = "";
    /**
     * True when every shop is targeted. selShops is then kept empty, and the save check accepts an
     * empty selShops only in this case.
     */
    private Boolean isAllShop = false;

    /**
     * Comma-joined ids, for example shops 12 and 40 give "12,40". selTags is built the same way
     * from tag ids. Both are empty when nothing is chosen.
     */
    private String selShops = "";
    private String selTags = "";

    /**
     * Holds the message text as loaded or as read at save time, not the live view text.
     */
    private String content = "";


    // "-1" means no send limit has been chosen yet
    private String countLimitType = "-1";

    /**
     * Starts true so a new task can be edited. onGetVisitSmsDetail replaces this flag and editInfo
     * when the server sends values for them.
     */
    private boolean editable = true;
    private String editInfo = "不能编辑此活动";


    /**
     * The shops currently chosen. toChooseShop passes their ids to the shop picker, and the list
     * is cleared when all shops is chosen.
     */
    List<ShopSelectBean> listEntities;
    SendTagAdapter sendTagAdapter;

    /**
     * Tag names and tag ids, kept at matching positions. initTag creates them, and the tag
     * picker's result replaces them outright.
     */
    ArrayList tagSelectedDataList;
    ArrayList tagSelectedIdList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_by_visit_layout);
        ButterKnife.inject(this);

        // initHeadBar makes the save button visible, so the edit-mode check below must run after
        // it to be able to hide the button.
        initHeadBar();

        //1 编辑
        String smsId = getIntent().getStringExtra("activeId");
        // A non-empty id means editing a saved task. The save button starts hidden and comes back
        // once the user ticks a checkbox or returns from any picker.
        if (smsId != null && !smsId.isEmpty()) {
            activeId = smsId;
            btnRight.setVisibility(View.INVISIBLE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
        }


        // initData may start loading the task. initView, through initTag, creates the tag lists
        // that onGetVisitSmsDetail clears and refills.
        initData();
        initView();
    }

    @Override
    public void initHeadBar() {
        super.initHeadBar();
        titleText.setText("短信主动营销");
        back.setVisibility(View.VISIBLE);
        btnRight.setBackgroundResource(R.drawable.btn_top_save);
        btnRight.setVisibility(View.VISIBLE);
    }


    public void initData() {


        listEntities = new ArrayList<>();
        presenter = new VisitMsgDetailPresenter(this);

        // Only an edit fetches details. A new task starts from the field defaults.
        if (!activeId.isEmpty()) {
            //1 进入 编辑 模式
            presenter.getVisitSmsDetail(this, activeId);
        }

    }

    @Override
    public void loadDataView(StatusData Data) {

    }


    public void initView() {

        /*Set onClick listener for checkbox*/
        tagCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the click has already toggled the box, so setting the
                // opposite of its new state restores what it showed before.
                if (!editable) {
                    ToastUtil.showTost(VisitMsgDetailActivity.this, editInfo);
                    tagCheckBox.setChecked(tagCheckBox.isChecked() ? false : true);
                } else {
                    btnRight.setVisibility(View.VISIBLE);
                    boolean curStatus = ((CheckBox) v).isChecked();
                    // Ticking only reveals the tag chooser row. Unticking drops every chosen tag,
                    // so an empty selTags is sent on save.
                    if (curStatus) {
                        choiceTagLayout.setVisibility(View.VISIBLE);
                    } else {
                        choiceTagLayout.setVisibility(View.GONE);
                        //清除选中的标签
                        selTags = "";
                        tagSelectedDataList.clear();
                        tagSelectedIdList.clear();
                        selectedTagLayout.setVisibility(View.GONE);
                    }
                }

            }
        });

        countCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editable) {
                    ToastUtil.showTost(VisitMsgDetailActivity.this, editInfo);
                    countCheckBox.setChecked(countCheckBox.isChecked() ? false : true);
                } else {
                    btnRight.setVisibility(View.VISIBLE);
                    boolean curStatus = ((CheckBox) v).isChecked();
                    // Unticking resets countLimitType to "-1", and the save check then refuses
                    // until a limit is chosen again.
                    if (curStatus) {
                        choiceCountLayout.setVisibility(View.VISIBLE);
                    } else {
                        countLimitType = "-1";
                        choiceCountLayout.setVisibility(View.GONE);
                        chooseCountText.setText("");
                    }
                }

            }
        });

        initTag();

    }

    /**
     * Builds the tag lists and the adapter that shows the chosen tags. The tag listener ignores
     * position, so tapping any tag reopens the picker with the current names and ids.
     */
    public void initTag() {
        tagSelectedDataList = new ArrayList<>();
        tagSelectedIdList = new ArrayList<>();
        sendTagAdapter = new SendTagAdapter(this, 0, false);
        selectedTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        selectedTagLayout.setAdapter(sendTagAdapter);
        selectedTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                if (!editable) {
                    ToastUtil.showTost(VisitMsgDetailActivity.this, editInfo);
                    return;
                }
                Intent intent = new Intent(VisitMsgDetailActivity.this, MsgTagSelectActivity.class);
                intent.putStringArrayListExtra("tagNameList", tagSelectedDataList);
                intent.putStringArrayListExtra("tagIdList", tagSelectedIdList);
                startActivityForResult(intent, MsgTagSelectActivity.MSG_SEND_CHOOSE);

            }
        });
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
     * Fills the form from a loaded task. A null result leaves the form untouched.
     */
    @Override
    public void onGetVisitSmsDetail(VisitMsgData visitMsgData) {
        if (visitMsgData != null) {//编辑
            activityText.setText(visitMsgData.getName());

            // Only the value "1" selects all shops. Any other value, including null, falls through
            // to the per-shop list.
            if ( visitMsgData.getIsAllShops() != null &&
                    visitMsgData.getIsAllShops().equals("1")) {
                emptyShopText.setVisibility(View.INVISIBLE);
                shopNameText.setText("全部店铺");
                isAllShop = true;
                selShops = "";
            } else {

                isAllShop = false;

                //显示店铺名称列，隐藏空提示
                List<VisitMsgData.ShopListBean> list = visitMsgData.getShopList();
                shopNames = "";// 店铺名称
                selShops = "";    // 选择的店铺ids
                //传回去的bean
                listEntities.clear();
                // Example: shop A with id 5 and shop B with id 9 give shopNames "A，B" and selShops
                // "5,9". The separator is skipped after the last item. Each shop also goes into
                // listEntities so the shop picker can be told which ids are chosen.
                for (int i=0; i<list.size(); i++) {

                    //传过来的实例list
                    VisitMsgData.ShopListBean shopListBean = list.get(i);

                    shopNames += list.get(i).getName() + (i == list.size() - 1 ? "" : "，");
                    selShops += list.get(i).getDeptId() + (i == list.size() - 1 ? "" : ",");

                    ShopSelectBean shopBean = new ShopSelectBean(shopListBean.getName(), shopListBean.getDeptId(),
                            true);
                    listEntities.add(shopBean);
                }

                if (!TextUtils.isEmpty(shopNames)) {
                    emptyShopText.setVisibility(View.INVISIBLE);
                    shopNameText.setText(shopNames);
                } else {
                    // An empty shop list shows the empty hint and hides the name row.
                    emptyShopText.setVisibility(View.VISIBLE);
                    shopNameText.setVisibility(View.GONE);
                }
            }

            List<VisitMsgData.TagListBean> tagList = visitMsgData.getTagList();

            //1 是否显示标签列
            //2 显示标签
            if (tagList != null && tagList.size() > 0) {
                tagCheckBox.setChecked(true);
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
                tagCheckBox.setChecked(false);
                choiceTagLayout.setVisibility(View.GONE);
                selectedTagLayout.setVisibility(View.GONE);
            }

            //count
            countLimitType = visitMsgData.getCountLimitType();

            if(visitMsgData.getCountLimitType().equals("-1")) {
                countCheckBox.setChecked(false);
                choiceCountLayout.setVisibility(View.GONE);
            } else {
                choiceCountLayout.setVisibility(View.VISIBLE);
                countCheckBox.setChecked(true);
                // Types 0 to 4 each map to a fixed label. Any other number leaves countStr at its
                // previous text, and a non-numeric type makes parseInt throw
                // NumberFormatException.
                int countType = Integer.parseInt(visitMsgData.getCountLimitType());
                if (countType == 0) {
                    countStr = "无限制";
                } else if (countType == 1) {
                    countStr = "同一手机号码7天内不重复发送";
                } else if (countType == 2) {
                    countStr = "同一手机号码30天内不重复发送";
                } else if (countType == 3) {
                    countStr = "本任务同一手机号码只发送一次";
                } else if (countType == 4) {
                    countStr = "同一手机号码3天内不重复发送";
                }
                chooseCountText.setText(countStr + "");
            }

            //短信内容
            if (visitMsgData.getContent() != null) {
                msgGroupText.setText(visitMsgData.getContent());
                content = visitMsgData.getContent();
            }

            //editable
            if (visitMsgData.getEditable() != null) {
                // Only "1" keeps the form editable. A null value keeps the current flag, and
                // editInfo becomes the text shown on each blocked action.
                editable = visitMsgData.getEditable().equals("1") ? true : false;
            }
            if (visitMsgData.getEditeInfo() != null) {
                editInfo = visitMsgData.getEditeInfo();
            }


        }

    }

    @Override
    public void onSubmitVisitSms(StatusData statusData) {
        // Re-enables the save button that onClickedRightBtn disabled, whatever the outcome.
        btnRight.setClickable(true);

        // State "1" is success. The server text is shown, subscribers on the default EventBus get
        // CreateSmsActiveEvent, and the screen closes. Otherwise the server text is shown, or a
        // fixed fallback message when that text is null.
        if (statusData.getState().equals("1")) {
            ToastUtil.showTost(this, statusData.getInfo());

            if (statusData.getState().equals("1")) {

                //保存成功，返回+刷新
                EventBus.getDefault().post(new CreateSmsActiveEvent());
                finish();
            }

        } else if (statusData.getInfo() != null) {
            ToastUtil.showTost(this, statusData.getInfo());
        } else {
            ToastUtil.showTost(this, "请求失败，请检查网络连接");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode rather than requestCode, so each picker must finish with its own
        // constant as the result code. A code that matches none of the five constants changes only
        // the save button's visibility.
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from any picker counts as a change, so the save button hidden in edit mode
        // appears.
        btnRight.setVisibility(View.VISIBLE);

        //活动名称编辑
        if (resultCode == MsgNameEditActivity.ACTIVITY_EDIT) {

            String activityName = data.getStringExtra("activityName");
            // An empty name is ignored and the previous name stays.
            if (!TextUtils.isEmpty(activityName)){
                activityText.setText(activityName);
            }



            //短信内容
        } else if (resultCode == MsgContentEditActivity.SEND_BY_VISIT) {
            String sendMsg = data.getStringExtra("sendMsg");
            // Unlike the name, the message text is taken even when empty. Save then refuses it.
            msgGroupText.setText(sendMsg);

            //店铺选择
        } else if (resultCode == ShopSelectActivity.GROUP_MUTIPLE_MODE) {
            List<ShopSelectBean> list = data.getParcelableArrayListExtra("shops");

            // This local shadows the field and is copied into it before the branch.
            boolean isAllShop = data.getBooleanExtra("isAllShop", false);
            this.isAllShop = isAllShop;
            // Choosing all shops drops the per-shop choice, so selShops stays empty and the picker
            // gets no ids next time.
            if (isAllShop) {
                shopNameText.setText("全部店铺");
                shopNameText.setVisibility(View.VISIBLE);
                selShops = "";
                listEntities.clear();
                emptyShopText.setVisibility(View.INVISIBLE);
            } else {

                // The result replaces the previous shop selection, also when it is empty.
                if (list != null) {
                    shopNames = "";
                    listEntities.clear();
                    listEntities.addAll(list);
                    selShops = "";
                }
                // The names and ids are rejoined from listEntities, for example two shops with ids
                // 3 and 8 give "3,8".
                for (int i = 0; i < listEntities.size(); i++) {
                    shopNames += listEntities.get(i).getShopName() + (i == list.size() - 1 ? "" : "，");
                    selShops += listEntities.get(i).getShopId() + (i == list.size() - 1 ? "" : ",");
                }
                if (!TextUtils.isEmpty(shopNames)) {
                    emptyShopText.setVisibility(View.INVISIBLE);
                    shopNameText.setVisibility(View.VISIBLE);
                    shopNameText.setText(shopNames);
                } else {
                    emptyShopText.setVisibility(View.VISIBLE);
                    shopNameText.setVisibility(View.GONE);
                }
            }

        } else if (resultCode == MsgTagSelectActivity.MSG_SEND_CHOOSE) {
            // The picker's lists replace the current ones. The next picker launch and a checkbox
            // untick therefore act on these new lists.
            tagSelectedDataList = data.getStringArrayListExtra("tagNameList");
            tagSelectedIdList = data.getStringArrayListExtra("tagIdList");
            selTags = "";
            for (int i=0; i<tagSelectedIdList.size(); i++) {
                selTags += tagSelectedIdList.get(i) +
                        (i == tagSelectedIdList.size() - 1 ? "" : ",");
            }

            // When no tags are chosen the chooser row comes back instead of an empty tag strip.
            // The checkbox keeps its state.
            if (tagSelectedDataList != null && tagSelectedDataList.size() > 0) {

                choiceTagLayout.setVisibility(View.GONE);
                sendTagAdapter.clearAndAddAll(tagSelectedDataList);
                selectedTagLayout.setVisibility(View.VISIBLE);
            } else {
                choiceTagLayout.setVisibility(View.VISIBLE);
                selectedTagLayout.setVisibility(View.GONE);
            }



        } else if (resultCode == MsgSendLimitActivity.MSG_SEND_LIMIT){
            countLimitType = data.getStringExtra("sendLimitType");

            // Uses the same 0 to 4 label mapping as onGetVisitSmsDetail, and the type is stored
            // before it is parsed.
            int countType = Integer.parseInt(countLimitType);
            if (countType == 0) {
                countStr = "无限制";
            } else if (countType == 1) {
                countStr = "同一手机号码7天内不重复发送";
            } else if (countType == 2) {
                countStr = "同一手机号码30天内不重复发送";
            } else if (countType == 3) {
                countStr = "本任务同一手机号码只发送一次";
            } else if (countType == 4) {
                countStr = "同一手机号码3天内不重复发送";
            }
            chooseCountText.setText(countStr + "");

        }


    }


    /**
     * Passes the current name so the editor starts from it. The new name comes back under the
     * ACTIVITY_EDIT result code.
     */
    @OnClick(R.id.activity_layout)
    public void onActivityEdit() {
        if(!editable) {
            ToastUtil.showTost(this, editInfo);
        } else {

            Intent intent = new Intent(VisitMsgDetailActivity.this, MsgNameEditActivity.class);
            intent.putExtra("from", MsgNameEditActivity.ACTIVITY_EDIT);
            intent.putExtra("activityName", "" + activityText.getText());
            startActivityForResult(intent, MsgNameEditActivity.ACTIVITY_EDIT);
        }
    }

    /**
     * Passes the current text to the content editor. The result is read back under SEND_BY_VISIT.
     */
    @OnClick(R.id.msg_group_layout)
    public void onMsgTemplet() {
        if(!editable) {
            ToastUtil.showTost(this, editInfo);
        } else {
            //短信编辑
            Intent intent = new Intent(VisitMsgDetailActivity.this, MsgContentEditActivity.class);
            intent.putExtra("from", MsgContentEditActivity.SEND_BY_VISIT);
            intent.putExtra("sendMsg", "" + msgGroupText.getText());
            startActivityForResult(intent, MsgContentEditActivity.SEND_BY_VISIT);
        }
    }

    /**
     * Sends the ids in listEntities and the all-shops flag so the picker can show the current
     * selection. GROUP_MUTIPLE_MODE serves as the mode extra, the request code and the expected
     * result code.
     */
    @OnClick(R.id.choose_shop_layout)
    public void toChooseShop() {
        if(!editable) {
            ToastUtil.showTost(this, editInfo);
        } else {

            Intent intent = new Intent(this, ShopSelectActivity.class);
            intent.putExtra("mode", ShopSelectActivity.GROUP_MUTIPLE_MODE);
            intent.putExtra("from", ShopSelectActivity.FROM_VISIT_MSG);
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
        if(!editable) {
            ToastUtil.showTost(this, editInfo);
        } else {
            Intent intent = new Intent(this, MsgTagSelectActivity.class);
            intent.putStringArrayListExtra("tagNameList", tagSelectedDataList);
            intent.putStringArrayListExtra("tagIdList", tagSelectedIdList);
            startActivityForResult(intent, MsgTagSelectActivity.MSG_SEND_CHOOSE);
        }
    }

    /**
     * Launches the same picker as toChooseTagLayout, but from the strip of chosen tags.
     */
    @OnClick(R.id.tag_layout)
    public void onClickTagLayout() {
        if(!editable) {
            ToastUtil.showTost(this, editInfo);
        } else {
            Intent intent = new Intent(this, MsgTagSelectActivity.class);
            intent.putStringArrayListExtra("tagNameList", tagSelectedDataList);
            intent.putStringArrayListExtra("tagIdList", tagSelectedIdList);
            startActivityForResult(intent, MsgTagSelectActivity.MSG_SEND_CHOOSE);
        }
    }

    /**
     * Passes the current type, "-1" when none is chosen, so the limit picker can mark it.
     */
    @OnClick(R.id.choice_count_layout)
    public void onChooseCountLayout() {
        if(!editable) {
            ToastUtil.showTost(this, editInfo);
        } else {

            Intent intent = new Intent(this, MsgSendLimitActivity.class);
            intent.putExtra("sendLimitType", countLimitType);
            startActivityForResult(intent, MsgSendLimitActivity.MSG_SEND_LIMIT);
        }
    }

    /**
     * Checks, in order, that there is a name, message text, shops unless all shops is chosen, and
     * a send-limit type. Each failure shows its own toast and stops before anything is sent.
     */
    @OnClick(R.id.btn_right)
    public void onClickedRightBtn() {
        if(!editable) {
            ToastUtil.showTost(this, editInfo);
        } else {

            String title = activityText.getText().toString();
            if (title.isEmpty()) {
                ToastUtil.showTost(this, "任务名称不能为空");
                return;
            } else {

                String content = msgGroupText.getText().toString();
                if (content.isEmpty()) {
                    ToastUtil.showTost(this, "短信内容不能为空");
                    return;
                }

                // The live text is copied into the field only after it passes the empty check.
                this.content = content;

                if (!isAllShop && selShops.isEmpty()) {
                    ToastUtil.showTost(this, "请选择店铺");
                    return;
                }

                if (countLimitType.equals("-1")) {
                    ToastUtil.showTost(this, "请选择防打扰策略");
                    return;
                }

                // The button stays disabled until onSubmitVisitSms runs, so repeated taps cannot
                // submit the task twice.
                btnRight.setClickable(false);
                // isAllShop is sent as "1" or "0", matching the isAllShops value read in
                // onGetVisitSmsDetail.
                presenter.submitVisitSms(this, activeId, title, this.content, isAllShop ? "1" : "0",
                        selShops, selTags,
                        visitCountType, startCount,
                        endCount, countLimitType);
            }
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the injector's reset, which nulls the view fields bound in onCreate.
        ButterKnife.reset(this);
    }
}
