/*
 * Shows the business-management menu, titled on creation, with four entries that each open another
 * screen: the merchant list, the settings screen, a USB/Wi-Fi screen, and device scanning. Click
 * handling is wired by the generated injector, and every entry goes through the single onClick
 * switch. The screen keeps no state of its own between taps.
 */
package com.brarelor.app.module.manager.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.manager.wifiusb.MainActivityUsb;
import com.brarelor.app.module.mine.layout.ScanAddDeviceActivity;

public class ManageMainActivity extends BaseActivity{
    @InjectView(R.id.top_bar_title)TextView topBarTitle;
    @InjectView(R.id.manage_merchants)LinearLayout manageMerchants;
    @InjectView(R.id.manage_setting)LinearLayout manageSetting;
    @InjectView(R.id.buttons)LinearLayout buttons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managemain_layout);
        ButterKnife.inject(this);
        initView();
        initData();
    }
    private void initView(){
        topBarTitle.setText("业务管理");
    }
    private void initData(){

    }
    /**
     * Each id in this list has exactly one case below, and each case starts a new activity without
     * finishing this one, so back navigation returns to the menu.
     */
    @OnClick({R.id.manage_merchants,R.id.manage_setting,R.id.wifi_setting,R.id.ssid_setting})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.manage_merchants:
                startActivity(new Intent(this,ManageMerchantActivity.class));
                break;
            case R.id.manage_setting:
                startActivity(new Intent(this,ManageSettingActivity.class));
                break;
            case R.id.wifi_setting:
                startActivity(new Intent(this,MainActivityUsb.class));
                break;
            case R.id.ssid_setting:
                Intent intent = new Intent(this,ScanAddDeviceActivity.class);
                // The scan screen is opened with the boolean extra fromManager set to true.
                intent.putExtra("fromManager",true);
                startActivity(intent);
                break;
        }
    }
}
