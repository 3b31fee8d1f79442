/*
 * Shows a shop's groups in a refreshable list and opens the group editor. onCreate injects the
 * views, then initView builds an empty backing list that it shares by reference with the adapter.
 * initData then creates the presenter and starts the first load. Results arrive in
 * onGetShopGroups, which refills that same list and notifies the adapter. Pull-to-refresh and each
 * ShopGroupEditEvent request the groups again for the shopId read from the starting intent.
 */
package com.brarelor.app.module.shop.layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.eventbus.ShopGroupEditEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.member.model.GroupBean;
import com.brarelor.app.module.shop.Interface.ShopGroupListInterface;
import com.brarelor.app.module.shop.adapter.ShopGroupListAdapter;
import com.brarelor.app.module.shop.presenter.ShopGroupListPresenter;

import java.util.ArrayList;
import java.util.List;

public class ShopGroupListActivity extends BaseActivity implements ShopGroupListInterface {

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_top_bar_right)
    TextView btnTopBarRight;
    @InjectView(R.id.top_bar_line)
    View topBarLine;
    @InjectView(R.id.group_list)
    UltimateRecyclerView groupList;
    private List<GroupBean> list;
    private ShopGroupListPresenter presenter;
    private ShopGroupListAdapter adapter;
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopgroup_list);
        // Injection must happen before initView, which dereferences the injected fields.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        txTopBar.setText("分组设置");
        back.setVisibility(View.VISIBLE);
        btnTopBarRight.setText("添加分组");
        btnTopBarRight.setVisibility(View.VISIBLE);
        // The adapter keeps this list instance, so later updates clear and refill it rather than
        // replace it.
        list = new ArrayList<>();
        // Whatever this extra holds, including null, is passed unchanged to the adapter, the
        // presenter and the edit screen.
        shopId = getIntent().getStringExtra("shopId");
        adapter = new ShopGroupListAdapter(this, list, shopId);
        groupList.setLayoutManager(new LinearLayoutManager(this));
        groupList.setAdapter(adapter);
    }

    private void initData() {
        presenter = new ShopGroupListPresenter(this);
        presenter.getShopGroup(this, shopId);
        // Pull-to-refresh repeats the same request for the same shopId, and the results come back
        // again through onGetShopGroups.
        groupList.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getShopGroup(ShopGroupListActivity.this, shopId);
            }
        });
    }

    @Override
    public void loadDataView(Object Data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onGetShopGroups(List<GroupBean> list) {
        // 不显示"店员"分组
        for (int i = 0; i < list.size(); i++) {
            // Walks the incoming list by index and removes a matching entry in place, so the
            // caller's list changes too; for example, [A, 店员, B] becomes [A, B] before being
            // copied into the adapter's list.
            if (list.get(i).getName().equals("店员")) {
                list.remove(i);
            }
        }
        // Clearing and refilling the shared list, then notifying, keeps the adapter and its data
        // in step.
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.back, R.id.btn_top_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_top_bar_right:
                Intent intent = new Intent(ShopGroupListActivity.this, ShopGroupEditActivity.class);
                // The editor receives the same shopId, under the same "shopId" key, that this
                // screen was started with.
                intent.putExtra("shopId", shopId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Named for EventBus main-thread delivery; reloads the groups after an edit so the list shows
     * the change.
     */
    public void onEventMainThread(ShopGroupEditEvent event) {
        presenter.getShopGroup(ShopGroupListActivity.this, shopId);
    }
}
