/*
 * Shows a paged list of activities. The presenter delivers each page to onGetActivityList, which
 * replaces or appends items and advances pageNo. It also switches the footer between loading and
 * all-loaded, and switches between the list and the empty tip. Page 1 is fetched on every onResume
 * and on pull-to-refresh, while later pages come from the list's load-more callback. pageNo and
 * hasMoreData are the state these entry points and the callback keep in step.
 */
package com.brarelor.app.module.Activity.Layout;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.brarelor.app.module.Activity.Adapter.ActivityListAdapter;
import com.brarelor.app.module.Activity.Interface.ActivityInterface;
import com.brarelor.app.module.Activity.Model.ActivityData;
import com.brarelor.app.module.Activity.Model.ActivityItemData;
import com.brarelor.app.module.Activity.Presenter.ActivityListPresenter;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 微活动列表页
 */
public class WxActivityActivity extends BaseActivity implements View.OnClickListener, ActivityInterface {

    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.lv_records)
    UltimateRecyclerView lvRecords;
    @InjectView(R.id.no_data_tip)
    LinearLayout noDataTip;

    private View footerView;
    private RelativeLayout loading;
    private TextView noData;
    /**
     * Backing list handed to the adapter by reference; it is changed in place and the adapter is
     * then notified, never replaced.
     */
    private List<ActivityItemData> list;
    private ActivityListAdapter adapter;
    /**
     * Next page to request, starting at 1; it only advances when a page arrives in
     * onGetActivityList.
     */
    private int pageNo = 1;
    private final int pageSize = 10;
    private boolean hasMoreData = true;
    private ActivityListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxactivity_layout);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    /**
     * Runs after onCreate has created the presenter; resetting to page 1 makes each return to the
     * screen reload the list from the top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNo = 1;
        presenter.getActivityList(this, pageNo, pageSize);
    }

    private void initView() {
        titleText.setText("微活动");
        back.setVisibility(View.VISIBLE);

        lvRecords.setLayoutManager(new LinearLayoutManager(this));
        // Footer holding a loading view and an all-loaded label; onGetActivityList toggles which
        // of the two is visible.
        footerView = LayoutInflater.from(this).inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);

        list = new ArrayList<ActivityItemData>();
        adapter = new ActivityListAdapter(this, list);
        adapter.setCustomLoadMoreView(footerView);
        lvRecords.setAdapter(adapter);
        lvRecords.enableLoadmore();
    }

    private void initData() {
        presenter = new ActivityListPresenter(this);

        // 加载更多
        lvRecords.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // After a short page no further requests are sent until a refresh resets
                // hasMoreData.
                // The list also asks on its first layout, before page 1 has come; that request is
                // left to the first load, so only later pages are asked for here.
                if (hasMoreData && pageNo > 1) {
                    presenter.getActivityList(WxActivityActivity.this, pageNo, pageSize);
                }
            }
        });

        // 刷新
        lvRecords.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting hasMoreData and pageNo restarts paging from page 1, and the response
                // then clears the old items.
                hasMoreData = true;
                lvRecords.enableLoadmore();
                pageNo = 1;
                presenter.getActivityList(WxActivityActivity.this, pageNo, pageSize);
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onGetActivityList(ActivityData data) {
        List<ActivityItemData> recordList = data.getActivityList();
        // A page shorter than pageSize counts as the last one. With pageSize 10, a page of 4 items
        // shows the all-loaded footer and stops further load-more requests.
        if (recordList.size() < pageSize) {// 设置 已加载全部 的底部
            noData.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            hasMoreData = false;
        } else {
            noData.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            hasMoreData = true;
        }

        // pageNo has not advanced yet here, so page 1 replaces the list and later pages append.
        // For example, 10 items on page 1 and then 4 on page 2 leave 14 items and pageNo at 3.
        if (pageNo == 1) {
            list.clear();
        }

        list.addAll(recordList);
        pageNo++;
        adapter.notifyDataSetChanged();

        // Emptiness is judged on the whole list, so an empty later page keeps the earlier items
        // visible.
        if (list.size() == 0) {// 列表无数据， 显示 无数据提示语
            lvRecords.setVisibility(View.GONE);
            noDataTip.setVisibility(View.VISIBLE);
        } else { // 列表有数据， 隐藏 无数据提示语
            noDataTip.setVisibility(View.GONE);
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
    public void loadDataView(StatusData data) {

    }
}
