/*
 * Shows a paged list of staff accounts: AccountPresenter is asked for pages of ten, and each
 * result comes back through onGetAccountList and is appended. The first load, the scroll-triggered
 * load-more and the refresh after an AccountEditEvent all share the page counter, the hasMoreData
 * flag and the footer views. ButterKnife binds the views in onCreate, which must happen before
 * initView uses them.
 */
package com.brarelor.app.module.shop.layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.eventbus.AccountEditEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.shop.Interface.AccountInterface;
import com.brarelor.app.module.shop.adapter.AccountFragmentAdapter;
import com.brarelor.app.module.shop.model.AccountListData;
import com.brarelor.app.module.shop.presenter.AccountPresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountActivity extends BaseActivity implements AccountInterface {
    private List<AccountListData.AccoutListEntity> list;
    private AccountFragmentAdapter adapter;
    private View footerView;
    private LayoutInflater inflater;
    private RelativeLayout loading;
    private TextView noData;
    /**
     * pageNo is the next page to request; it advances only after a non-empty page arrives.
     */
    private int pageNo = 1, pageSize = 10;
    private AccountPresenter presenter;
    @InjectView(R.id.list)
    UltimateRecyclerView accountListView;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.btn_top_bar_right)
    TextView btnRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopaccount_list);
        ButterKnife.inject(this);
        // initView must run before initData, because the load-more listener and the result
        // callback use the adapter, the list and the footer views that initView creates.
        initView();
        initData();
    }

    public void initView() {
        txTopBar.setText("职员账号");
        back.setVisibility(View.VISIBLE);
        btnRight.setText("添加账号");
        btnRight.setVisibility(View.VISIBLE);
        inflater = getLayoutInflater();
        footerView = inflater.inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);
        accountListView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<AccountListData.AccoutListEntity>();
        adapter = new AccountFragmentAdapter(this, list);
        // The footer holds both the loading indicator and the no-more-data text; onGetAccountList
        // shows one and hides the other.
        adapter.setCustomLoadMoreView(footerView);
        accountListView.setEmptyView(R.layout.empty_view);
        accountListView.setAdapter(adapter);
        accountListView.enableLoadmore();
    }

    public void initData() {
        presenter = new AccountPresenter(this);
        if (NetUtil.isAvailableNetWork(this)) {
            presenter.getAccountList(this, pageNo, pageSize);
        } else
            ToastUtil.showTost(this, "无法连接网络 请检查网络设置后重试");
        accountListView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // Requests stop once a short or null page has arrived; the flag returns to true
                // only when a full page comes back.
                if (hasMoreData) {
                    if (NetUtil.isAvailableNetWork(AccountActivity.this)) {
                        presenter.getAccountList(AccountActivity.this, pageNo, pageSize);
                    } else
                        ToastUtil.showTost(AccountActivity.this, "无法连接网络 请检查网络设置后重试");
                }
            }
        });
    }
    /**
     * Starts true so that load-more can fire before any page has arrived.
     */
    private boolean hasMoreData = true;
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
    public void onGetAccountList(List<AccountListData.AccoutListEntity> accoutlist) {
        if (accoutlist != null) {
            // A page with fewer than pageSize items ends paging. With a page size of 10, a page of
            // 9 or fewer shows the no-data footer, while exactly 10 keeps the loading footer for
            // another request.
            if (accoutlist.size() <= pageSize - 1) {
                // 如果小于10就是没有更多了
                hasMoreData = false;
                noData.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            } else {
                noData.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                hasMoreData = true;
            }
            if (accoutlist.size() > 0) {
                // Page 1 replaces the list, which covers both the first load and the refresh after
                // an edit event.
                if (pageNo == 1) {
                    // 先清空目前员工列表
                    list.clear();
                }
                list.addAll(accoutlist);
                pageNo++;
            }
        } else {
            hasMoreData = false;
            noData.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
        // The empty view follows the accumulated list, not the last page, so a short later page
        // still leaves the earlier accounts on screen.
        if(list.size()==0){
            if(accountListView!=null)
                accountListView.showEmptyView();
        }else{
            if(accountListView!=null)
                accountListView.hideEmptyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the injected views through the injector's reset.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.back)
    void back() {
        this.finish();
    }

    @OnClick(R.id.btn_top_bar_right)
    void addAccount() {
        Intent intent = new Intent(this, AccountEditActivity.class);
        startActivity(intent);
    }

    /**
     * Main-thread handler for AccountEditEvent. It restarts from page 1 so the list reloads after
     * an edit; when offline it does nothing and shows no toast.
     */
    public void onEventMainThread(AccountEditEvent event) {
        if (NetUtil.isAvailableNetWork(this)) {
            pageNo = 1;
            presenter.getAccountList(this, pageNo, pageSize);
        }
    }
}
