/*
 * Shows the user's phone-credit recharge records in a paged list, asking a presenter for 15
 * records per page. initData requests page 1 and registers a load-more listener for later pages.
 * Each page comes back through onGetCallRechargeRecords, which appends it, advances pageNo and
 * decides from the page's size whether more can be loaded. The footer built in initView switches
 * from its loading view to a no-more-data text once a short page arrives.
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
import com.brarelor.app.module.rechargeCenter.Interface.CallRechargeRecordInterface;
import com.brarelor.app.module.rechargeCenter.adapter.CallRechargeRecordsAdapter;
import com.brarelor.app.module.rechargeCenter.model.CallRechargeData;
import com.brarelor.app.module.rechargeCenter.presenter.CallRechargeRecordPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录view
 */
public class CallRechargeRecordsActivity extends BaseActivity implements View.OnClickListener,
    CallRechargeRecordInterface {

  @InjectView(R.id.tx_top_bar)
  TextView titleText;
  @InjectView(R.id.back)
  RelativeLayout back;
  @InjectView(R.id.no_data_tip)
  LinearLayout noDataTip;

  @InjectView(R.id.lv_records)
  UltimateRecyclerView lvRecords;

  private CallRechargeRecordsAdapter adapter;
  private List<CallRechargeData.CallRecord> list;

  /**
   * The next page to request; it is advanced only in onGetCallRechargeRecords, after a page has
   * arrived.
   */
  private int pageNo = 1;
  private final int pageSize = 15;
  private View footerView;
  private RelativeLayout loading;
  private TextView noData;

  private boolean hasMoreData = true;

  private CallRechargeRecordPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recharge_call_records_layout);
    ButterKnife.inject(this);
    initView();
    initData();
  }

  private void initView() {

    titleText.setText("话费充值记录");
    //处理title显示
    back.setVisibility(View.VISIBLE);

    lvRecords.setLayoutManager(new LinearLayoutManager(this));

    //初始化底部加载更多样式
    footerView = LayoutInflater.from(this).inflate(R.layout.custom_load_more, null);
    loading = (RelativeLayout) footerView.findViewById(R.id.loading);
    noData = (TextView) footerView.findViewById(R.id.no_data);
    list = new ArrayList<CallRechargeData.CallRecord>();
    adapter = new CallRechargeRecordsAdapter(this, list);
    adapter.setCustomLoadMoreView(footerView);
    lvRecords.setAdapter(adapter);
    lvRecords.enableLoadmore();
  }


  private void initData() {
    presenter = new CallRechargeRecordPresenter(this);
    presenter.getCallRechargeRecords(this, pageNo, pageSize);
    lvRecords.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
      @Override
      public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // Once a short page has arrived, further scroll-to-end events send no request. The list
        // also asks on its first layout, before page 1 has come; that request is left to initData.
        if (hasMoreData && pageNo > 1) {
          presenter.getCallRechargeRecords(CallRechargeRecordsActivity.this, pageNo, pageSize);
        }
      }
    });
  }

  @OnClick(R.id.back)
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  public void onGetCallRechargeRecords(CallRechargeData callRechargeData) {
    // getRecordList() has to return a list, since its size is read at once.
    List<CallRechargeData.CallRecord> reuslt = callRechargeData.getRecordList();
    // Example: with pageSize 15, a page of 15 keeps hasMoreData true, while a page of 9 shows the
    // no-more text, hides the loading view and stops further loadMore requests. A full last page
    // leads to one more request, which returns empty and ends paging.
    if (reuslt.size() < pageSize) {
      noData.setVisibility(View.VISIBLE);
      loading.setVisibility(View.GONE);
      hasMoreData = false;
    } else {
      hasMoreData = true;
    }
    // Page 1 replaces the list contents and later pages append; pageNo moves on only after the
    // records are added.
    if (pageNo == 1) {
      list.clear();
    }
    list.addAll(reuslt);
    pageNo++;
    adapter.notifyDataSetChanged();
    // An empty result on the first page hides the list and shows the no-data tip.
    if (list.size() == 0) {
      lvRecords.setVisibility(View.GONE);
      noDataTip.setVisibility(View.VISIBLE);
    } else {
      lvRecords.setVisibility(View.GONE);
      lvRecords.setVisibility(View.VISIBLE);
    }
  }

  //开始加载时显示progress
  @Override
  public void showLoading() {
    showProgress();
  }

  //加载结束时隐藏progress
  @Override
  public void hideLoading() {
    dismissProgres();
  }

  @Override
  public void loadDataView(StatusData statusData) {

  }
}
