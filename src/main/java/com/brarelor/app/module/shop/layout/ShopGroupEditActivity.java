/*
 * Screen for creating a group or renaming an existing one; which case applies depends on whether a
 * GroupBean arrives in the intent as "groupItem". initData reads the shop id and the group,
 * disables name editing for a default group and, for an existing group, asks the presenter for
 * details. Those details come back through onGetGroupDetail and fill the fields. The confirm
 * button validates the input and hands name and phones to the presenter. loadDataView shows the
 * result and, on state "1", posts ShopGroupEditEvent and closes the screen.
 */
package com.brarelor.app.module.shop.layout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.eventbus.ShopGroupEditEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.model.GroupBean;
import com.brarelor.app.module.shop.Interface.ShopGroupEditInterface;
import com.brarelor.app.module.shop.model.GroupDetailData;
import com.brarelor.app.module.shop.presenter.ShopGroupEditPresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class ShopGroupEditActivity extends BaseActivity implements ShopGroupEditInterface {

    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_top_bar_right)
    TextView btnTopBarRight;
    @InjectView(R.id.group_name)
    EditText groupName;
    @InjectView(R.id.phones)
    EditText phones;
    @InjectView(R.id.btn_confirm)
    TextView btnConfirm;
    @InjectView(R.id.back)
    RelativeLayout back;
    private ShopGroupEditPresenter presenter;
    private String shopId;
    private GroupBean groupItem;
    private String groupId;
    /**
     * Starts empty so the equals checks in onClick work when no group is passed. It is set from
     * groupItem and later from the fetched detail.
     */
    private String isDefault="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopgroup_edti);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        txTopBar.setText("修改分组");
    }

    private void initData() {
        shopId=getIntent().getStringExtra("shopId");
        groupItem= (GroupBean) getIntent().getSerializableExtra("groupItem");
        if(groupItem!=null){
            isDefault=groupItem.getIsDefault();
            // Only the exact string "1" disables the name field here, while onClick also treats
            // "1.0" as the default group.
            if(groupItem.getIsDefault().equals("1")){
                groupName.setEnabled(false);
            }
            groupId=groupItem.getGroupId();
        }else{
            // An empty groupId marks a new group: no detail request is made, and the empty id is
            // passed unchanged to submitGroup.
            groupId="";
            txTopBar.setText("新建分组");
        }
        presenter = new ShopGroupEditPresenter(this);
        if(!TextUtils.isEmpty(groupId)){
            presenter.getGroupDetail(this,groupId);
        }
    }

    @OnClick({R.id.back, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_confirm:
                if(groupName.getText().toString().equals("")) {
                    ToastUtil.showTost(this,"请完善分组信息");
                    return;
                }
                // This check runs after the emptiness check, so a default group with an empty name
                // gets the incomplete-info toast first.
                if(isDefault.equals("1")||isDefault.equals("1.0")) {
                    ToastUtil.showTost(this,"不能修改默认分组");
                    return;
                }
                if(NetUtil.isAvailableNetWork(this)){
                    presenter.submitGroup(this,shopId,groupId,groupName.getText().toString(), phones.getText().toString());
                }else{
                    ToastUtil.showTost(this,"无法连接网络 请检查网络设置后重试");
                }
                break;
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

    @Override
    public void loadDataView(StatusData Data) {
            // The server's info message is shown for every result; only state "1" counts as
            // success.
            ToastUtil.showTost(this,Data.getInfo());
        if(Data.getState().equals("1")){
            EventBus.getDefault().post(new ShopGroupEditEvent());
            finish();
        }
    }

    @Override
    public void onGetGroupDetail(GroupDetailData data) {
            groupName.setText(data.getName());
            phones.setText(data.getPhones());
        // This overwrites the value taken from groupItem, so once the detail has loaded, the
        // confirm check uses the server's default flag.
        isDefault=data.getIsDefault();
    }
}
