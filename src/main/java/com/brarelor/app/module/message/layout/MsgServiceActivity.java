/*
 * Shows the SMS service screen with the counts of sent and remaining messages, plus entries that
 * open the other message screens. initData builds SmsInfoPresenter and asks for the counts once,
 * if the network is up. onResume asks again, on every resume, whether a birthday message already
 * exists. The presenter answers through onGetSmsInfo and onGetBirthdayStateInfo. The birthday flag
 * kept from that answer decides whether the birthday entry opens its editor, and a
 * RechargeSmsEvent reloads the counts.
 */
package com.brarelor.app.module.message.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.RechargeSmsEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.message.Interface.SmsInfoInterface;
import com.brarelor.app.module.message.model.BirthdayMsgExistData;
import com.brarelor.app.module.message.presenter.SmsInfoPresenter;
import com.brarelor.app.module.mine.layout.WebviewActivity;
import com.brarelor.app.module.tools.layout.AutoGroupSendMsgActivity;
import com.brarelor.app.module.tools.layout.CountSendMsgActivity;
import com.brarelor.app.module.tools.layout.GroupSendMsgActivity;
import com.brarelor.app.module.tools.layout.ReChargeOnlineActivity;
import com.brarelor.app.module.tools.model.SmsInfoData;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

public class MsgServiceActivity extends BaseActivity implements SmsInfoInterface{

    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.send_count)
    TextView sendCount;//发送短信次数
    @InjectView(R.id.surplus_count)
    TextView surplusCount;//剩余条数
    SmsInfoPresenter presenter;
    /**
     * Only onGetBirthdayStateInfo sets this. Until its reply arrives the flag stays false, so an
     * early tap on the birthday entry still opens the editor.
     */
    boolean isExistBirthdaySms=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_manage_layout);
        // inject must come after setContentView and before initHeadBar, because initHeadBar uses
        // titleText and back.
        ButterKnife.inject(this);
        initHeadBar();
        // presenter is created here and must exist before onResume, which follows onCreate and
        // calls it.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is asked again on each return to the screen, so the flag is refreshed after the
        // birthday editor closes.
        presenter.getIsExistBirSms(this);
    }

    @Override
    public void initHeadBar() {
        super.initHeadBar();

        titleText.setText("短信服务");
        back.setVisibility(View.VISIBLE);
    }

    private void initData() {
        presenter = new SmsInfoPresenter(this);
        // Without a network the counts are never requested and keep whatever the layout shows,
        // until a recharge event reloads them.
        if(NetUtil.isAvailableNetWork(this)){
            presenter.getMerchantSmsInfo(this);
        }else{
            ToastUtil.showTost(MsgServiceActivity.this,"无法连接网络 请检查网络设置后重试");
        }

    }


    @OnClick(R.id.back)
    public void onBack(){
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    /**
     * 消息群发列表
     */
    @OnClick(R.id.send_msg_list)
    public void onGoToGroup() {
        Intent intent = new Intent(MsgServiceActivity.this, MsgListActivity.class);
        startActivity(intent);
    }

    /**
     * 按照天数发送通知消息
     */
    @OnClick(R.id.send_by_count)
    public void onClick() {
        Intent intent = new Intent(MsgServiceActivity.this,VisitMsgDetailActivity.class);
        startActivity(intent);
    }

    /**
     * 标签群发
     */
    @OnClick(R.id.send_for_group)
    public void onClickForGroup(){
        Intent intent = new Intent(MsgServiceActivity.this,GroupMsgDetailActivity.class);
        startActivity(intent);
    }

    /**
     * 按人工分组、自动分组定时发送和实时发送的配置列表
     */
    @OnClick({R.id.send_manual_group, R.id.send_auto_group, R.id.send_real_time})
    public void onClickConfig(View view) {
        // Any other id matches no case, and nothing happens.
        switch (view.getId()) {
            case R.id.send_manual_group:
                startActivity(new Intent(MsgServiceActivity.this, GroupSendMsgActivity.class));
                break;
            case R.id.send_auto_group:
                startActivity(new Intent(MsgServiceActivity.this, AutoGroupSendMsgActivity.class));
                break;
            case R.id.send_real_time:
                startActivity(new Intent(MsgServiceActivity.this, CountSendMsgActivity.class));
                break;
        }
    }

    /**
     * 生日祝福
     */
    @OnClick(R.id.send_by_birthday)
    public void onClickByBirthday() {
        // Only role "1" may set up birthday greetings, and others get a toast. For example, role
        // "2" shows the refusal toast and opens nothing. With role "1", a true isExistBirthdaySms
        // blocks a second greeting.
        if(!SharePeferenceHelper.getRole().equals("1")){
            ToastUtil.showTost(this,"您的账号无配置生日祝福权限");
        }else{
            if (isExistBirthdaySms){
                ToastUtil.showTost(this,"已经创建生日祝福短信，不能重复添加");
            }else {
                Intent intent = new Intent(MsgServiceActivity.this,BirthdayMsgDetailActivity.class);
                startActivity(intent);
            }

        }

    }

    /**
     * 充值
     */
    @OnClick(R.id.recharge_button)
    public void  onClickRecharge(){
        Intent intent = new Intent(MsgServiceActivity.this, ReChargeOnlineActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.sms_rule_btn)
    public void onClickedRule(){
        Intent intent = new Intent(MsgServiceActivity.this, WebviewActivity.class);
        // WebviewActivity receives the page address under "url" and its heading under "title".
        intent.putExtra("url","http://faq.sms-rules.example/sms_rule.html");
        intent.putExtra("title","短信发送规则");
        startActivity(intent);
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
    public void loadDataView(StatusData statusData) {

    }

    @Override
    public void onGetSmsInfo(SmsInfoData smsInfoData) {
        // Counts are updated only when the reply state is "1". Any other state leaves the previous
        // text.
        if(smsInfoData.getState().equals("1")){
            sendCount.setText(smsInfoData.getSendCount());
            surplusCount.setText(smsInfoData.getSurplusCount());
        }
    }

    @Override
    public void onGetBirthdayStateInfo(BirthdayMsgExistData birthdayMsgExist) {
        // A reply whose state isn't "1" leaves the flag unchanged. Otherwise getIsExit "1" marks
        // an existing greeting, and any other value clears the mark.
        if(birthdayMsgExist.getState().equals("1")){
            if(birthdayMsgExist.getIsExit().equals("1")){
                isExistBirthdaySms=true;
            }else{
                isExistBirthdaySms=false;
            }
        }
    }

    /**
     * Handles a RechargeSmsEvent. The success toast shows even for a null event, but the counts
     * are reloaded only for a non-null one, and without a network check.
     */
    public void onEventMainThread(RechargeSmsEvent event) {

        Toast.makeText(MsgServiceActivity.this,"充值成功",Toast.LENGTH_SHORT).show();
        if (event!=null){
            presenter.getMerchantSmsInfo(this);
        }
    }
}
