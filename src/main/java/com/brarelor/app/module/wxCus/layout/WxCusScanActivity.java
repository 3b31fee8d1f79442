/*
 * Fills a code field from the "qrCode" extra or from typing, then on submit checks that the code
 * is not blank and that the network is up before handing the remark name and code to
 * WxCusScanPresenter. The presenter answers through the interface callbacks: showLoading and
 * hideLoading drive the progress dialog, and onAddWxCus reports the result. Only a state of "1"
 * broadcasts AddWxCusEvent and closes the screen; any other state shows the server's info and
 * leaves the fields for another try.
 */
package com.brarelor.app.module.wxCus.layout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.eventbus.AddWxCusEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.wxCus.Interface.WxCusScanInterface;
import com.brarelor.app.module.wxCus.presenter.WxCusScanPresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 扫码添加微信客户。The camera scanner is not rebuilt: the scanned QR code comes from the "qrCode"
 * extra (if a scanner supplies one) or is typed into qr_code, with a remark name; both go to
 * /wxcustomer/addFriend through WxCusScanPresenter. On success AddWxCusEvent refreshes the customer
 * lists. scan_help opens the scan tutorial (ScanHelpActivity).
 */
public class WxCusScanActivity extends BaseActivity implements WxCusScanInterface, View.OnClickListener {
    private EditText qrCode;
    private EditText remarkName;
    private WxCusScanPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_cus_scan);
        ((TextView) findViewById(R.id.tx_top_bar)).setText("扫一扫");
        qrCode = (EditText) findViewById(R.id.qr_code);
        remarkName = (EditText) findViewById(R.id.remark_name);
        View back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.scan_help).setOnClickListener(this);
        // A scanned code only pre-fills the field, so the user can still correct it before
        // submitting.
        String scanned = getIntent().getStringExtra("qrCode");
        if (!TextUtils.isEmpty(scanned)) {
            qrCode.setText(scanned);
        }
        presenter = new WxCusScanPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.scan_help:
                startActivity(new Intent(this, ScanHelpActivity.class));
                break;
            case R.id.submit:
                // Trimming makes a code of only spaces count as empty, so the prompt to scan
                // appears instead of a request.
                String code = qrCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showTost(this, "请扫描客户的微信二维码");
                } else if (NetUtil.isAvailableNetWork(this)) {
                    // Each failed check above shows a toast and sends nothing.
                    presenter.addWxCus(this, remarkName.getText().toString().trim(), code, null);
                } else {
                    ToastUtil.showTost(this, "无法连接网络 请检查网络设置后重试");
                }
                break;
        }
    }

    @Override
    public void onAddWxCus(StatusData data) {
        ToastUtil.showTost(this, data.getInfo());
        // The info text is shown whatever the state, so a failure message reaches the user too.
        if ("1".equals(data.getState())) {
            EventBus.getDefault().post(new AddWxCusEvent());
            finish();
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

    /**
     * Left empty because the add result arrives through onAddWxCus instead.
     */
    @Override
    public void loadDataView(Object Data) {
    }
}
