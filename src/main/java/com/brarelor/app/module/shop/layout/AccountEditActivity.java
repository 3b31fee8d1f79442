/*
 * Screen for creating a new shop account or editing an existing one, chosen by whether an
 * AccountDetailData parcel arrives in the intent. onCreate sets the layout and injects views, then
 * initData fills the form and asks AccountEditPresenter for the shop list, which comes back
 * through onGetShopList. Picking a shop sets selShop, selectedShopId and a default account type,
 * and the type dialog then offers only the roles allowed for that node and the stored role. The
 * save button runs submitAccount, which validates the form in a fixed order and hands the values
 * to the presenter, whose reply lands in loadDataView.
 */
package com.brarelor.app.module.shop.layout;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.brarelor.app.config.Config;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.AccountEditEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.shop.Interface.GetShopListInterface;
import com.brarelor.app.module.shop.model.AccountDetailData;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.shop.presenter.AccountEditPresenter;
import com.brarelor.app.utils.MultiDialog;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.PhoneUtils;
import com.brarelor.app.utils.StringUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AccountEditActivity extends BaseActivity implements GetShopListInterface {

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_top_bar_right)
    TextView btnTopBarRight;
    @InjectView(R.id.top_bar_line)
    View topBarLine;
    @InjectView(R.id.name)
    EditText name;
    @InjectView(R.id.type)
    TextView type;
    @InjectView(R.id.account)
    EditText account;
    @InjectView(R.id.pwd)
    EditText pwd;
    @InjectView(R.id.state)
    TextView state;
    @InjectView(R.id.shop)
    TextView shop;
    @InjectView(R.id.state_title)
    TextView stateTitle;
    private AccountEditPresenter presenter;
    /**
     * Empty in add mode. In edit mode it holds the edited account's id as text, and it is sent
     * unchanged on submit.
     */
    private String accountId = "";
    /**
     * Department id of the chosen shop. A value of 0 means no shop was chosen, and submitAccount
     * refuses it.
     */
    private int selectedShopId = 0;
    private String selectedGroupId = "";
    /**
     * Role id sent on submit: 1 general manager, 2 area manager, 3 store manager, 5 clerk,
     * matching the labels in initData. A value of 0 means no type was chosen.
     */
    private int selectedTypeId = 0;
    private int enabled = 1;
    /**
     * Parallel arrays: each label at index i pairs with the role id at the same index in the
     * matching typeId array, and showAccountTypeSelectDialog picks one pair per shop node and
     * role.
     */
    private String[] typeNameShop1 = {"店长","店员"};
    private String[] typeIdShop1 = {"3","5"};
    private String[] typeNameShop2 = {"店员"};
    private String[] typeIdShop2 = {"5"};
    private String[] typeNameArea = {"区域经理","店员"};
    private String[] typeIdArea = {"2","5"};
    private String[] typeNameHead = {"总经理","店员"};
    private String[] typeIdHead = {"1","5"};
    private List<ShopBean> shopList;
    /**
     * Shop whose node type and parent decide which roles the type dialog offers; while it is null,
     * that dialog is refused. It is set by the shop dialog or, in edit mode, by getDeptName.
     */
    private ShopBean selShop;
    /**
     * Non-null only in edit mode. submitAccount checks it to decide whether the masked password
     * means the password is unchanged.
     */
    private AccountDetailData accountDetailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_edit);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        btnTopBarRight.setVisibility(View.VISIBLE);
        btnTopBarRight.setBackgroundResource(R.drawable.btn_top_save);
        topBarLine.setVisibility(View.GONE);
    }

    private void initData() {
        presenter = new AccountEditPresenter(this);
        // The shop list arrives later through onGetShopList. Until then shopList is null, and the
        // shop dialog shows an error toast instead of a list.
        presenter.getShopList(this);
        accountDetailData = (AccountDetailData) getIntent().getParcelableExtra("accountDetailData");
        if (accountDetailData != null) {
            name.setText(accountDetailData.getName());
            // Role ids other than 1, 2, 3 and 5 leave the type text unset.
            if (accountDetailData.getRole() == 1) {
                type.setText("总经理");
            } else if (accountDetailData.getRole() == 2) {
                type.setText("区域经理");
            } else if (accountDetailData.getRole() == 3) {
                type.setText("店长");
            } else if (accountDetailData.getRole() == 5) {
                type.setText("店员");
            }
            account.setText(accountDetailData.getLoginName());
            // The real password isn't shown. submitAccount detects this mask and, in edit mode,
            // sends an empty password when it is left untouched.
            pwd.setText("******");
            // getDeptName also sets selShop as a side effect, so the type dialog can open without
            // choosing a shop again. An unknown dept id leaves the label empty and selShop null.
            shop.setText(getDeptName(accountDetailData.getDeptId()));
            accountId = accountDetailData.getAccountId()+"";
            selectedTypeId = accountDetailData.getRole();
            selectedShopId = accountDetailData.getDeptId();
            selectedGroupId = "";
            txTopBar.setText("编辑账号");
            enabled = accountDetailData.getEnabled();
            if (accountDetailData.getEnabled() == 0) {
                state.setText("停用");
            } else {
                state.setText("启用");
            }
        } else {
            txTopBar.setText("添加帐号");
            enabled = 1;
            state.setText("启用");
            // New accounts can't change state here, so the state row and its title are hidden.
            state.setVisibility(View.GONE);
            stateTitle.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.type, R.id.shop, R.id.state, R.id.back, R.id.btn_top_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.type:
                showAccountTypeSelectDialog();
                break;
            case R.id.shop:
                showShopSelectDialog();
                break;
            case R.id.state:
                showStateChooseDialog();
                break;

            case R.id.back:
                finish();
                break;
            case R.id.btn_top_bar_right:
                submitAccount();
                break;
        }
    }



    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadDataView(StatusData Data) {
        ToastUtil.showTost(AccountEditActivity.this, Data.getInfo());
        EventBus.getDefault().post(new AccountEditEvent());
        if (Data.getState().equals("1")) {
            setResult(1);
            finish();
        }
    }

    @Override
    public void onGetShopList(List<ShopBean> list) {
        shopList = list;
        // 按节点类型从大到小排序
        Collections.sort(shopList, new Comparator<ShopBean>() {

            @Override
            public int compare(ShopBean o1, ShopBean o2) {
                return o1.getNodesType() > o2.getNodesType() ? -1 : (o1.getNodesType() < o2.getNodesType() ? 1 : 0);
            }
        });
    }


    private void showShopSelectDialog() {
        if (shopList != null) {
            // Names and ids are copied into parallel arrays so the click index "which" maps to
            // both arrays and to shopList.get(which).
            final String[] shopNames = new String[shopList.size()];
            final String[] shopIds = new String[shopList.size()];
            for (int i = 0; i < shopList.size(); i++) {
                shopNames[i] = shopList.get(i).getName();
                shopIds[i] = shopList.get(i).getDeptId();
            }

            AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
            listDialog.setTitle("选择店铺");
            listDialog.setItems(shopNames, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    shop.setText(shopNames[which]);
                    // Ids are held as text in ShopBean, so a non-numeric id throws
                    // NumberFormatException here.
                    selectedShopId = Integer.parseInt(shopIds[which]);
                    selectedGroupId = "";
                    selShop = shopList.get(which);
                    String role = SharePeferenceHelper.getRole();
                    // 根据所选节点和当前角色设定默认账号类型
                    if (selShop.getNodesType() == 0) {
                        if (selShop.getParentId() == 0) {
                            type.setText("店员");
                            selectedTypeId = 5;
                        } else {
                            if (role.equals("1")) {//总经理
                                type.setText("区域经理");
                                selectedTypeId = 2;
                            } else {
                                type.setText("店员");
                                selectedTypeId = 5;
                            }
                        }
                    } else {
                        type.setText("店员");
                        selectedTypeId = 5;
                    }
                    dialog.dismiss();
                }
            });
            listDialog.show();
        } else {
            ToastUtil.showTost(this, "获取店铺列表失败，请检查网络连接");
        }
    }

    private void showAccountTypeSelectDialog() {
        // The allowed roles depend on the chosen shop, so the dialog is refused until selShop is
        // set.
        if (selShop == null) {
            ToastUtil.showTost(this, "请先选择部门");
            return;
        }
        String[] typeName;
        String[] typeId;
        final String[] typeNameItems;
        final String[] typeIdItems;
        String role = SharePeferenceHelper.getRole();
        // Example: with stored role "2" and a shop of nodesType 1, the else branch offers store
        // manager and clerk (ids 3 and 5). With role "2" and a type 0 node under a parent, only
        // clerk is offered.
        if (selShop.getNodesType() == 0) {
            if (selShop.getParentId() == 0) {
                typeName = typeNameShop2;
                typeId = typeIdShop2;
            } else {
                if (role.equals("1")) {//总经理
                    typeName = typeNameArea;
                    typeId = typeIdArea;
                } else {
                    typeName = typeNameShop2;
                    typeId = typeIdShop2;
                }
            }
        } else {
            if(role.equals("1")||role.equals("2")){
                typeName = typeNameShop1;
                typeId = typeIdShop1;
            }else{
                typeName = typeNameShop2;
                typeId = typeIdShop2;
            }

        }
        CustomDialog.Builder dialog = MultiDialog.getAlertDialog(this, null);
        dialog.setPositiveButton(null, null);
        dialog.setNegativeButton(null, null);
        dialog.setNeutralButtonText(null, null);
        // Final copies are needed because the anonymous listener reads them after this method
        // returns.
        typeNameItems = typeName;
        typeIdItems = typeId;
        dialog.setScrollList(AccountEditActivity.this, typeName, new CustomDialog.OnListItemClickListener() {

            @Override
            public void onListItemClick(int which, CustomDialog dialog) {
                type.setText(typeNameItems[which]);
                // Stores the id at the same index as the picked label, so each label array must be
                // as long as its id array.
                selectedTypeId = Integer.parseInt(typeIdItems[which]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showStateChooseDialog() {
        SharePeferenceHelper.getRole();
        final String[] states = {"启用", "禁用"};
        CustomDialog.Builder dialog = MultiDialog.getAlertDialog(this, null);
        dialog.setPositiveButton(null, null);
        dialog.setNegativeButton(null, null);
        dialog.setNeutralButtonText(null, null);
        dialog.setScrollList(AccountEditActivity.this, states, new CustomDialog.OnListItemClickListener() {

            @Override
            public void onListItemClick(int which, CustomDialog dialog) {
                // Index 0 is the enabled label and index 1 the disabled one, so "which" maps
                // straight to enabled 1 or 0.
                if (which == 0) {
                    enabled = 1;
                } else {
                    enabled = 0;
                }
                state.setText(states[which]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void submitAccount() {
        String nameStr = name.getText().toString();
        String accountStr = account.getText().toString();
        String pwdStr = pwd.getText().toString();
        // This first check fires only when every field is blank and no type or shop was picked.
        // Otherwise the checks below report the first problem in this order: missing name, emoji
        // in name, missing type, missing account, emoji in password, empty password.
        if (TextUtils.isEmpty(nameStr) && TextUtils.isEmpty(accountStr) && TextUtils.isEmpty(pwdStr) && selectedTypeId == 0 && selectedShopId == 0) {
            ToastUtil.showTost(AccountEditActivity.this, "账号资料不能为空");
        } else if (TextUtils.isEmpty(nameStr)) {
            ToastUtil.showTost(AccountEditActivity.this, "请输入姓名");
        } else if (StringUtil.containsEmoji(nameStr)) {
            ToastUtil.showTost(AccountEditActivity.this, "姓名不能添加表情");
        } else if (selectedTypeId == 0) {
            ToastUtil.showTost(AccountEditActivity.this, "请选择账号类型");
        } else if (TextUtils.isEmpty(accountStr)) {
            ToastUtil.showTost(AccountEditActivity.this, "请填写用户登录账号（手机号）");
        } else if (StringUtil.containsEmoji(pwdStr)) {
            ToastUtil.showTost(AccountEditActivity.this, "登录密码不能添加表情");
        } else if (pwdStr.equals("")) {
            ToastUtil.showTost(AccountEditActivity.this, "请输入账号登录密码");
        } else {
            // ******，如果未修改，不修改登录密码
            if (accountDetailData != null) {
                if (pwdStr.equals("******")) {
                    pwdStr = "";
                }
            }
            // Account emoji, phone-number format and the chosen shop are checked only after the
            // earlier fields pass. The request goes out only when the network is available.
            if (StringUtil.containsEmoji(accountStr)) {
                ToastUtil.showTost(AccountEditActivity.this, "账号不能添加表情");
            } else if (!PhoneUtils.isPhoneNum(accountStr)) {
                ToastUtil.showTost(AccountEditActivity.this, "登录账号只能为手机号码");
            } else if (selectedShopId == 0) {
                ToastUtil.showTost(AccountEditActivity.this, "请选择所属店铺");
            } else {
                if (NetUtil.isAvailableNetWork(AccountEditActivity.this)) {
                    // All numeric values are passed as strings. accountId is empty when adding,
                    // and pwdStr is empty when an edit keeps the old password.
                    presenter.submitAccount(AccountEditActivity.this, accountId, nameStr, accountStr, pwdStr, "" + selectedTypeId, "" + selectedShopId, "" + enabled);
                } else {
                    ToastUtil.showTost(AccountEditActivity.this, "无法连接网络 请检查网络设置后重试");
                }
            }
        }

    }
    /**
     * Linear search of Config.shipList for the shop whose parsed deptId equals deptId. It returns
     * that shop's name, or an empty string when none matches, and the first match also becomes
     * selShop, which lets the type dialog work in edit mode.
     */
    private String getDeptName(int deptId) {
        String name = "";
        for (int i = 0; i < Config.shipList.size(); i++) {
            ShopBean shop = Config.shipList.get(i);
            if (Integer.parseInt(shop.getDeptId()) == deptId) {
                selectedGroupId = "";
                selShop = shop;
                name = shop.getName();
                break;
            }
        }
        return name;
    }


}
