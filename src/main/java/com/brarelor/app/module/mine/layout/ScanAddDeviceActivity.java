package com.brarelor.app.module.mine.layout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.mine.Interface.CheckDeviceInterface;
import com.brarelor.app.module.mine.model.CheckDeviceData;
import com.brarelor.app.module.mine.presenter.CheckDevicePresenter;
import com.brarelor.app.module.shop.layout.DeviceSsidInfoActivity;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

/**
 * 扫码添加设备。Stands for the QR-code scan screen for a device serial number: the camera scanner is
 * not rebuilt, so the scan result is taken from the "serialNum" extra (if a scanner supplies one) or
 * typed into serial_num. It then goes on exactly like ManualAddDeviceActivity: with fromManager the
 * serial number goes to the WiFi setup screen, otherwise the device is checked with the server and,
 * when it can be added, DeviceEditActivity opens with the device data and deptId.
 * to_manual switches to ManualAddDeviceActivity with the same extras.
 */
public class ScanAddDeviceActivity extends BaseActivity implements CheckDeviceInterface, View.OnClickListener {
    private TextView txTopBar;
    private EditText serialNum;

    private CheckDevicePresenter presenter;
    private boolean fromManager = false;
    private String deptId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_add_device);
        initView();
        presenter = new CheckDevicePresenter(this);
    }

    private void initView() {
        txTopBar = (TextView) findViewById(R.id.tx_top_bar);
        serialNum = (EditText) findViewById(R.id.serial_num);
        View back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.to_manual).setOnClickListener(this);

        fromManager = getIntent().getBooleanExtra("fromManager", false);
        deptId = getIntent().getStringExtra("deptId");
        String scanned = getIntent().getStringExtra("serialNum");
        if (!TextUtils.isEmpty(scanned)) {
            serialNum.setText(scanned);
        }

        if (fromManager) {
            txTopBar.setText("注册机网络设置");
        } else {
            txTopBar.setText("扫码添加设备");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_manual:
                Intent intent = new Intent(ScanAddDeviceActivity.this, ManualAddDeviceActivity.class);
                intent.putExtra("fromManager", fromManager);
                intent.putExtra("deptId", deptId);
                startActivity(intent);
                finish();
                break;
            case R.id.submit:
                onScanned(serialNum.getText().toString().trim());
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 处理扫描得到的设备序列号
     */
    private void onScanned(String sn) {
        if (TextUtils.isEmpty(sn)) {
            ToastUtil.showTost(this, "请输入设备序列号");
        } else if (fromManager) {
            Intent ssidIntent = new Intent(ScanAddDeviceActivity.this, DeviceSsidInfoActivity.class);
            ssidIntent.putExtra("serialNum", sn);
            startActivity(ssidIntent);
        } else if (NetUtil.isAvailableNetWork(this)) {
            presenter.CheckDevice(this, sn);
        } else {
            ToastUtil.showTost(this, "无法连接网络 请检查网络设置后重试");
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
        if ("1".equals(Data.getState())) {
            Intent intent = new Intent(ScanAddDeviceActivity.this, DeviceEditActivity.class);
            intent.putExtra("data", Data);
            intent.putExtra("deptId", deptId);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.showTost(this, Data.getInfo());
        }
    }
}
