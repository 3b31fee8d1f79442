/*
 * Searches the user's customers by keyword and shows the results as a paged list. The search
 * button starts a query at page 1 through MyCusPresenter, which reports back through
 * onGetMyCusData. The list's load-more callback asks for further pages with the same saved key
 * while hasMoreData is set. Results build up in tempList, which the adapter shares, so each change
 * to it is followed by notifyDataSetChanged. The footer view switches between a loading view and a
 * no-more-data label.
 */
package com.brarelor.app.module.member.layout;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.member.Interface.MyCusInterface;
import com.brarelor.app.module.member.adapter.MyCusListAdapter;
import com.brarelor.app.module.member.model.MemberTagData;
import com.brarelor.app.module.member.model.MyCustomerData;
import com.brarelor.app.module.member.presenter.MyCusPresenter;
import com.brarelor.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索我的客户
 */
public class MyCustomerSearchActivity extends BaseActivity implements MyCusInterface {

    @InjectView(R.id.search_bar)
    EditText searchBar;
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.search_button)
    ImageButton searchButton;
    @InjectView(R.id.shop_member_list)
    UltimateRecyclerView shopMemberList;

    private LinearLayoutManager llm;
    private LayoutInflater inflater;
    private MyCusListAdapter adapter;
    private MyCusPresenter presenter;
    /**
     * tempList is the same list object handed to the adapter, so it is changed in place with clear
     * and addAll and is never replaced.
     */
    private List<MyCustomerData.MyCustomerListEntity> tempList;
    private TextView noData;
    private RelativeLayout loading;
    private View footerView;
    /**
     * pageNo is the next page to request. It is reset to 1 on each search and advanced after each
     * page that arrives with a list.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * hasMoreData gates load-more. It turns false once a page returns fewer than pageSize items or
     * no list at all.
     */
    private boolean hasMoreData = true;
    private String searchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer_search);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        shopMemberList.setLayoutManager(new LinearLayoutManager(MyCustomerSearchActivity.this));
    }

    private void initData() {
        presenter = new MyCusPresenter(this);
        tempList = new ArrayList<>();
        adapter = new MyCusListAdapter(MyCustomerSearchActivity.this, tempList);
        inflater = getLayoutInflater();
        llm = new LinearLayoutManager(this);
        footerView = inflater.inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);
        // The footer's loading and no_data children are kept in fields so response handling can
        // switch between them.
        adapter.setCustomLoadMoreView(footerView);
        shopMemberList.setAdapter(adapter);

        shopMemberList.setEmptyView(R.layout.empty_view);
        shopMemberList.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // No request is made after the last page. pageNo already points past the page last
                // received.
                if (hasMoreData) {
                    loadMyCustomerData();
                }
            }
        });

        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field clears the shown results at once.
                if (s.toString().length() == 0) {
                    tempList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.back})
    public void onClick() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @OnClick(R.id.search_button)
    public void onClickedSearch() {
        // An empty field only shows a toast, and nothing is sent.
        if (searchBar.getText().toString().length() != 0) {
            // Starting at page 1 makes onGetMyCusData clear the previous results before adding the
            // new ones.
            pageNo = 1;
            // The key is copied here so later pages keep this query even if the field is edited.
            searchKey = searchBar.getText().toString();
            noData.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            // Empty strings go in the three filter arguments, and the page values are passed as
            // strings.
            presenter.getMyCustomer(this, searchKey, "", "", "", "" + pageNo, "" + pageSize);
        } else {
            ToastUtil.showTost(this, "请输入搜索内容");
        }
    }

    /**
     * Later pages reuse the query of the last search button press, with the same empty filters
     * and page size.
     */
    private void loadMyCustomerData() {
        presenter.getMyCustomer(this, searchKey, "", "", "", "" + pageNo, "" + pageSize);
    }

    @Override
    public void loadDataView(Object Data) {

    }

    @Override
    public void showLoading() {
        // The presenter's loading callbacks map onto BaseActivity's progress dialog.
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    @Override
    public void onGetMyCusData(MyCustomerData customerData) {
        // A null response, or a state other than "1", leaves the list and the footer as they were.
        if (customerData != null && customerData.getState().equals("1")) {
            List<MyCustomerData.MyCustomerListEntity> cusList = customerData.getList();
            if (cusList != null) {
                // A short page ends paging. With pageSize 10, a page of 9 or fewer items shows
                // no_data, while exactly 10 keeps load-more on, and pageNo moves from 1 to 2.
                if (cusList.size() <= pageSize - 1) {
                    hasMoreData = false;
                    noData.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                } else {
                    hasMoreData = true;
                }
                if (pageNo == 1) {
                    tempList.clear();
                }
                tempList.addAll(cusList);
                pageNo++;
            } else {
                // A null list is treated the same as a final page.
                hasMoreData = false;
                noData.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }

            adapter.notifyDataSetChanged();
            // The empty view follows the whole accumulated list, not just the page that arrived.
            if (tempList.size() == 0) {
                shopMemberList.showEmptyView();
            } else {
                shopMemberList.hideEmptyView();
            }
        }
    }

    @Override
    public void onGetStageStateData(MemberTagData tagData) {

    }

    @Override
    public void onGetSaleStateData(MemberTagData tagData) {

    }
}
