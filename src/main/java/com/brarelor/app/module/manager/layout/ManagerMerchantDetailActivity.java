/*
 * Displays one merchant from the ManagerMerchantBean passed in the launching intent under the key
 * "data". When edit is tapped, the same bean is passed on to ManageAddMerchantActivity. Views are
 * bound before initData fills them, so the order of calls in onCreate matters. A RefeshEvent
 * closes the screen instead of reloading it.
 */
package com.brarelor.app.module.manager.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.eventbus.RefeshEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.manager.model.ManagerMerchantBean;
import com.brarelor.app.utils.Glide.GlideUtils;

public class ManagerMerchantDetailActivity extends BaseActivity {

    @InjectView(R.id.top_bar_title)
    TextView topBarTitle;
    @InjectView(R.id.top_bar_left)
    TextView topBarLeft;
    @InjectView(R.id.top_bar_right)
    TextView topBarRight;
    @InjectView(R.id.choose_logo)
    ImageView chooseLogo;
    @InjectView(R.id.merchant_name)
    TextView merchantName;
    @InjectView(R.id.merchant_account)
    TextView merchantAccount;
    @InjectView(R.id.merchant_phone_detail)
    TextView merchantPhone;
    @InjectView(R.id.msg_title_detail)
    TextView msgTitleDetail;
    @InjectView(R.id.merchant_pwd)
    TextView merchantPwd;
    @InjectView(R.id.merchant_addr)
    TextView merchantAddr;
    @InjectView(R.id.merchant_info)
    TextView merchantInfo;
    /**
     * Set once from the intent in initData and reused as the extra for the edit screen.
     */
    private ManagerMerchantBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchantdetail_layout);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        topBarLeft.setText("返回");
        topBarLeft.setVisibility(View.VISIBLE);
        topBarTitle.setText("商家详情");
        topBarRight.setText("编辑");
        topBarRight.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // Precondition: the launching intent must carry extras holding a serializable
        // ManagerMerchantBean under "data"; every view below is filled from it directly.
        bean = (ManagerMerchantBean) getIntent().getExtras().getSerializable("data");
        merchantName.setText(bean.getName());
        merchantAccount.setText(bean.getAccount());
        merchantPhone.setText(bean.getTelephone());
        // Prefixing "" makes the argument a String, so setText always receives text; a null
        // signature would show as the word null.
        msgTitleDetail.setText("" + bean.getSignature());
        merchantInfo.setText(bean.getRemark());
        merchantPwd.setText(bean.getPwd());
        merchantAddr.setText(bean.getAddr());
        GlideUtils.LoadImg(this,bean.getLogo(),chooseLogo);

    }


    @OnClick({R.id.top_bar_left, R.id.top_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_bar_left:
                finish();
                break;
            case R.id.top_bar_right:
                Intent intent = new Intent(ManagerMerchantDetailActivity.this, ManageAddMerchantActivity.class);
                // The edit screen receives the same bean this screen shows, under the same "data"
                // key that initData reads.
                intent.putExtra("data",bean);
                startActivity(intent);
                break;
        }
    }
    /**
     * Any RefeshEvent finishes this screen rather than refreshing it, because its contents come
     * only from the launching intent and cannot be reloaded here.
     */
    public void onEventMainThread(RefeshEvent event){
        finish();
    }

}
