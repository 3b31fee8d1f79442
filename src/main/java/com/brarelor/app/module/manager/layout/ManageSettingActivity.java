/*
 * Settings screen with a back button, a logout entry that shows the dialog from
 * MultiDialog.logoutDialog, and an entry to MainActivityUsb reached by repeated long presses on
 * the logo. longClickCount carries state between long presses and is reset each time the screen
 * resumes. Coming back from MainActivityUsb therefore requires the full sequence again.
 */
package com.brarelor.app.module.manager.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.manager.wifiusb.MainActivityUsb;
import com.brarelor.app.utils.MultiDialog;
import com.brarelor.app.widget.CustomDialog;

public class ManageSettingActivity extends BaseActivity {

    @InjectView(R.id.top_bar_title)
    TextView topBarTitle;
    @InjectView(R.id.top_bar_left)
    TextView topBarLeft;
    @InjectView(R.id.log_out)
    TextView logOut;
    /**
     * Long presses counted since the last onResume; editUrl stops raising it at 3.
     */
    private int longClickCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managesetting_layout);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private  void initView(){
        topBarLeft.setVisibility(View.VISIBLE);
        topBarLeft.setText("返回");
        topBarTitle.setText("设置");
    }
    private  void initData(){

    }

    @Override
    protected void onResume() {
        super.onResume();
        longClickCount=0;
    }

    @OnClick({R.id.top_bar_left, R.id.log_out})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_bar_left:
                finish();
                break;
            case R.id.log_out:
                CustomDialog.Builder logoutDialog = MultiDialog.logoutDialog(this);
                logoutDialog.show();
                break;
        }
    }

    @OnLongClick(R.id.logo_setting)
    public boolean editUrl(){
        if(longClickCount<3){
            longClickCount++;
        }else{
            startActivity(new Intent(this, MainActivityUsb.class));
        }
        return  true;
    }
    
}
