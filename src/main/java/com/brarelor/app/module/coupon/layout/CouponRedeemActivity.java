/*
 * Screen where a code is typed in to redeem a coupon. The send handler sorts the input: a phone
 * number asks the presenter for that member's coupons, a 6 to 11 character string asks for one
 * coupon's detail, and anything else shows a toast. The presenter answers through the
 * CouonRedeemInterface callbacks. A good detail response opens CouponDetailActivity with the
 * coupon, and a member with coupons opens MemberCouponsActivity with the typed member string. In
 * both cases the input field is cleared.
 */
package com.brarelor.app.module.coupon.layout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.module.coupon.Interface.CouonRedeemInterface;
import com.brarelor.app.module.coupon.model.CouponData;
import com.brarelor.app.module.coupon.model.MemberCouponData;
import com.brarelor.app.module.coupon.model.RedeemRecordData;
import com.brarelor.app.module.coupon.presenter.CouponRedeemPresenter;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.PhoneUtils;
import com.brarelor.app.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 优惠券核销
 */
public class CouponRedeemActivity extends BaseActivity implements CouonRedeemInterface {
    static NetUtil mNetUtil = new NetUtil();
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.btn_top_bar_right)
    TextView btnRight;
    String oldPwdStr = "";
    private ArrayList<TextWatcher> mListeners;   // Listener集合
    Toast mToast = null;
    LinearLayout toastView = null;
    ImageView image = null;
    CouponRedeemPresenter presenter = null;

    @InjectView(R.id.code_input)
    EditText couponCodeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_redeem);
        // Injection must follow setContentView, because the injector finds views in the inflated
        // layout, and initView already uses the injected fields.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        txTopBar.setText("优惠券核销");
        back.setVisibility(View.VISIBLE);
        btnRight.setText("核销记录");
        btnRight.setVisibility(View.VISIBLE);
        // The presenter is created here, inside onCreate, so it exists before any click can reach
        // onClick.
        presenter = new CouponRedeemPresenter(this);
    }

    @OnClick(R.id.btn_send)
    public void onClick(View v) {
        String input = couponCodeInput.getText().toString();
        // The phone check comes first, so a string that passes isPhoneNum never reaches the length
        // check, even if it is 6 to 11 characters long.
        if (PhoneUtils.isPhoneNum(input)) {
            // Page 1 with size 10 is enough to learn whether the member has any coupons; the list
            // screen loads its own pages from the member string.
            presenter.getMemberCoupons(this, input, 1, 10);
        } else {
            // The length is counted on the raw text with no trimming: "12345" (5) shows the toast,
            // "ABC123" (6) requests the detail, and a 12-character string shows the toast.
            if (input.length() >= 6 && input.length() <= 11) {
                presenter.getCouponDetail(this, input);
            } else {
                ToastUtil.showTost(this, "无效核销码");
            }
        }
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @OnClick(R.id.btn_top_bar_right)
    public void onClickRecord(View view) {
        Intent intent = new Intent();
        intent.setClass(this, CouponRecordsActivity.class);
        startActivity(intent);

    }

    @Override
    public void onRedeemCoupon(StatusData statusData) {

    }

    @Override
    public void onGetCouponDetail(CouponData couponData) {
        if (couponData != null) {
            // Only state "1" opens the detail screen; any other state shows the message from
            // getInfo.
            if (couponData.getState().equals("1")) {
                Intent intent = new Intent();
                intent.setClass(this, CouponDetailActivity.class);
                Bundle bundle = new Bundle();
                // The coupon travels as a Serializable under the key "couponData", which the
                // detail screen must read with the same key.
                bundle.putSerializable("couponData", couponData);
                intent.putExtras(bundle);
                startActivity(intent);
                couponCodeInput.setText("");
            } else {
                ToastUtil.showTost(this, couponData.getInfo());
            }
        } else {
            ToastUtil.showTost(this, "暂无优惠券信息");
        }
    }


    @Override
    public void onGetMemberCoupons(MemberCouponData memberCouponData) {
        if (memberCouponData != null) {
            if (memberCouponData.getState().equals("1")) {
                // A successful response with an empty list gets the same message as a null
                // response.
                if (memberCouponData.getCoupons().size() == 0) {
                    ToastUtil.showTost(this, "该客户暂无可使用的优惠券");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, MemberCouponsActivity.class);
                    Bundle bundle = new Bundle();
                    // The member string is read from the field at callback time, so this must run
                    // before the setText below clears it.
                    bundle.putString("member", couponCodeInput.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    couponCodeInput.setText("");
                }
            } else {
                ToastUtil.showTost(this, memberCouponData.getInfo());
            }
        } else {
            ToastUtil.showTost(this, "该客户暂无可使用的优惠券");
        }
    }

    @Override
    public void onGetRedeemRecords(RedeemRecordData redeemRecordData) {

    }


    @Override
    public void showLoading() {
        // Loading display is delegated to BaseActivity's progress methods.
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    @Override
    public void loadDataView(StatusData Data) {

    }
}
