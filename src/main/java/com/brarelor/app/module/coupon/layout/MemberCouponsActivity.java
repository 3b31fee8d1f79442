/*
 * Shows one member's coupons as a paged list. The member string comes from the "member" intent
 * extra. Each onResume resets to page 1 and asks the presenter for it. onGetMemberCoupons replaces
 * or appends the records, moves pageNo on, and decides from the page size whether more pages
 * exist. The load-more listener then requests the following pages. pageNo, hasMoreData and list
 * are shared by these paths, and list is the same object the adapter shows.
 */
package com.brarelor.app.module.coupon.layout;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.module.coupon.Interface.CouonRedeemInterface;
import com.brarelor.app.module.coupon.adapter.MemberCouponsAdapter;
import com.brarelor.app.module.coupon.model.CouponData;
import com.brarelor.app.module.coupon.model.MemberCouponData;
import com.brarelor.app.module.coupon.model.RedeemRecordData;
import com.brarelor.app.module.coupon.presenter.CouponRedeemPresenter;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员优惠券列表
 */
public class MemberCouponsActivity extends BaseActivity implements View.OnClickListener, CouonRedeemInterface {
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.lv_records)
    UltimateRecyclerView lvRecords;
    @InjectView(R.id.no_data_tip)
    LinearLayout noDataTip;
    @InjectView(R.id.member_tv)
    TextView memberTv;
    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    private CouponRedeemPresenter presenter;
    private MemberCouponsAdapter adapter;
    /**
     * Next page to request. It starts at 1 and goes up by one after each response.
     */
    private int pageNo = 1;
    private final int pageSize = 10;
    /**
     * The adapter holds this same list, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<CouponData> list;
    private boolean hasMoreData = true;
    private View footerView;
    private RelativeLayout loading;
    private TextView noData;
    private String member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_coupons_layout);
        ButterKnife.inject(this);
        initView();
        // initView must run first, because initData sets the load-more listener on the list that
        // initView configured.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here means returning to the screen reloads from page 1, and that response
        // replaces the list instead of appending to it.
        pageNo = 1;
        presenter.getMemberCoupons(this, member, pageNo, pageSize);
    }

    @Override
    @OnClick(R.id.back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    private void initView() {
        titleText.setText("会员优惠券");
        back.setVisibility(View.VISIBLE);
        lvRecords.setLayoutManager(new LinearLayoutManager(this));
        // The footer is inflated without a parent. Its loading and noData views are switched by
        // each response.
        footerView = LayoutInflater.from(this).inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);
        list = new ArrayList<>();
        adapter = new MemberCouponsAdapter(this, list);
        adapter.setCustomLoadMoreView(footerView);
        lvRecords.setAdapter(adapter);
        lvRecords.enableLoadmore();
    }

    private void initData() {
        // onResume runs after onCreate, so member and the presenter are set before the first
        // request.
        member = this.getIntent().getStringExtra("member");
        memberTv.setText("会员" + member + "的优惠券");
        presenter = new CouponRedeemPresenter(this);
        lvRecords.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Requests page pageNo, which onGetMemberCoupons has already advanced past the
                // last page received.
                // The list also asks on its first layout, before page 1 has come; that request is
                // left to the first load, so only later pages are asked for here.
                if (hasMoreData == true && pageNo > 1) {
                    presenter.getMemberCoupons(MemberCouponsActivity.this, member, pageNo, pageSize);
                }
            }
        });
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
    public void onRedeemCoupon(StatusData statusData) {

    }

    @Override
    public void onGetCouponDetail(CouponData couponData) {

    }

    @Override
    public void onGetMemberCoupons(MemberCouponData memberCouponData) {
        List<CouponData> records = memberCouponData.getCoupons();
        // A full page means more may follow. Ten records give hasMoreData true and show the
        // loading footer, while seven records give false and show noData. If the total is an exact
        // multiple of 10, one extra request returns zero records and stops paging.
        if (records.size() < pageSize) {
            noData.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            hasMoreData = false;
        } else {
            noData.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            hasMoreData = true;
        }
        // This is checked before the increment below, so only the page-1 response clears old
        // records.
        if (pageNo == 1) {
            list.clear();
        }
        list.addAll(records);
        // After page 1 arrives pageNo is 2, which is the value the load-more listener sends next.
        pageNo++;
        adapter.notifyDataSetChanged();
        // If the first page is empty, the whole list is hidden and the empty-data tip is shown
        // instead.
        if (list.size() == 0) {
            lvRecords.setVisibility(View.GONE);
            noDataTip.setVisibility(View.VISIBLE);
        } else {
            noDataTip.setVisibility(View.GONE);
            lvRecords.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetRedeemRecords(RedeemRecordData redeemRecordData) {

    }
}
