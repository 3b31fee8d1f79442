/*
 * Lets the user type a device serial number and continue in one of two modes, chosen by the
 * fromManager extra. In manager mode the serial goes straight to DeviceSsidInfoActivity. Otherwise
 * the serial is checked through CheckDevicePresenter, and the result arrives in loadDataView,
 * which either opens DeviceEditActivity or shows the server's message. The scan link hands the
 * same mode and deptId on to the scanning screen.
 */
package com.brarelor.app.module.mine.layout;

import android.content.Intent;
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
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.mine.Interface.CheckDeviceInterface;
import com.brarelor.app.module.mine.model.CheckDeviceData;
import com.brarelor.app.module.mine.presenter.CheckDevicePresenter;
import com.brarelor.app.module.shop.layout.DeviceSsidInfoActivity;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

// 手动输入设备序列号来添加设备
public class ManualAddDeviceActivity extends BaseActivity implements CheckDeviceInterface {
    @InjectView(R.id.tx_top_bar) TextView txTopBar;
    @InjectView(R.id.serial_num) EditText serialNum;
    @InjectView(R.id.to_scan) TextView toScan;
    @InjectView(R.id.submit) TextView submit;
    @InjectView(R.id.back) RelativeLayout back;

    CheckDevicePresenter presenter;
    /**
     * Read once from the launching intent in initView; it is false when the extra is absent.
     */
    private Boolean fromManager = false;
    /**
     * Passed through to the scan and edit screens; it is null if the launching intent carried
     * none.
     */
    private String deptId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_device);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        fromManager = getIntent().getBooleanExtra("fromManager", false);
        deptId = getIntent().getStringExtra("deptId");


        if (fromManager) {
            txTopBar.setText("注册机网络设置");
        } else {
            txTopBar.setText("添加设备");
        }
    }

    private void initData() {
        presenter = new CheckDevicePresenter(this);
    }

    @OnClick({R.id.submit, R.id.to_scan, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_scan:
                Intent intent = new Intent(ManualAddDeviceActivity.this, ScanAddDeviceActivity.class);
                // The scan screen gets the same mode and deptId. This screen finishes so going back skips it.
                intent.putExtra("fromManager", fromManager);
                intent.putExtra("deptId", deptId);
                startActivity(intent);
                finish();
                break;
            case R.id.submit:
                // TextUtils.isEmpty rejects only an empty string, so input of a single space
                // passes and is sent on as the serial.
                if (TextUtils.isEmpty(serialNum.getText().toString())) {
                    ToastUtil.showTost(this, "请输入设备序列号");
                } else {
                    // Manager mode opens the network-settings screen without checking the serial,
                    // and it keeps this screen in the back stack.
                    if (fromManager) {
                        Intent ssidIntent = new Intent(ManualAddDeviceActivity.this, DeviceSsidInfoActivity.class);
                        ssidIntent.putExtra("serialNum", serialNum.getText().toString());
                        startActivity(ssidIntent);
                    } else {
                        // 根据序列号检查设备状态
                        if (NetUtil.isAvailableNetWork(this)) {
                            presenter.CheckDevice(this, serialNum.getText().toString());
                        } else {
                            ToastUtil.showTost(this, "无法连接网络 请检查网络设置后重试");
                        }
                    }
                }
                break;
            case R.id.back:
                finish();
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
    public void loadDataView(CheckDeviceData Data) {
        // On state "1", the whole CheckDeviceData and the deptId go to the edit screen and this
        // screen closes, so going back skips it. Any other state leaves the user here and shows
        // the info text as a toast.
        if (Data.getState().equals("1")) {
            Intent intent = new Intent(ManualAddDeviceActivity.this, DeviceEditActivity.class);
            intent.putExtra("data", Data);
            intent.putExtra("deptId", deptId);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.showTost(this, Data.getInfo());
        }
    }
}
