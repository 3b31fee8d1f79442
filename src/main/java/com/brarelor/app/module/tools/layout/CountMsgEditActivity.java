/*
 * Edits an SMS sending rule made of a count condition, a message text and a list of shops, either
 * new or loaded by configId. The shop rows in shopContainer are rebuilt from listEntities whenever
 * that list changes, which happens through the picker result, a row deletion or the loaded detail.
 * Three count inputs, each tied to a radio button, are kept mutually exclusive by text watchers.
 * Saving takes two presenter round trips: getVerifySmsContent checks the text, onVerifySmsInfo
 * decides whether to call submitVisitSendConfig, and onCommitMsg reports the outcome. addMsg stays
 * unclickable from the first call until one of these paths re-enables it.
 */
package com.brarelor.app.module.tools.layout;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.eventbus.CountMsgRefreshEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.message.layout.MsgContentEditActivity;
import com.brarelor.app.module.message.layout.ShopSelectActivity;
import com.brarelor.app.module.message.model.ShopSelectBean;
import com.brarelor.app.module.tools.Interface.CountSendMsgEditInterface;
import com.brarelor.app.module.tools.model.VisitSendConfigDetailData;
import com.brarelor.app.module.tools.presenter.CountSendMsgEditPresenter;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.DeleteDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view. The presenter calls back loadDataView, onVerifySmsInfo,
 * onCommitMsg, onResetChecked and the loading hooks.
 */
public class CountMsgEditActivity extends BaseActivity implements CountSendMsgEditInterface {


    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    /**
     * Not injected. These fields and shopView point at the most recently inflated shop row and are
     * overwritten on every rebuild.
     */
    TextView shopName;
    ImageView deleteShop;
    @InjectView(R.id.shop_container)
    LinearLayout shopContainer;
    @InjectView(R.id.add_shop)
    TextView addShop;
    @InjectView(R.id.type1)
    RadioButton type1;
    @InjectView(R.id.type2)
    RadioButton type2;
    @InjectView(R.id.type3)
    RadioButton type3;
    @InjectView(R.id.start_count3)
    EditText startCount3;
    @InjectView(R.id.count_msg_edit_text)
    EditText countMsgEditText;
    @InjectView(R.id.start_count2)
    EditText startCount2;
    @InjectView(R.id.end_count2)
    EditText endCount2;
    @InjectView(R.id.start_count1)
    EditText startCount1;
    @InjectView(R.id.add_msg)
    Button addMsg;
    @InjectView(R.id.msg_rule)
    TextView msgRule;
    View shopView;
    /**
     * The current shop selection. It is the single source for the drawn rows, the ids passed to
     * the picker and the comma-joined shopIds sent on save.
     */
    List<ShopSelectBean> listEntities;
    CountSendMsgEditPresenter presenter;
    /**
     * These hold the values of the last save attempt. onVerifySmsInfo and its dialog button send
     * them later, after onClickAddMsg has returned. configId stays empty for a new rule.
     */
    private String configId = "", type = "", startCount = "", endCount = "", contentStr = "", shopIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countmsg_edit_layout);
        // Injection must come before initView, which uses the injected fields straight away.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        txTopBar.setText("发送详情");
        back.setVisibility(View.VISIBLE);
        // Typing into one count field empties the fields of the other types and checks its own
        // radio button. Emptying a field re-enters that field's watcher with empty text, which
        // only shrinks its font, so the watchers never bounce off each other. Example: entering 3
        // in startCount1 empties startCount2, endCount2 and startCount3 and checks type1.
        startCount1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field gets text size 12 and a filled one gets 16, the same switch used
                // by the other count fields.
                if(TextUtils.isEmpty(s.toString())){
                    startCount1.setTextSize(12);
                }else {
                    startCount2.setText("");
                    endCount2.setText("");
                    startCount3.setText("");
                    startCount1.setTextSize(16);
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
                if(TextUtils.isEmpty(s.toString())){
                    startCount2.setTextSize(12);
                }else{
                    // startCount2 and endCount2 together form the range of type 2, so neither
                    // clears the other. Only the single-count fields are emptied here.
                    startCount1.setText("");
                    startCount3.setText("");
                    type2.setChecked(true);
                    startCount2.setTextSize(16);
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
                if(TextUtils.isEmpty(s.toString())){
                    endCount2.setTextSize(12);
                }else {
                    startCount1.setText("");
                    startCount3.setText("");
                    type2.setChecked(true);
                    endCount2.setTextSize(16);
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
                if(TextUtils.isEmpty(s.toString())){
                    startCount3.setTextSize(12);
                }else {
                    startCount2.setText("");
                    startCount1.setText("");
                    endCount2.setText("");
                    type3.setChecked(true);
                    startCount3.setTextSize(16);
                }
            }
        });
        countMsgEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The message body uses the same empty/filled size switch, but grows to 14 instead
                // of 16.
                if(TextUtils.isEmpty(s.toString())){
                    countMsgEditText.setTextSize(12);
                }else{
                    countMsgEditText.setTextSize(14);
                }
            }
        });
    }

    private void initData() {
        listEntities = new ArrayList<ShopSelectBean>();
        presenter = new CountSendMsgEditPresenter(this);
        // With a non-empty configId, the detail request is made and the rows are drawn later by
        // loadDataView. Otherwise the empty placeholder row is shown right away.
        if (getIntent().getExtras() != null) {
            configId = getIntent().getExtras().getString("configId");
            if (configId != null && !configId.equals("")) {
                presenter.getVisitSendConfigDetail(this, configId);
                return;
            }
        }
        refreshShopList();
    }


    /**
     * Rebuilds shopContainer from scratch each time. One shop gets a single row with the noselect
     * background, and two or more get top, middle and bottom backgrounds by position. An empty or
     * null list falls back to the placeholder row.
     */
    private void refreshShopList() {
        if (listEntities != null) {
            if (listEntities.size() > 0) {
                // addShop is offered only once at least one shop exists. With none, the
                // placeholder row itself opens the picker.
                addShop.setVisibility(View.VISIBLE);
                shopContainer.removeAllViews();
                if (listEntities.size() == 1) {
                    shopView = LayoutInflater.from(CountMsgEditActivity.this).inflate(R.layout.msg_shop_list_item, null);
                    shopName = (TextView) shopView.findViewById(R.id.shop_name);
                    deleteShop = (ImageView) shopView.findViewById(R.id.delete_shop);
                    // Padding is given in raw pixels; a lone row gets more padding than rows in a
                    // longer list.
                    shopName.setPadding(28, 28, 0, 28);
                    shopView.setBackgroundResource(R.drawable.msg_shoplist_noselect);
                    shopName.setText(listEntities.get(0).getShopName());
                    shopName.setTextSize(16);
                    shopName.setTextColor(getResources().getColor(R.color.black));
                    deleteShop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removing the only shop empties the list, so the rebuild then shows
                            // the placeholder.
                            listEntities.remove(0);
                            refreshShopList();
                        }
                    });
                    shopContainer.addView(shopView);
                } else {
                    for (int i = 0; i < listEntities.size(); i++) {
                        shopView = LayoutInflater.from(CountMsgEditActivity.this).inflate(R.layout.msg_shop_list_item, null);
                        shopName = (TextView) shopView.findViewById(R.id.shop_name);
                        deleteShop = (ImageView) shopView.findViewById(R.id.delete_shop);
                        shopName.setPadding(20, 25, 0, 25);
                        shopName.setText(listEntities.get(i).getShopName());
                        shopName.setTextSize(16);
                        shopName.setTextColor(getResources().getColor(R.color.black));
                        // Example with three shops: index 0 gets the top background, index 2 the
                        // bottom and index 1 the middle. With two shops there is no middle row.
                        if (i == 0) {
                            shopView.setBackgroundResource(R.drawable.msg_shoplist_top);
                        } else if (i == listEntities.size() - 1) {
                            shopView.setBackgroundResource(R.drawable.msg_shoplist_bottom);
                        } else {
                            shopView.setBackgroundResource(R.drawable.msg_shoplist_mid);
                        }
                        // Each row captures its own index. The indexes stay valid because every
                        // deletion rebuilds all rows from the updated list. Example: deleting row
                        // 1 of three leaves two shops, drawn as top and bottom.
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
     * Draws one grey row with its delete icon hidden, which opens the picker when tapped, and
     * hides addShop.
     */
    private void initEmptyShopView() {

        addShop.setVisibility(View.GONE);
        shopContainer.removeAllViews();
        shopView = LayoutInflater.from(CountMsgEditActivity.this).inflate(R.layout.msg_shop_list_item, null);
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

    /**
     * Opens the picker in multiple mode with the ids of the shops already chosen, under request
     * code 1. The reply is read in onActivityResult.
     */
    private void selectShop() {
        Intent intent = new Intent(CountMsgEditActivity.this, ShopSelectActivity.class);
        intent.putExtra("mode", ShopSelectActivity.MUTIPLE_MODE);
        ArrayList<String> selectedShopIds = new ArrayList<>();
        for (int i = 0; i < listEntities.size(); i++) {
            selectedShopIds.add(listEntities.get(i).getShopId());
        }
        intent.putStringArrayListExtra("ids", selectedShopIds);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branches are chosen by result code, not request code: 1 replaces the whole shop list
        // with the "shops" extra, and SEND_BY_VISIT brings back template text.
        if (resultCode == 1) {
            // The returned list replaces the current one instead of being merged with it, so shops
            // left unselected in the picker disappear.
            listEntities.clear();
            List<ShopSelectBean> list = data.getParcelableArrayListExtra("shops");
            listEntities.addAll(list);
            refreshShopList();
        }else if (resultCode == MsgContentEditActivity.SEND_BY_VISIT){
            // An empty or missing sendMsg leaves the current message untouched.
            if (!TextUtils.isEmpty(data.getStringExtra("sendMsg"))){
                countMsgEditText.setText( "" + data.getStringExtra("sendMsg"));
            }
        }
    }

    @OnClick(R.id.count_moban_layout)
    public void onMsgTemplet() {
        // Passes the current message as sendMsg, with "" + turning the Editable into a String. The
        // reply is recognised in onActivityResult by its result code SEND_BY_VISIT.
        Intent intent = new Intent(this, MsgContentEditActivity.class);
        intent.putExtra("from", MsgContentEditActivity.SEND_BY_VISIT);
        intent.putExtra("sendMsg", "" + countMsgEditText.getText());
        startActivityForResult(intent, 2);
    }

    @OnClick(R.id.back)
    public void onClickFinish() {
        finish();
    }

    @OnClick(R.id.add_shop)
    public void onClickAddShop() {
        selectShop();
    }

    @OnClick(R.id.add_msg)
    public void onClickAddMsg() {
        // The checked radio decides which inputs are read. If none is checked, type, startCount
        // and endCount keep their previous values, which are empty on the first call.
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
        contentStr = countMsgEditText.getText().toString().trim();
        // Joins the ids with a trailing comma: shops with ids 7 and 9 give "7,9,". An empty list
        // leaves the string empty, and that triggers the shop prompt.
        shopIds = "";
        for (int i = 0; i < listEntities.size(); i++) {
            shopIds += listEntities.get(i).getShopId() + ",";
        }
        if (TextUtils.isEmpty(shopIds)) {
            ToastUtil.showTost(CountMsgEditActivity.this, "请选择店铺");
        } else if (TextUtils.isEmpty(type)) {
            ToastUtil.showTost(CountMsgEditActivity.this, "请输入会员到店次数");
        } else {
            // Type 2 needs both ends of the range plus a message; types 1 and 3 need one count and
            // a message.
            if (type.equals("2")){
                if (TextUtils.isEmpty(startCount)){
                    ToastUtil.showTost(CountMsgEditActivity.this, "请输入开始次数");
                    return;
                }
                if (TextUtils.isEmpty(endCount)){
                    ToastUtil.showTost(CountMsgEditActivity.this, "请输入结束次数");
                    return;
                }
                if (TextUtils.isEmpty(contentStr)) {
                    ToastUtil.showTost(CountMsgEditActivity.this, "请输入短信内容");
                    return;
                }
            }else{
                if (TextUtils.isEmpty(startCount)){
                    ToastUtil.showTost(CountMsgEditActivity.this, "请输入次数");
                    return;
                }
                if (TextUtils.isEmpty(contentStr)) {
                    ToastUtil.showTost(CountMsgEditActivity.this, "请输入短信内容");
                    return;
                }

                if (TextUtils.isEmpty(shopIds)) {
                    ToastUtil.showTost(CountMsgEditActivity.this, "请选择店铺");
                    return;
                }
            }
            // The range must rise strictly: a start of 3 with an end of 5 passes, while 5 and 5
            // are rejected.
            if (type.equals("2")&&Integer.valueOf(startCount)>=Integer.valueOf(endCount)){
                ToastUtil.showTost(CountMsgEditActivity.this, "开始次数不能大于结束次数");
            }else {
                // Blocks repeat submissions while verification is pending; the callbacks below
                // make the button clickable again.
                addMsg.setClickable(false);
                presenter.getVerifySmsContent(CountMsgEditActivity.this, contentStr,"");
            }
        }
    }

    @OnClick(R.id.msg_rule)
    public void onClick() {
        startActivity(new Intent(this, MsgRuleActivity.class));
    }

    /**
     * Handles the verification reply. State 1 submits at once, and state 2 asks for confirmation
     * and submits on the positive button. Any other state only shows a dialog whose button returns
     * to editing. A null reply just re-enables addMsg.
     */
    @Override
    public void onVerifySmsInfo(StatusData statusData) {
        if(statusData != null){
            if (statusData.getState().equals("1")) {
                presenter.submitVisitSendConfig(this, configId, type, startCount, endCount, contentStr, shopIds);
            } else if (statusData.getState().equals("2")) {
                DeleteDialog deleteDialog = new DeleteDialog(CountMsgEditActivity.this, "" + statusData.getInfo(), R.mipmap.duanxin_pic_message, false,false);
                deleteDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button stays unclickable after this submit; onCommitMsg re-enables
                        // it when the result arrives.
                        presenter.submitVisitSendConfig(CountMsgEditActivity.this, configId, type, startCount, endCount, contentStr, shopIds);
                        dialog.dismiss();
                    }
                });
                deleteDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling ends this save attempt, so the button becomes clickable
                        // again.
                        addMsg.setClickable(true);
                        dialog.dismiss();
                    }
                });
                if (deleteDialog != null) {
                    deleteDialog.doCreate().show();
                }
            }else{
                // This dialog offers no way to submit; its only button re-enables addMsg so the
                // text can be edited.
                DeleteDialog deleteDialog = new DeleteDialog(CountMsgEditActivity.this, "" + statusData.getInfo(), R.mipmap.duanxin_pic_mingan, true,false);
                deleteDialog.setPositiveButton("继续修改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addMsg.setClickable(true);
                        dialog.dismiss();
                    }
                });
                if (deleteDialog != null) {
                    deleteDialog.doCreate().show();
                }
            }
        }else{
            addMsg.setClickable(true);
        }
    }

    /**
     * Always shows the returned message and re-enables addMsg. On state 1 it also posts
     * CountMsgRefreshEvent on the default EventBus for any subscribers, then closes the screen.
     */
    @Override
    public void onCommitMsg(StatusData statusData) {
        ToastUtil.showTost(this,statusData.getInfo());
        addMsg.setClickable(true);
        if(statusData.getState().equals("1")){
            EventBus.getDefault().post(new CountMsgRefreshEvent());
            finish();
        }
    }

    /**
     * Lets the presenter make submission possible again; the null check covers a call made while
     * addMsg is unset.
     */
    @Override
    public void onResetChecked() {
        if(addMsg != null){
            addMsg.setClickable(true);
        }
    }

    /**
     * Delegates to the progress helpers inherited from BaseActivity, as hideLoading does.
     */
    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    /**
     * Fills the form from a loaded rule, drawing the shop rows first. Setting a count field then
     * fires its watcher, which also checks the matching radio and clears the other counts. A type
     * other than 1, 2 or 3 leaves every radio and count field as it is.
     */
    @Override
    public void loadDataView(VisitSendConfigDetailData data) {
        listEntities.clear();
        listEntities.addAll(data.getShopList());
        refreshShopList();
        if(data.getType().equals("1")){
            type1.setChecked(true);
            startCount1.setText(data.getStartCount());
        }else if(data.getType().equals("2")){
            type2.setChecked(true);
            startCount2.setText(data.getStartCount());
            endCount2.setText(data.getEndCount());
        }else if(data.getType().equals("3")){
            type3.setChecked(true);
            startCount3.setText(data.getStartCount());
        }
        countMsgEditText.setText(data.getContent());
    }
}
