/*
 * Shows the merchant's SMS recharge records as a paged list. initView builds the list, adapter and
 * load-more footer. initData requests page 1 and installs the load-more listener. The presenter
 * answers through onGetSmsRechargeRecords, which appends the page and advances pageNo. That
 * callback also clears hasMoreData when a page arrives shorter than pageSize, and both the
 * listener and the callback read and write pageNo and hasMoreData.
 */
package com.brarelor.app.module.rechargeCenter.layout;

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
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.rechargeCenter.Interface.SmsRechargeRecordsInterface;
import com.brarelor.app.module.rechargeCenter.adapter.SmsRechargeRecordsAdapter;
import com.brarelor.app.module.rechargeCenter.model.SmsRechargeData;
import com.brarelor.app.module.rechargeCenter.presenter.SmsRechargeRecordPresenter;

import java.util.ArrayList;
import java.util.List;

public class SmsRechargeRecordsActivity extends BaseActivity implements View.OnClickListener,
        SmsRechargeRecordsInterface {
    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.back)
    RelativeLayout back;
    /**
     * The next page to request: 1 at start and after the first answer becomes 2, then grows by one
     * per answer.
     */
    private int pageNo = 1;
    /**
     * A page with fewer than 15 records is taken as the last one.
     */
    private final int pageSize = 15; // 页容量
    private RelativeLayout loading;// 加载效果
    private TextView noData; // 没有多的数据
    private boolean hasMoreData = true;
    private View footerView;
    @InjectView(R.id.lv_records)
    UltimateRecyclerView lvRecords;
    /**
     * The backing list given to the adapter. Every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<SmsRechargeData.SmsRecord> list;
    private SmsRechargeRecordsAdapter adapter;
    private SmsRechargeRecordPresenter presenter;
    @InjectView(R.id.no_data_tip)
    LinearLayout noDataTip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_call_records_layout);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        titleText.setText("短信充值记录");
        back.setVisibility(View.VISIBLE);

        lvRecords.setLayoutManager(new LinearLayoutManager(this));
        // Inflated without a parent so it can be handed to the adapter as its load-more row. Its
        // loading and no_data children are switched when the last page arrives.
        footerView = LayoutInflater.from(this).inflate(
                R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);
        list = new ArrayList<SmsRechargeData.SmsRecord>();
        adapter = new SmsRechargeRecordsAdapter(this, list);
        adapter.setCustomLoadMoreView(footerView);
        lvRecords.setAdapter(adapter);
        lvRecords.enableLoadmore();
    }

    private void initData() {
        presenter = new SmsRechargeRecordPresenter(this);
        // Page 1 is requested here directly, which is why the load-more listener skips requests
        // while pageNo is still 1.
        presenter.getSmsRechargeRecords(this, pageNo, pageSize);

        lvRecords.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Requests stop once a short page has set hasMoreData to false. The list also asks
                // on its first layout, before page 1 has come; that request is left to initData.
                if (hasMoreData && pageNo > 1)
                    presenter.getSmsRechargeRecords(SmsRechargeRecordsActivity.this, pageNo, pageSize);
            }
        });
    }

    @Override
    @OnClick(R.id.back)
    public void onClick(View v) {
        // Only the back id is handled. Any other view id falls through to default and does
        // nothing.
        switch (v.getId()) {
            // 返回
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetSmsRechargeRecords(SmsRechargeData data) {
        List<SmsRechargeData.SmsRecord> readyList = data.getRecordList();
        // 判断是否还有数据
        if (readyList.size() < pageSize) {
            noData.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }

        // Clearing on page 1 makes a repeated first-page answer replace the list rather than
        // duplicate it.
        if (pageNo == 1) {
            list.clear();
        }

        list.addAll(readyList);
        // Advances even after a short page, so the list goes from 15 to 22 records with pageNo 3
        // in the example above.
        pageNo++;
        adapter.notifyDataSetChanged();
        //判断有没有数据
        if (list.size() == 0) {
            lvRecords.setVisibility(View.GONE);
            noDataTip.setVisibility(View.VISIBLE);
        } else {
            lvRecords.setVisibility(View.GONE);
            lvRecords.setVisibility(View.VISIBLE);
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
