/*
 * Shows a paged list of zone records with sticky headers, and lets the user open the device list,
 * add a zone or leave. onCreate binds the views, sets up the list with a custom footer and asks
 * the presenter for page 1. Each page that comes back arrives in loadDataView, which appends it,
 * advances pageNo and decides whether more pages exist. pageNo and hasMoreData are shared by
 * loadDataView, the load-more listener and the two event handlers, which reset both to restart
 * from page 1.
 */
package com.brarelor.app.module.mine.layout;

import android.content.Intent;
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
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.brarelor.app.R;
import com.brarelor.app.eventbus.RefeshEvent;
import com.brarelor.app.eventbus.ZoneDeletedEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.mine.Interface.ManageZoneInterface;
import com.brarelor.app.module.mine.adapter.ManageZoneAdapter;
import com.brarelor.app.module.mine.model.RecordBean;
import com.brarelor.app.module.mine.presenter.ManageZonePresenter;

import java.util.ArrayList;
import java.util.List;

public class ManageZoneActivity extends BaseActivity implements ManageZoneInterface {
    @InjectView(R.id.back) RelativeLayout back;
    @InjectView(R.id.tx_top_bar) TextView txTopBar;
    @InjectView(R.id.btn_top_bar_right) TextView btnTopBarRight;
    @InjectView(R.id.records) UltimateRecyclerView records;
    @InjectView(R.id.add_zone) RelativeLayout addZone;
    @InjectView(R.id.no_data_tip) LinearLayout noDataTip;

    private List<RecordBean> list;
    private ManageZoneAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Next page to request, starting at 1. loadDataView increments it after every page it
     * receives, and the event handlers set it back to 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Turns false once a page comes back shorter than pageSize, which stops further load-more
     * requests until an event resets it.
     */
    private boolean hasMoreData = true;
    private ManageZonePresenter presenter;

    private View footerView;
    private RelativeLayout loading;
    private TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_zone);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        txTopBar.setText("人流统计");
        btnTopBarRight.setVisibility(View.VISIBLE);
        btnTopBarRight.setText("设备");

        linearLayoutManager = new LinearLayoutManager(this);
        records.setLayoutManager(linearLayoutManager);

        // Inflated with no parent. The adapter shows it as the load-more footer, and its loading
        // and noData children are swapped when paging ends or restarts.
        footerView = LayoutInflater.from(this).inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);
    }

    private void initData() {
        list = new ArrayList<>();
        adapter = new ManageZoneAdapter(this, list);
        adapter.setCustomLoadMoreView(footerView);
        records.setAdapter(adapter);

        StickyRecyclerHeadersDecoration stickyRecyclerHeadersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        records.addItemDecoration(stickyRecyclerHeadersDecoration);

        // Load-more is enabled before the listener is attached, and the first page is requested
        // directly rather than through the listener.
        records.enableLoadmore();
        presenter = new ManageZonePresenter(this);
        showLoading();
        presenter.getZones(this, pageNo + "", pageSize + "");
        records.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // The list also calls this on its first layout, before page 1 has come back; that
                // page is already requested, so only later pages are asked for here.
                if (hasMoreData && pageNo > 1) {
                    presenter.getZones(ManageZoneActivity.this, pageNo + "", pageSize + "");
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
    public void loadDataView(List<RecordBean> Data) {
        hideLoading();
        // With pageSize 10, a page of 7 items is taken as the last page: the footer swaps its
        // spinner for the no-data text and hasMoreData goes false. A page of exactly 10 leaves
        // paging open, so the next request may return 0 items.
        if (Data.size() < pageSize) {
            noData.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            hasMoreData = false;
        }

        // pageNo is 1 only on the first load or after an event reset, so the old rows are dropped
        // when the fresh first page arrives, not at the moment of the reset.
        if (pageNo == 1) {
            list.clear();
        }
        list.addAll(Data);
        pageNo++;
        adapter.notifyDataSetChanged();
        // An empty result on page 1 hides the list entirely and shows the no-data tip in its
        // place.
        if (list.size() == 0) {
            noDataTip.setVisibility(View.VISIBLE);
            records.setVisibility(View.GONE);
        } else {
            noDataTip.setVisibility(View.GONE);
            records.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({ R.id.btn_top_bar_right, R.id.add_zone, R.id.back })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_top_bar_right:
                startActivity(new Intent(ManageZoneActivity.this, ZoneDevicesActivity.class));
                break;
            case R.id.add_zone:
                startActivity(new Intent(ManageZoneActivity.this, ZoneEditActivity.class));
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Restarts paging after a zone is deleted: the counters and footer return to their first-load
     * state and page 1 is requested again. Unlike initData, no progress dialog is shown first.
     */
    public void onEventMainThread(ZoneDeletedEvent event) {
        pageNo = 1;
        hasMoreData = true;
        noData.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        presenter.getZones(ManageZoneActivity.this, pageNo + "", pageSize + "");
    }

    /**
     * Performs the same restart as for a deleted zone, triggered by a general refresh event.
     */
    public void onEventMainThread(RefeshEvent refeshEvent) {
        pageNo = 1;
        hasMoreData = true;
        noData.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        presenter.getZones(ManageZoneActivity.this, pageNo + "", pageSize + "");
    }
}
