/*
 * Lets the user pick one activity from a paged list of valid activities and hands the choice back
 * to the caller. ActivityListPresenter loads pages and answers through onGetActivityList, which
 * appends to the list given to the adapter and switches the footer and the no-data tip. The
 * adapter also receives the incoming activityId. onResume reloads page 1 each time the screen
 * returns, and onChooseActivity closes the screen with the chosen title and id.
 */
package com.brarelor.app.module.market.layout;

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
import com.brarelor.app.R;
import com.brarelor.app.module.Activity.Interface.ActivityInterface;
import com.brarelor.app.module.Activity.Model.ActivityData;
import com.brarelor.app.module.Activity.Model.ActivityItemData;
import com.brarelor.app.module.Activity.Presenter.ActivityListPresenter;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.market.adapter.ChooseActivityListAdapter;

import java.util.ArrayList;
import java.util.List;

public class WxChooseActivityActivity extends BaseActivity implements View.OnClickListener, ActivityInterface {

    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.lv_records)
    UltimateRecyclerView lvRecords;
    @InjectView(R.id.no_data_tip)
    LinearLayout noDataTip;
    private ChooseActivityListAdapter adapter;
    private List<ActivityItemData> list;
    private ActivityListPresenter presenter;
    private int pageNo = 1;
    /**
     * A page shorter than this ends paging.
     */
    private final int pageSize = 10;
    /**
     * Taken from the activityId extra and set to empty when that extra is absent, so the adapter
     * never receives null.
     */
    private String selActivityId;

    /**
     * The footer appended to the list; loading and noData are the two views it switches between.
     */
    private View footerView;
    private RelativeLayout loading;
    private TextView noData;
    private boolean hasMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxactivity_layout);
        ButterKnife.inject(this);
        selActivityId = getIntent().getStringExtra("activityId");
        if(selActivityId==null) selActivityId="";
        initView();
        initData();
    }

    /**
     * This also covers the first load, since onResume follows onCreate; the presenter it uses is
     * created in initData during onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNo = 1;
        presenter.getValidActivityList(this, pageNo, pageSize);
    }

    private void initView() {
        titleText.setText("选择微活动");
        back.setVisibility(View.VISIBLE);

        lvRecords.setLayoutManager(new LinearLayoutManager(this));
        footerView = LayoutInflater.from(this).inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);

        list = new ArrayList<>();
        adapter = new ChooseActivityListAdapter(this, list,selActivityId);
        adapter.setCustomLoadMoreView(footerView);
        lvRecords.setAdapter(adapter);
        lvRecords.enableLoadmore();
    }

    private void initData() {
        presenter = new ActivityListPresenter(this);

        lvRecords.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // The list also asks on its first layout, before page 1 has come; that request is
                // left to the first load, so only later pages are asked for here.
                if (hasMoreData && pageNo > 1) {
                    // pageNo already points past the last loaded page, because onGetActivityList
                    // raises it on every response.
                    presenter.getValidActivityList(WxChooseActivityActivity.this, pageNo, pageSize);
                }
            }
        });
    }

    @OnClick({R.id.back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }

    @Override
    public void showLoading() {
        this.showProgress();
    }

    @Override
    public void hideLoading() {
        this.dismissProgres();
    }

    @Override
    public void loadDataView(StatusData Data) {

    }

    /**
     * Unlike the market list, this raises pageNo on every response, even an empty one. A short
     * page, for example 4 of 10, shows the no-data footer and stops load-more requests. Page 1
     * replaces the list instead of appending to it.
     */
    @Override
    public void onGetActivityList(ActivityData data) {
        List<ActivityItemData> recordList = data.getActivityList();
        if (recordList.size() < pageSize) {
            noData.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            hasMoreData = false;
        } else {
            noData.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            hasMoreData = true;
        }
        if (pageNo == 1) {
            list.clear();
        }
        list.addAll(recordList);
        pageNo++;

        adapter.notifyDataSetChanged();

        // An empty list hides the recycler entirely and shows the tip in its place.
        if (list.size() == 0) {
            lvRecords.setVisibility(View.GONE);
            noDataTip.setVisibility(View.VISIBLE);
        } else {
            noDataTip.setVisibility(View.GONE);
            lvRecords.setVisibility(View.VISIBLE);
        }
    }

    public void onChooseActivity(ActivityItemData activityItemData) {
        Intent intent = getIntent();
        intent.putExtra("selActivityName",activityItemData.getTitle());
        intent.putExtra("selActivityId",activityItemData.getActivityId());
        // The intent that started this screen is reused as the result, with selActivityName and
        // selActivityId added, under result code 2.
        setResult(2, intent);
        finish();
    }
}
