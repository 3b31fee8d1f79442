/*
 * Redeems one coupon: the coupon arrives as the "couponData" intent extra, and the user confirms
 * the member phone, picks a shop and presses send. onCreate injects the views, sets the title,
 * starts the shop list request and fills the coupon fields. onGetShopList sorts the shops and
 * auto-selects a sole one, and the send handler checks the phone and shop before calling the
 * redeem presenter. onRedeemCoupon shows the server message and closes the screen a second after
 * success. selectedShopId is the state shared by the shop dialog, the shop list callback and the
 * send handler.
 */
package com.brarelor.app.module.coupon.layout;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.module.coupon.Interface.CouonRedeemInterface;
import com.brarelor.app.module.coupon.model.CouponData;
import com.brarelor.app.module.coupon.model.MemberCouponData;
import com.brarelor.app.module.coupon.model.RedeemRecordData;
import com.brarelor.app.module.coupon.presenter.CouponRedeemPresenter;
import com.brarelor.app.module.coupon.presenter.GetShopListPresenter;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.shop.Interface.GetShopListInterface;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.utils.PhoneUtils;
import com.brarelor.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CouponDetailActivity extends BaseActivity implements CouonRedeemInterface,GetShopListInterface{

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.phone_editText)
    EditText phoneEditText;
    @InjectView(R.id.name_textView)
    TextView nameTextView;
    @InjectView(R.id.validity_textView)
    TextView validityTextView;
    @InjectView(R.id.shop_select_view)
    RelativeLayout shopSelectView;
    @InjectView(R.id.shop_textview)
    TextView shopTextView;

    /**
     * Stays 0 when no coupon extra was passed, and is then sent as "0".
     */
    private Long couponId;
    /**
     * Empty means no shop is chosen yet; it is set by the picker dialog or by the single-shop case
     * in onGetShopList.
     */
    private String selectedShopId = "";


    private ArrayList<TextWatcher> mListeners;
    CouponRedeemPresenter presenter = null;
    GetShopListPresenter shopPresenter;
    /**
     * Null until the shop list arrives; onChooseShop and the send handler both test for that.
     */
    private List<ShopBean> shopList;

    /**
     * A message with what 1 closes the screen; onRedeemCoupon sends it with a delay so the success
     * toast shows first.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    finish();
                    break;
            }
        }
    };

    CouponData couponData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        // Fields are null until injection, so it must run before initView and initData touch them.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        txTopBar.setText("优惠券核销");
        back.setVisibility(View.VISIBLE);
    }

    private void initData() {
        presenter = new CouponRedeemPresenter(this);
        shopPresenter = new GetShopListPresenter(this);
        // The shop request is asynchronous, so its result may come after the coupon fields are
        // filled.
        shopPresenter.getShopList(this);
        couponData = (CouponData) getIntent().getSerializableExtra("couponData");

        if (couponData != null) {
            phoneEditText.setText(couponData.getMember());
            // Puts the cursor after the prefilled member phone.
            phoneEditText.setSelection(couponData.getMember().length());
            nameTextView.setText(couponData.getName());
            validityTextView.setText(couponData.getBeginTime() + " ~ " + couponData.getEndTime());
            couponId = couponData.getCouponId();
        } else {
            couponId = 0l;
        }
    }


    @OnClick(R.id.btn_send)
    public void onClick(View v) {
        String phone = phoneEditText.getText().toString();
        if (!PhoneUtils.isPhoneNum(phone)) {
            ToastUtil.showTost(this, "请输入有效手机号码");
        } else {

            // An empty shop id is sent when there is at most one shop, or before shopList has
            // arrived; the server then picks the only shop or asks for one. With exactly one shop,
            // onGetShopList has already filled in the id.
            if (selectedShopId.equals("") && shopList != null && shopList.size() > 1) {
                ToastUtil.showTost(this, "请选择核销店铺");
            } else {
                // couponId is sent as text; for example, 0L becomes "0".
                presenter.redeemCoupon(this, String.valueOf(couponId), phone, selectedShopId);
            }

        }
    }

    @OnClick(R.id.shop_select_view)
    public void onChooseShop(final View v){
        if(shopList != null) {
            // Names and ids are filled at the same index from the sorted shopList, so the index of
            // the chosen row picks the matching id.
            final String[] shopNames = new String[shopList.size()];
            final String[] shopIds = new String[shopList.size()];
            for (int i = 0; i < shopList.size(); i++) {
                shopNames[i] = shopList.get(i).getName();
                shopIds[i] = shopList.get(i).getDeptId();
            }

            AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
            listDialog.setTitle("选择核销店铺");
            listDialog.setItems(shopNames, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    shopTextView.setText(shopNames[which]);
                    selectedShopId = shopIds[which];
                    dialog.dismiss();
                }
            });
            listDialog.show();

        } else {
            // A null list means the shop request has not delivered a result.
            ToastUtil.showTost(this, "获取店铺列表失败，请检查网络连接");
        }
    }

    @Override
    public void onGetCouponDetail(CouponData couponData) {

    }

    @Override
    public void onGetMemberCoupons(MemberCouponData memberCouponData) {

    }

    @Override
    public void onRedeemCoupon(StatusData statusData) {
        if (statusData != null) {
            // State "1" is success: the server's info is shown and a what-1 message closes the
            // screen 1000 ms later. Any other state shows the info and keeps the screen open.
            if (statusData.getState().equals("1")) {
                ToastUtil.showTost(this, statusData.getInfo());
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessageDelayed(msg, 1000);
            } else {
                ToastUtil.showTost(this, statusData.getInfo());
            }
        } else {
            // A null result is reported with a generic failure toast.
            ToastUtil.showTost(this, "核销失败");
        }
    }

    @Override
    public void onGetRedeemRecords(RedeemRecordData redeemRecordData) {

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
    public void loadDataView(StatusData Data) {

    }

    @Override
    public void onGetShopList(List<ShopBean> data) {
        shopList = data;
        // Sorts by nodesType in descending order, so types 1, 3, 2 become 3, 2, 1. The list is
        // sorted in place, so data and shopList are the same reordered list, and shops with equal
        // types keep their relative order.
        Collections.sort(shopList, new Comparator<ShopBean>() {
            @Override
            public int compare(ShopBean lhs, ShopBean rhs) {
                if (lhs.getNodesType() > rhs.getNodesType()) {
                    return -1;
                } else if (lhs.getNodesType() < rhs.getNodesType()) {
                    return 1;
                }
                return 0;
            }
        });
        // A single shop is selected automatically
        if (data.size() == 1) {
            ShopBean shop = shopList.get(0);
            shopTextView.setText(shop.getName());
            selectedShopId = shop.getDeptId();
        }
    }

    /**
     * Handler for the back button; unlike onClick(View), it only closes the screen.
     */
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
