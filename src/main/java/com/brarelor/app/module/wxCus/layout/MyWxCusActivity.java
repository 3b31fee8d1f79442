/*
 * Shows a paged list of customer entries plus two totals, loaded through MyWxCusPresenter, which
 * replies through the MyWxCusInterface methods here. onCreate binds the views, builds the list
 * with a footer, then asks the presenter for the totals and for page 1. Each list reply lands in
 * onGetMyWxCusList, which appends to shopMembersList, advances pageNo and sets hasMoreData; the
 * load-more listener reads both before asking for the next page. The two event handlers reset
 * pageNo to 1 and reload, so the next reply replaces the list instead of extending it.
 */
package com.brarelor.app.module.wxCus.layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.AddWxCusEvent;
import com.brarelor.app.eventbus.MemberRefreshEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.wxCus.Interface.MyWxCusInterface;
import com.brarelor.app.module.wxCus.adapter.WxCusAdapter;
import com.brarelor.app.module.wxCus.model.MyWxCusStatisData;
import com.brarelor.app.module.wxCus.model.WxCusListData;
import com.brarelor.app.module.wxCus.presenter.MyWxCusPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyWxCusActivity extends BaseActivity implements MyWxCusInterface {
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.member_count)
    TextView memberCount;
    @InjectView(R.id.today_count)
    TextView todayCount;
    @InjectView(R.id.shopMembers)
    UltimateRecyclerView shopMembersRecyclerView;
    @InjectView(R.id.top_bar_line)
    View topBarLine;
    @InjectView(R.id.btn_right)
    ImageButton btnRight;
    @InjectView(R.id.shop_layout)
    RelativeLayout shopLayout;

    private LinearLayoutManager llm;
    private WxCusAdapter adapter;
    private View footerView;
    private LayoutInflater inflater;
    private RelativeLayout loading;
    private TextView noData;

    /**
     * shopMembersList is the list handed to the adapter, so it is only changed in place with clear
     * and addAll, never reassigned; shopMembersTempList holds just the latest reply's page.
     */
    private List<WxCusListData.WxCusListEntity> shopMembersList;
    private List<WxCusListData.WxCusListEntity> shopMembersTempList;

    private MyWxCusPresenter presenter;
    /**
     * pageNo is the next page to request, and it advances only when a reply carries at least one
     * item.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private boolean hasMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wx_cus);
        // The views must be bound before initView touches them, and initView must build the
        // adapter before initData sets the load-more listener and sends the first requests.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        topBarLine.setVisibility(View.GONE);
        txTopBar.setText("我的微信客户");
        inflater = getLayoutInflater();
        // The footer shows either its loading row or its no-data row, switched by each list reply.
        footerView = inflater.inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);

        shopMembersList = new ArrayList<>();
        shopMembersTempList = new ArrayList<>();

        llm = new LinearLayoutManager(this);
        shopMembersRecyclerView.setLayoutManager(llm);
        adapter = new WxCusAdapter(this, shopMembersList, "");
        adapter.fromType = 1;
        adapter.setCustomLoadMoreView(footerView);
        shopMembersRecyclerView.setEmptyView(R.layout.empty_view);
        shopMembersRecyclerView.setAdapter(adapter);
        shopMembersRecyclerView.enableLoadmore();

        String role = SharePeferenceHelper.getRole();
        // An empty role leaves shopLayout at its layout default; role "5" hides the entry to
        // WxShopCusActivity.
        if (!TextUtils.isEmpty(role)) {
            if (role.equals("5")) {
                shopLayout.setVisibility(View.GONE);
            } else {
                shopLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initData() {
        presenter = new MyWxCusPresenter(this);
        shopMembersRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // Once a short page has arrived, scrolling to the end sends no further requests.
                // The list also asks on its first layout, before page 1 has come; that request is
                // left to the first load, so only later pages are asked for here.
                if (hasMoreData && pageNo > 1) {
                    presenter.getMyWxCusList(MyWxCusActivity.this, pageNo + "", pageSize + "");
                }
            }
        });

        presenter.getMyWXCusStatis(this);
        // Page number and size go to the presenter as strings, here "1" and "10".
        presenter.getMyWxCusList(this, pageNo + "", pageSize + "");
    }

    @Override
    public void onGetMyWxCusList(WxCusListData wxCusListData) {
        // This empties the previous reply's list; its items were already copied into
        // shopMembersList by addAll, so the shown rows are unaffected.
        if (shopMembersTempList != null) {
            shopMembersTempList.clear();
        }
        if (wxCusListData != null) {
            shopMembersTempList = wxCusListData.getList();
            if (shopMembersTempList != null) {
                // A page shorter than pageSize marks the end. With pageSize 10, a reply of 7 items
                // sets hasMoreData false and shows the no-data footer, while a reply of 10 items
                // keeps loading on.
                if (shopMembersTempList.size() <= pageSize - 1) {
                    hasMoreData = false;
                    noData.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                } else {
                    hasMoreData = true;
                    noData.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);
                }
                // After a reset to page 1, the old rows stay on screen until this reply arrives
                // and replaces them.
                if (pageNo == 1) {
                    shopMembersList.clear();
                }
                // An empty page leaves pageNo unchanged; because it also counts as short, no
                // further page is requested.
                if (shopMembersTempList.size() > 0) {
                    shopMembersList.addAll(shopMembersTempList);
                    pageNo++;
                }
            } else {
                hasMoreData = false;
                noData.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            // The empty view follows the whole list, not the last page, so an empty later page
            // still leaves the earlier rows showing.
            if (shopMembersList.size() == 0) {
                shopMembersRecyclerView.showEmptyView();
            } else {
                shopMembersRecyclerView.hideEmptyView();
            }
        }
    }

    @Override
    public void onGetMyWxCusStatis(MyWxCusStatisData myWxCusStatisData) {
        if (myWxCusStatisData != null) {
            // Both totals are turned into text by string concatenation.
            todayCount.setText(myWxCusStatisData.getToday() + "");
            memberCount.setText("" + myWxCusStatisData.getSum());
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
    public void loadDataView(Object data) {

    }

    @OnClick({R.id.back, R.id.tx_top_bar, R.id.btn_right, R.id.shop_layout})
    public void onClick(View view) {
        // Clicks on tx_top_bar and btn_right also arrive here but match no case.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shop_layout:
                Intent intent = new Intent(this, WxShopCusActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs when an AddWxCusEvent is delivered on the main thread. It refreshes the totals and
     * reloads from page 1.
     */
    public void onEventMainThread(AddWxCusEvent event) {
        presenter.getMyWXCusStatis(this);
        pageNo = 1;
        presenter.getMyWxCusList(this, pageNo + "", pageSize + "");
    }

    /**
     * Unlike the AddWxCusEvent handler, this clears the shown rows at once and leaves the totals
     * as they are.
     */
    public void onEventMainThread(MemberRefreshEvent event) {
        shopMembersList.clear();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        presenter.getMyWxCusList(this, pageNo + "", pageSize + "");
    }
}
