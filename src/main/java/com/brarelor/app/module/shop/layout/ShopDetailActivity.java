/*
 * Shows one shop's details in a RecyclerView, fetched by the shop id passed under "shopId".
 * onCreate binds the views and sets a linear layout, then initData asks the presenter for the
 * details. The presenter answers through loadDataView, which creates or updates the adapter.
 * editDeptInfo and editDeptDevice open the edit and device screens, and a DeviceChangeEvent
 * reloads the details with the same id.
 */
package com.brarelor.app.module.shop.layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.eventbus.DeviceChangeEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.mine.model.ShopDeviceBean;
import com.brarelor.app.module.shop.Interface.ShopDetailInterface;
import com.brarelor.app.module.shop.adapter.ShopDetailAdapter;
import com.brarelor.app.module.shop.model.ShopDetailData;
import com.brarelor.app.module.shop.presenter.ShopDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺详情
 *
 */
public class ShopDetailActivity extends BaseActivity implements ShopDetailInterface {
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_top_bar_right)
    TextView btnTopBarRight;
    @InjectView(R.id.shop_info)
    RecyclerView shopInfo;
    @InjectView(R.id.back)
    RelativeLayout back;
    private LinearLayoutManager linearLayoutManager;
    //门店ID
    private String shopId;
    private ShopDetailPresenter presenter;
    //视图加载展示
    private ShopDetailAdapter adapter;
    //店铺详情数据模型
    private ShopDetailData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        // The right top-bar button is hidden, and onClick has no case for it, so it does nothing
        // even if shown.
        btnTopBarRight.setVisibility(View.GONE);
        txTopBar.setText("店铺详情");
        linearLayoutManager = new LinearLayoutManager(this);
        shopInfo.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        //获取当前门店ID详情
        Bundle bundle = getIntent().getExtras();
        // Requires extras with "shopId". The same id is reused for every reload and passed on to
        // both edit screens.
        shopId = bundle.getString("shopId");
        presenter = new ShopDetailPresenter(this);
        presenter.getShopDetail(this, shopId);
    }

    @OnClick({R.id.back, R.id.btn_top_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Does nothing until loadDataView has stored data. Devices with an empty name are dropped
     * before the hand-off, and the filtered list replaces the original inside data, so the shown
     * data object changes too. The activity then finishes, so the editor does not return to it.
     */
    public void editDeptInfo() {
        if (data != null) {
            List<ShopDeviceBean> oldTemp = data.getDeviceList();
            List<ShopDeviceBean> newTemp = new ArrayList<>();
            for (int i = 0; i < oldTemp.size(); i++) {
                if (!TextUtils.isEmpty(oldTemp.get(i).getName())) {
                    newTemp.add(oldTemp.get(i));
                }
            }
            data.setDeviceList(newTemp);
            Intent intent = new Intent(ShopDetailActivity.this, ShopEditActivity.class);
            intent.putExtra("shopData", data);
            intent.putExtra("shopId", shopId);
            startActivity(intent);
            finish();
        }
    }

    public void editDeptDevice() {
        Intent intent = new Intent(ShopDetailActivity.this, ShopDeviceListActivity.class);
        // The device screen receives the shop id under "deptId", not "shopId".
        intent.putExtra("deptId", shopId);
        startActivity(intent);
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
    public void loadDataView(ShopDetailData data1) {
        data = data1;
        // The adapter is built once with this activity and the shop id, and later loads only swap
        // its data. Both paths then notify it to redraw.
        if (adapter == null) {
            adapter = new ShopDetailAdapter(data, shopId, this);
            shopInfo.setAdapter(adapter);
        } else {
            adapter.setData(data);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 设备变更事件
     */
    public void onEventMainThread(DeviceChangeEvent event) {
        //刷新店铺详情
        presenter.getShopDetail(this, shopId);
    }
}
