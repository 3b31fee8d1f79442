/*
 * Shows one account's name, role label, login name, shop name and enabled state. onCreate binds
 * the views, sets up the top bar, then reads the accountId extra and asks AccountDetailPresenter
 * to load that account, which comes back through onGetAccountData. The edit button passes the
 * loaded data to AccountEditActivity with request code 1. Any return carrying that code reloads
 * the same account.
 */
package com.brarelor.app.module.shop.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.shop.Interface.AccountDetailInterface;
import com.brarelor.app.module.shop.model.AccountDetailData;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.shop.presenter.AccountDetailPresenter;

public class AccountDetailActivity extends BaseActivity implements AccountDetailInterface {

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_top_bar_right)
    TextView btnTopBarRight;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.type)
    TextView type;
    @InjectView(R.id.account)
    TextView account;
    @InjectView(R.id.shop_name)
    TextView shopName;
    @InjectView(R.id.state_name)
    TextView stateName;
    @InjectView(R.id.top_bar_line)
    View topBarLine;
    @InjectView(R.id.state_title)
    TextView stateTitle;
    @InjectView(R.id.state_line)
    View stateLine;
    /**
     * The empty default is overwritten in initData by the intent extra, which is null if the extra
     * is absent.
     */
    private String accountId = "";
    private AccountDetailPresenter presenter;
    /**
     * This is null until onGetAccountData runs, and the edit button sends whatever it holds at
     * click time.
     */
    private AccountDetailData accountDetailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        // inject must follow setContentView so the ids resolve in the inflated layout, and it must
        // precede initView, which uses the fields.
        ButterKnife.inject(this);
        initView();
        initData();
    }


    private void initView() {
        back.setVisibility(View.VISIBLE);
        // The title reads "Account details" and the right button reads "Edit".
        txTopBar.setText("账号详情");
        btnTopBarRight.setText("编辑");
        topBarLine.setVisibility(View.GONE);
        // The edit button is made visible only for the role strings "1", "2" or "3"; any other
        // role leaves its layout visibility unchanged.
        if (SharePeferenceHelper.getRole().equals("1") || SharePeferenceHelper.getRole().equals("2") || SharePeferenceHelper.getRole().equals("3")) {
            btnTopBarRight.setVisibility(View.VISIBLE);
        }
    }


    private void initData() {
        accountId = getIntent().getStringExtra("accountId");
        // The presenter is kept in a field so onActivityResult can reuse it to reload.
        presenter = new AccountDetailPresenter(this);
        presenter.getAccountDeital(this, accountId);
    }

    @OnClick({R.id.back, R.id.btn_top_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_top_bar_right:
                Intent intent = new Intent(this, AccountEditActivity.class);
                intent.putExtra("accountDetailData", accountDetailData);
                startActivityForResult(intent, 1);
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
    public void loadDataView(Object Data) {

    }

    @Override
    public void onGetAccountData(AccountDetailData data) {
        accountDetailData = data;
        name.setText(data.getName());
        // Roles 1, 2, 3 and 5 map to the labels general manager, regional manager, store manager
        // and clerk; any other value leaves the previous text in place.
        if (data.getRole() == 1) {
            type.setText("总经理");
        } else if (data.getRole() == 2) {
            type.setText("区域经理");
        } else if (data.getRole() == 3) {
            type.setText("店长");
        } else if (data.getRole() == 5) {
            type.setText("店员");
        }
        account.setText(data.getLoginName());
        shopName.setText(getDeptName(data.getDeptId()));
        // Only 0 shows "Disabled"; every other value, for example 1, shows "Enabled".
        if (data.getEnabled() == 0) {
            stateName.setText("禁用");
        } else {
            stateName.setText("启用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so leaving the editor without saving also triggers a reload.
        if (requestCode == 1) {
            presenter.getAccountDeital(this, accountId);
        }

    }


    /**
     * 根据deptId返回店铺名字
     */
    private String getDeptName(int id) {
        // Linear scan of Config.shipList that returns the name of the first entry whose string
        // deptId parses to id, so "12" matches 12. It returns "" when nothing matches or the list
        // is empty. A non-numeric deptId throws NumberFormatException.
        for (int i = 0; i < Config.shipList.size(); i++) {
            ShopBean data = Config.shipList.get(i);
            if (Integer.parseInt(data.getDeptId()) == id) { //向数据源取出ID值并与当前参数比较是否相等
                return data.getName();
            }
        }
        return "";
    }
}
