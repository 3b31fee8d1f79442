/*
 * Lets the user read and change the Wi-Fi name and password of the device named by the "serialNum"
 * intent extra. onCreate inflates the layout and binds the views. initData then creates the
 * presenter and asks it for the current SSID when a serial number is present. The presenter
 * answers through onGetOperateResut, and save checks the form before passing serial number, SSID,
 * no-password flag and password to the presenter's setWifi. showLoading and hideLoading map the
 * presenter's progress calls onto BaseActivity's dialog.
 */
package com.brarelor.app.module.shop.layout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.shop.Interface.DeviceSsidInfoInterface;
import com.brarelor.app.module.shop.model.OperateResultData;
import com.brarelor.app.module.shop.presenter.DeviceSsidInfoPresenter;
import com.brarelor.app.utils.ToastUtil;

public class DeviceSsidInfoActivity extends BaseActivity implements DeviceSsidInfoInterface{
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.wifi_name)
    EditText wifiName;
    @InjectView(R.id.pwd_cb)
    CheckBox pwdCb;
    @InjectView(R.id.wifi_pwd)
    EditText wifiPwd;
    @InjectView(R.id.pwd_layout)
    RelativeLayout pwdLayout;
    /**
     * Replaced in initData by the intent extra, which can be null when the extra is absent.
     */
    private String serialNum="";
    /**
     * "0" means the network needs a password and "1" means it is open. onClickSave sets it before
     * every send.
     */
    private String isNoPwd="0";
    private String pwd="";
    private String ssid="";
    private DeviceSsidInfoPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicessid_info);
        // Must run before initView, since the view fields are null until ButterKnife fills them.
        ButterKnife.inject(this);
        initView();
        initData();

    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        txTopBar.setText("无线路由器设置");
    }
    private void initData() {
        presenter=new DeviceSsidInfoPresenter(this);
        serialNum=getIntent().getStringExtra("serialNum");
        // TextUtils.isEmpty is true for both null and "". With no serial number, no SSID lookup is
        // made and the name field stays empty.
        if(!TextUtils.isEmpty(serialNum)){
            presenter.getSsid(this,serialNum);
        }
    }

    @Override
    public void onGetOperateResut(int actionCode, OperateResultData data) {
        // Action code 1 carries the SSID lookup result into the name field. Every other code only
        // shows the returned info text, so the fields are not changed.
        if(actionCode==1){
            wifiName.setText(data.getSsid());
        }else{
            ToastUtil.showTost(this,data.getInfo());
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
    public void loadDataView(BaseData Data) {

    }

    @OnClick(R.id.back)
    public void onClickBack() {
        finish();
    }
    @OnCheckedChanged(R.id.pwd_cb)
    public void isChecked(CompoundButton buttonView, boolean isChecked) {
        // Shows the password row only while the box is checked, matching the rule that unchecked
        // sends no password.
        if(isChecked){
            pwdLayout.setVisibility(View.VISIBLE);
        }else{
            pwdLayout.setVisibility(View.GONE);
        }
    }
    @OnClick(R.id.btn_save)
    public void onClickSave() {
        // A checked box means the network has a password: isNoPwd "0" and the typed password are
        // sent. Unchecked sends isNoPwd "1" and "" whatever was typed.
        if(pwdCb.isChecked()){
            isNoPwd="0";
            pwd=wifiPwd.getText().toString();
        }else{
            isNoPwd="1";
            pwd="";
        }
        // This can only be true on the checked path. An empty password blocks the send, but a
        // password of spaces passes because only "" is tested.
        if(isNoPwd.equals("0")&&pwd.equals("")){
            ToastUtil.showTost(this,"请输入wifi密码");
        }else {
            // The SSID is read only after the password check passes. With both fields empty, only
            // the password toast appears.
            ssid=wifiName.getText().toString();
            if(TextUtils.isEmpty(ssid)){
                ToastUtil.showTost(this,"请输入wifi名称");
            }else {
                // Example: box unchecked and name "Home" sends setWifi(this, serialNum, "Home",
                // "1", "").
                presenter.setWifi(this,serialNum,ssid,isNoPwd,pwd);
            }
        }
    }
}
