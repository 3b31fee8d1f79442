/*
 * Lists shops from the presenter in shop-management or group-management mode, chosen by the "flag"
 * intent extra. initData reads the flag, sets up the list the adapter draws from, and requests
 * shops only when the network is available. loadDataView refills that list, drops entries whose
 * nodes type is 0, and switches between the list and an empty-state tip. A RefeshEvent received in
 * onEventMainThread repeats the same request.
 */
package com.brarelor.app.module.shop.layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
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
import com.brarelor.app.module.shop.Interface.ManageShopInterface;
import com.brarelor.app.module.shop.adapter.ShopListAdapter;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.shop.presenter.ManageShopPresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ManageShopActivity extends BaseActivity implements ManageShopInterface{
    /**
     * The flag extra is compared against this value. Any other value, including the default 0,
     * selects group-management mode.
     */
    public static int SHOP_MANAGE=1;
    public static int GROUP_MANAGE=2;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.shop_list_view)
    UltimateRecyclerView shopListView;
    private List<ShopBean>list;
    private ShopListAdapter adapter;
    private ManageShopPresenter presenter;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.btn_right)
    ImageButton btnRight;
    @InjectView(R.id.no_data_tip)
    LinearLayout noDataTip;
    private int flag=0;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_shop);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        txTopBar.setText("店铺管理");
        // Resource 0 removes the button's background.
        btnRight.setBackgroundResource(0);

        linearLayoutManager = new LinearLayoutManager(this);
        shopListView.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        flag = getIntent().getIntExtra("flag", 0);
        // Example: with no extra, flag is 0, so the right button is hidden and the title changes
        // to the group-management text.
        if(flag!=SHOP_MANAGE){
            btnRight.setVisibility(View.GONE);
            txTopBar.setText("分组管理");
        }
        // loadDataView clears and refills this same list object and then notifies the adapter,
        // rather than assigning a new list.
        list=new ArrayList<ShopBean>();
        adapter=new ShopListAdapter(this,list,flag);
        shopListView.setAdapter(adapter);
        presenter=new ManageShopPresenter(this);
        // Without a network nothing is requested and the list stays empty, with only a toast
        // shown.
        if(NetUtil.isAvailableNetWork(this)){
            presenter.getShops(this,"-1","-1");
        }else{
            ToastUtil.showTost(this,"无法连接网络 请检查网络设置后重试");
        }
    }
    @OnClick(R.id.back)
    void back(){
        finish();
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
    public void loadDataView(List<ShopBean> Data) {
        list.clear();
        list.addAll(Data);
        // Removal goes through the iterator because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException. Example: nodes types [0, 1, 2] leave the
        // entries with types 1 and 2.
        Iterator<ShopBean> shopItr= list.iterator();
        while (shopItr.hasNext()){
            ShopBean shop=shopItr.next();
            if(shop.getNodesType()==0){
                shopItr.remove();
            }
        }
        // The adapter is notified only after filtering, so it never draws the removed type-0
        // entries.
        adapter.notifyDataSetChanged();
        // The tip also appears when data arrived but every entry had nodes type 0.
        if(list.size()==0){
            noDataTip.setVisibility(View.VISIBLE);
            shopListView.setVisibility(View.GONE);
        }else{
            noDataTip.setVisibility(View.GONE);
            shopListView.setVisibility(View.VISIBLE);
        }
    }



    @OnClick(R.id.btn_right)
    public void onClick() {
        Intent intent=new Intent(this,ShopEditActivity.class);
        startActivity(intent);
    }

    /**
     * The name follows EventBus's main-thread handler convention. The refetch skips the network
     * check that initData makes.
     */
    public void onEventMainThread(RefeshEvent event){
        presenter.getShops(this,"-1","-1");
    }
}
