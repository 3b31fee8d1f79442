/*
 * Shows a merchant's SMS and call balances and opens the recharge and record screens for each.
 * onCreate inflates the layout, binds views, sets the title bar and then asks a presenter for both
 * balances. The presenter reports back through onGetSmsInfo and onGetCallInfo, which fill the
 * balance and used-count text views. Both call buttons check the canTel permission before opening
 * anything. When a recharge event is delivered to this activity, onEventMainThread shows a toast
 * and asks the presenter again for the matching balance.
 */
package com.brarelor.app.module.rechargeCenter.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.config.AuthHelper;
import com.brarelor.app.eventbus.RechargeCallEvent;
import com.brarelor.app.eventbus.RechargeSmsEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.rechargeCenter.Interface.RechargeCenterInterface;
import com.brarelor.app.module.rechargeCenter.model.CallInfoData;
import com.brarelor.app.module.rechargeCenter.presenter.RechargeCenterPresenter;
import com.brarelor.app.module.tools.layout.ReChargeOnlineActivity;
import com.brarelor.app.module.tools.model.SmsInfoData;
import com.brarelor.app.utils.ToastUtil;

public class RechargeCenterActivity extends BaseActivity implements RechargeCenterInterface
{
    @InjectView(R.id.sms_recharge_his_btn)
    ImageButton smsRechargeHisBtn;
    @InjectView(R.id.sms_balance_tv)
    TextView smsBalanceTv;
    @InjectView(R.id.sms_used_tv)
    TextView smsUsedTv;
    @InjectView(R.id.sms_recharge_button)
    ImageView smsRechargeBtn;

    @InjectView(R.id.call_recharge_his_btn)
    ImageButton callRechargeHisBtn;
    @InjectView(R.id.call_balance_tv)
    TextView callBalanceTv;
    @InjectView(R.id.call_used_tv)
    TextView callUsedTv;
    @InjectView(R.id.call_recharge_button)
    ImageView callRechargeBtn;

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView titleText;

    /**
     * Created in initData and reused by both event handlers, so it is null until onCreate has run.
     */
    RechargeCenterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_center_layout);
        // Must follow setContentView, because the injector looks views up in the inflated layout,
        // and must precede initHeadBar, which writes to titleText.
        ButterKnife.inject(this);
        initHeadBar();
        // Runs last because the presenter callbacks it triggers write to the bound text views.
        initData();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


    @Override
    public void initHeadBar()
    {
        super.initHeadBar();
        titleText.setText("账户中心");
        // The back container is made visible here, and its click calls onBack, which closes the
        // activity.
        back.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.back)
    public void onBack()
    {
        finish();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.sms_recharge_his_btn)
    public void onClickedSmsHisBtn()
    {
        Intent intent = new Intent(this, SmsRechargeRecordsActivity.class);
        startActivity(intent);
    }


    @SuppressWarnings("unused")
    @OnClick(R.id.sms_recharge_button)
    public void onClickedSmsRechargeBtn()
    {
        Intent intent = new Intent(this, ReChargeOnlineActivity.class);
        startActivity(intent);

    }

    @SuppressWarnings("unused")
    @OnClick(R.id.call_recharge_his_btn)
    public void onClickedCallHisBtn()
    {
        // A canTel value of 0 means the merchant lacks the call feature. The handler shows a toast
        // and returns without opening the call records screen. Any other value lets the screen
        // open.
        if(AuthHelper.getAuth("canTel")==0){
            ToastUtil.showTost(this, "商家未开通电话功能，请联系代理商开通");
            return;
        }
        Intent intent = new Intent(this, CallRechargeRecordsActivity.class);
        startActivity(intent);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.call_recharge_button)
    public void onClickedCallRechargeBtn()
    {
        // The same canTel check as the call history button, applied here to the call recharge
        // screen.
        if(AuthHelper.getAuth("canTel")==0){
            ToastUtil.showTost(this, "商家未开通电话功能，请联系代理商开通");
            return;
        }
        Intent intent = new Intent(this, CallRechargeActivity.class);
        startActivity(intent);


    }


    private void initData()
    {
        // The activity passes itself as the view interface, so results arrive through the
        // callbacks below.
        presenter = new RechargeCenterPresenter(this);
        // The SMS and call requests are issued one after the other and answered through separate
        // callbacks, so each card fills in independently.
        presenter.getMerchantSmsInfo(this);
        presenter.getMerchantCallInfo(this);
    }

    @Override
    public void onGetSmsInfo(SmsInfoData smsInfoData)
    {
        // A null result is treated as a network failure and only shows a toast. The balance views
        // keep their previous text.
        if (smsInfoData == null)
        {
            ToastUtil.showTost(this, "无法连接网络 请检查网络设置后重试");
        }
        else
        {
            // Only state "1" updates the views. Any other state leaves the old numbers in place
            // without a message.
            if (smsInfoData.getState().equals("1"))
            {
                String smsBalane = smsInfoData.getSurplusCount();
                String smsUsed = smsInfoData.getSendCount();
                smsBalanceTv.setText(smsBalane);
                smsUsedTv.setText(smsUsed);
            }
        }
    }

    @Override
    public void onGetCallInfo(CallInfoData callInfoData)
    {
        // As with SMS, only state "1" writes the remaining and used call minutes. Other states
        // change nothing.
        if (callInfoData.getState().equals("1"))
        {
            String callBalance   = callInfoData.getBalanceMin();
            String callPortUsed = callInfoData.getCallMin();
            callBalanceTv.setText(callBalance);
            callUsedTv.setText(callPortUsed);

        }

    }

    @Override
    public void showLoading()
    {

        showProgress();


    }

    @Override
    public void hideLoading()
    {
        dismissProgres();

    }

    @Override
    public void loadDataView(StatusData Data)
    {

    }



    /**
     * The toast appears for any delivered event, but the SMS balance is reloaded only when the
     * event is non-null.
     */
    public void onEventMainThread(RechargeSmsEvent event){
        Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
        //充值成功 更新余额情况
        if(event!=null){
            presenter.getMerchantSmsInfo(RechargeCenterActivity.this);
        }
    }

    /**
     * The call counterpart of the SMS handler above: it shows the toast, then reloads the call
     * minutes only for a non-null event.
     */
    public void onEventMainThread(RechargeCallEvent event){
        Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
        //充值成功 更新余额情况
        if(event!=null){
            presenter.getMerchantCallInfo(RechargeCenterActivity.this);
        }
    }
}
