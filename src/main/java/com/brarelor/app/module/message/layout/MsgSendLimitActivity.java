/*
 * Lets the user choose one of five anti-disturb strategies and returns it as a string code.
 * initData maps the incoming "sendLimitType" code to a radio button, a tap on any row checks that
 * row's button, and onSave maps the checked button back to a code. The codes are 0 for type1, 1
 * for type3, 2 for type4, 3 for type5 and 4 for type2.
 */
package com.brarelor.app.module.message.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.utils.ToastUtil;

public class MsgSendLimitActivity extends BaseActivity {
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.btn_right)
    ImageButton rightBtn;
    @InjectView(R.id.type2)
    RadioButton type2;
    @InjectView(R.id.type1)
    RadioButton type1;
    @InjectView(R.id.type3)
    RadioButton type3;
    @InjectView(R.id.type4)
    RadioButton type4;
    @InjectView(R.id.type5)
    RadioButton type5;

    /**
     * The caller matches this result code to recognise the returned strategy.
     */
    public static int MSG_SEND_LIMIT = 1793;

    /**
     * The value -1 means nothing is chosen yet, and onSave refuses to return it.
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_send_limit_layout);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        txTopBar.setText("防打扰设置");
        back.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.drawable.btn_top_ok);
        rightBtn.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // Integer.parseInt throws NumberFormatException on a null or non-numeric extra. A code
        // outside 0 to 4 checks no button but stays in type, so saving without a choice returns
        // it, for example "7".
        type = Integer.parseInt(getIntent().getStringExtra("sendLimitType"));
        if (0 == type) {
            type1.setChecked(true);
        } else if (1 == type) {
            type3.setChecked(true);
        } else if (2 == type) {
            type4.setChecked(true);
        } else if (3 == type) {
            type5.setChecked(true);
        } else if (4 == type) {
            type2.setChecked(true);
        }
    }

    @OnClick(R.id.btn_right)
    public void onSave() {
        // The first checked button in this order decides the code.
        if(type1.isChecked()){
            type = 0;
        } else if (type2.isChecked()){
            type = 4;
        } else if (type3.isChecked()){
            type = 1;
        } else if (type4.isChecked()){
            type = 2;
        } else if (type5.isChecked()){
            type = 3;
        }
        if(type < 0){
            ToastUtil.showTost(this, "请选择防打扰策略");
        } else {
            // The intent only carries the result. Naming VisitMsgDetailActivity does not start
            // that activity here.
            Intent intent = new Intent(this,VisitMsgDetailActivity.class);
            intent.putExtra("sendLimitType", "" + type);
            this.setResult(MSG_SEND_LIMIT, intent);
            finish();
        }
    }

    @OnClick({R.id.type1_layout,R.id.type2_layout, R.id.type3_layout, R.id.type4_layout, R.id.type5_layout})
    public void onClickedItem(View v){
        // A row tap changes only the check state. type is recomputed in onSave.
        switch (v.getId()){
            case R.id.type1_layout:
                type1.setChecked(true);
                break;
            case R.id.type2_layout:
                type2.setChecked(true);
                break;
            case R.id.type3_layout:
                type3.setChecked(true);
                break;
            case R.id.type4_layout:
                type4.setChecked(true);
                break;
            case R.id.type5_layout:
                type5.setChecked(true);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.back)
    public void onBack(){
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the back key closes the screen without a result, the same as the back button.
        // Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
