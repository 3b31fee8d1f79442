/*
 * Shows business-data records page by page, with sticky headers and a load-more footer. initView
 * builds the list, footer and adapter, requests page 1 and installs a load-more listener that asks
 * for the current pageNo while hasMoreData holds. loadDataView clears the list on page 1, appends
 * each returned page, advances pageNo, and ends paging when a page is shorter than pageSize. A
 * RefeshEvent resets paging and the footer and fetches page 1 again when the network is available.
 * initData is empty, so all setup happens in initView.
 */
package com.brarelor.app.module.shop.layout;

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
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.shop.Interface.PosHistoryInterface;
import com.brarelor.app.module.shop.adapter.PosHistoriesAdapter;
import com.brarelor.app.module.shop.model.PosHistoryBean;
import com.brarelor.app.module.shop.presenter.PosHitoryPresenter;
import com.brarelor.app.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class PosHistoriesActivity extends BaseActivity implements PosHistoryInterface {

    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.pos_hitory)
    UltimateRecyclerView posHitory;
    @InjectView(R.id.btn_top_bar_right)
    TextView btnTopBarRight;
    @InjectView(R.id.no_data_tip)
    LinearLayout noDataTip;
    private PosHitoryPresenter presenter;
    private LinearLayoutManager linearLayoutManager;
    private List<PosHistoryBean> list;
    private PosHistoriesAdapter adapter;
    private View footerView;
    private RelativeLayout loading;
    private TextView noData;
    /**
     * The next page to request. It is advanced only in loadDataView, so each request asks for the
     * page after the last one received.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Cleared when a short page arrives and set again by a refresh. It gates every load-more
     * request.
     */
    private boolean hasMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_pos);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        txTopBar.setText("营业数据记录");
        linearLayoutManager = new LinearLayoutManager(this);
        posHitory.setLayoutManager(linearLayoutManager);
        // The footer has two states: loading shows while more pages may come, and noData shows
        // once paging has ended.
        footerView = LayoutInflater.from(this).inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);
        list = new ArrayList<PosHistoryBean>();
        adapter = new PosHistoriesAdapter(this, list);
        adapter.setCustomLoadMoreView(footerView);
        posHitory.setAdapter(adapter);
        StickyRecyclerHeadersDecoration stickyRecyclerHeadersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        posHitory.addItemDecoration(stickyRecyclerHeadersDecoration);
        posHitory.enableLoadmore();
        presenter = new PosHitoryPresenter(this);
        // Page numbers and sizes go to the presenter as strings, e.g. "1" and "10". This first
        // request is sent before the load-more listener is set.
        presenter.getHistories(this, pageNo + "", pageSize + "");
        posHitory.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Once a short page has arrived, scrolling to the end sends no further requests
                // until a refresh.
                if (hasMoreData) {
                    presenter.getHistories(PosHistoriesActivity.this, pageNo + "", pageSize + "");
                }
            }
        });
    }



    private void initData() {
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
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
    public void loadDataView(List<PosHistoryBean> Data) {
        // Example with pageSize 10: a page of 7 shows noData and stops paging. A full page of 10
        // lets one more request go out, and if that returns 0 items paging stops then.
        if (Data.size() < pageSize) {
            noData.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            hasMoreData = false;
        }
        // Page 1 replaces the list contents and later pages append to them. A refresh therefore
        // resets pageNo before it requests.
        if (pageNo == 1) {
            list.clear();
        }
        list.addAll(Data);
        // Incremented after every response, including a short or empty page.
        pageNo++;
        adapter.notifyDataSetChanged();
        // The empty-state tip depends on the whole accumulated list, not on the size of the last
        // page.
        if (list.size() == 0) {
            posHitory.setVisibility(View.GONE);
            noDataTip.setVisibility(View.VISIBLE);
        } else {
            noDataTip.setVisibility(View.GONE);
            posHitory.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(RefeshEvent event) {
        // With no network the refresh does nothing, so paging state and the footer keep their
        // current values.
        if (NetUtil.isAvailableNetWork(this)) {
            hasMoreData = true;
            pageNo = 1;
            noData.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            presenter.getHistories(this, pageNo + "", pageSize + "");
        }
    }
}
