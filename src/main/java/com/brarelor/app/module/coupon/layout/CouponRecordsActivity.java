/*
 * Shows redemption records page by page: initData requests page 1, and the list's load-more
 * callback requests later pages. onGetRedeemRecords appends each page to the list the adapter
 * displays and advances pageNo. It clears hasMoreData once a page is shorter than pageSize,
 * switching the footer from loading to no-data. An empty first page hides the list and shows
 * noDataTip.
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
import com.brarelor.app.module.coupon.adapter.CouponRecordsAdapter;
import com.brarelor.app.module.coupon.model.CouponData;
import com.brarelor.app.module.coupon.model.MemberCouponData;
import com.brarelor.app.module.coupon.model.RedeemRecordData;
import com.brarelor.app.module.coupon.presenter.CouponRedeemPresenter;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;

import java.util.ArrayList;
import java.util.List;

public class CouponRecordsActivity extends BaseActivity implements View.OnClickListener,CouonRedeemInterface {

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.lv_records)
    UltimateRecyclerView lvRecords;
    @InjectView(R.id.no_data_tip)
    LinearLayout noDataTip;

    private CouponRedeemPresenter presenter;
    /**
     * The adapter holds this same list object, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<RedeemRecordData.Record> list;
    private CouponRecordsAdapter adapter;
    private View footerView;
    private RelativeLayout loading;
    private TextView noData;

    /**
     * Next page to request; it rises only when a page arrives, so once page 1 is shown it is 2 and
     * load-more asks for page 2.
     */
    private int pageNo = 1; // 页码
    private final int pageSize = 10;// 单页面查询的数量

    /**
     * Cleared by a short page and set again by a full one.
     */
    private boolean hasMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_records_layout);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        titleText.setText("核销记录");
        back.setVisibility(View.VISIBLE);
        lvRecords.setLayoutManager(new LinearLayoutManager(this));
        // Custom load-more footer whose loading and noData views are toggled when the last page is
        // reached.
        footerView = LayoutInflater.from(this).inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);
        list = new ArrayList<>();
        adapter = new CouponRecordsAdapter(this,list);
        adapter.setCustomLoadMoreView(footerView);
        lvRecords.setAdapter(adapter);
        lvRecords.enableLoadmore();
    }

    private void initData() {
        presenter = new CouponRedeemPresenter(this);
        // Page 1 is requested directly rather than through load-more.
        presenter.getRedeemRecords(this, pageNo, pageSize);
        lvRecords.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // After a short page has marked the end, further scroll events send no requests.
                // The list also asks on its first layout, before page 1 has come; that request is
                // left to the first load, so only later pages are asked for here.
                if (hasMoreData && pageNo > 1) {
                    presenter.getRedeemRecords(CouponRecordsActivity.this, pageNo, pageSize);
                }
            }
        });
    }

    /**
     * Bound to the back button; the id switch closes the screen and does nothing for other views.
     */
    @OnClick(R.id.back)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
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

    }

    @Override
    public void onGetRedeemRecords(RedeemRecordData redeemRecordData) {
        // A null body or a null record list leaves the list, pageNo and hasMoreData unchanged.
        if(redeemRecordData != null) {
            List<RedeemRecordData.Record> recordList = redeemRecordData.getRecords();
            if(recordList != null) {
                // With pageSize 10, a page of 7 ends paging, while a page of exactly 10 keeps
                // paging on, so the next request may return no records.
                if(recordList.size() < pageSize) {
                    noData.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                // Page 1 replaces whatever the list held; later pages append to it.
                if(pageNo == 1) {
                    list.clear();
                }
                list.addAll(recordList);
                pageNo++;
                adapter.notifyDataSetChanged();
                // The list can only be empty here when page 1 came back empty.
                if(list.size() == 0) {
                    lvRecords.setVisibility(View.GONE);
                    noDataTip.setVisibility(View.VISIBLE);
                } else {
                    lvRecords.setVisibility(View.GONE);
                    lvRecords.setVisibility(View.VISIBLE);
                }
            }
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

    @Override
    public void loadDataView(StatusData Data) {

    }


}
