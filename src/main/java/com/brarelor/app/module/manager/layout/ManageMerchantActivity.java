/*
 * Shows a paged list of merchants, fetched 15 at a time through ManageMerchantPresenter, with a
 * footer that switches between a loading indicator and a no-more-data notice. onCreate binds
 * views, builds the adapter over the shared list, requests page 1 and registers the load-more
 * listener. Each page arrives in loadDataView, which merges it, advances pageNo and decides
 * whether more pages exist. A RefeshEvent restarts from page 1 when the network is available, and
 * the top bar either closes the screen or opens ManageAddMerchantActivity.
 */
package com.brarelor.app.module.manager.layout;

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
import com.brarelor.app.eventbus.RefeshEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.manager.Interface.ManageMerchantInterface;
import com.brarelor.app.module.manager.adapter.ManageMerchantAdapter;
import com.brarelor.app.module.manager.model.ManagerMerchantBean;
import com.brarelor.app.module.manager.presenter.ManageMerchantPresenter;
import com.brarelor.app.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class ManageMerchantActivity extends BaseActivity implements ManageMerchantInterface {

    @InjectView(R.id.top_bar_title)
    TextView topBarTitle;
    @InjectView(R.id.top_bar_left)
    TextView topBarLeft;
    @InjectView(R.id.top_bar_right)
    TextView topBarRight;
    @InjectView(R.id.lv_merchants)
    UltimateRecyclerView lvMerchants;
    private View footerView;
    /**
     * Next page to request, starting at 1; loadDataView increments it after every page, so it is 1
     * only before the first page arrives or after a refresh resets it.
     */
    private int pageNo=1;
    private  final int pageSize=15;
    private List<ManagerMerchantBean> list;
    /**
     * Cleared when a page returns fewer than pageSize items; it gates the load-more listener.
     */
    private boolean hasMoreData=true;
    private TextView noData;
    private RelativeLayout loading;
    private ManageMerchantAdapter adapter;
    private ManageMerchantPresenter presenter;
    @InjectView(R.id.no_data_tip)
    LinearLayout noDataTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managemerchant_layout);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private  void initView(){
        topBarLeft.setText("返回");
        topBarLeft.setVisibility(View.VISIBLE);
        topBarTitle.setText("商家管理");
        topBarRight.setText("添加");
        topBarRight.setVisibility(View.VISIBLE);
        lvMerchants.setLayoutManager(new LinearLayoutManager(this));
        // The footer is inflated without a parent and handed to the adapter as its load-more view;
        // its loading and no_data children are toggled by loadDataView and the refresh handler.
        footerView= LayoutInflater.from(this).inflate(R.layout.custom_load_more,null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData= (TextView) footerView.findViewById(R.id.no_data);
        list=new ArrayList<>();
         // The adapter holds this same list object, so loadDataView changes it in place and then
         // notifies instead of replacing it.
         adapter=new ManageMerchantAdapter(this,list);
        adapter.setCustomLoadMoreView(footerView);
        lvMerchants.setAdapter(adapter);
        lvMerchants.enableLoadmore();

    }
    private  void initData(){

        presenter=new ManageMerchantPresenter(this);
        presenter.getMerchants(this,pageNo,pageSize);
        lvMerchants.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Without this guard, reaching the end after a short page would ask for pages that
                // do not exist.
                // The list also asks on its first layout, before page 1 has come; that request is
                // left to the first load, so only later pages are asked for here.
                if (hasMoreData && pageNo > 1){
                    presenter.getMerchants(ManageMerchantActivity.this,pageNo,pageSize);
                }
            }
        });



    }


    @OnClick({R.id.top_bar_left, R.id.top_bar_right})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_bar_left:
                finish();
                break;
            case R.id.top_bar_right:
                Intent intent=new Intent(ManageMerchantActivity.this,ManageAddMerchantActivity.class);
                startActivity(intent);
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
    public void loadDataView(List<ManagerMerchantBean> Data) {
        // A short page means nothing follows it. With pageSize 15, a page of 9 items shows the
        // no-more-data footer and stops load-more, while a page of exactly 15 keeps it enabled
        // even if the next page turns out empty.
        if(Data.size()<pageSize){
            noData.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            hasMoreData=false;
        }else {
            hasMoreData=true;
        }
        // Page 1 replaces the list, which is how a refresh discards stale rows; later pages
        // append.
        if(pageNo==1){
            list.clear();
        }
        list.addAll(Data);
        // Incremented even for an empty page, but hasMoreData is already false then, so load-more
        // asks for nothing further.
        pageNo++;
        adapter.notifyDataSetChanged();
        // Checked after merging, so an empty first page swaps the list for the empty-state tip,
        // while an empty later page leaves earlier rows shown.
        if(list.size()==0){
            lvMerchants.setVisibility(View.GONE);
            noDataTip.setVisibility(View.VISIBLE);
        }else {
            noDataTip.setVisibility(View.GONE);
            lvMerchants.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Restarts paging on a refresh event. Resetting pageNo to 1 makes the next loadDataView clear
     * the list, and the footer returns to its loading state. With no network nothing is reset and
     * the old rows stay.
     */
    public void onEventMainThread(RefeshEvent event){
        if(NetUtil.isAvailableNetWork(this)){
            hasMoreData=true;
            pageNo=1;
            noData.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            presenter.getMerchants(this,pageNo,pageSize);
        }
    }


}
