/*
 * Searches the open-sea members of one shop and shows them in a paged list. onCreate binds the
 * views, then initView and initData read the intent extras, build the adapter over
 * shopMembersTempList and register the load-more and text listeners. A search tap resets pageNo to
 * 1 and asks OpenSeaMembersPresenter for the first page. The presenter answers through
 * onGetOpenSeaMembers, which replaces or extends the list and advances pageNo. searchKey, pageNo
 * and hasMoreData are shared by the search button, the load-more listener and that callback.
 */
package com.brarelor.app.module.member.layout;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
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
import com.brarelor.app.module.member.Interface.OpenSeaMembersInterface;
import com.brarelor.app.module.member.adapter.OpenSeaMembersAdapter;
import com.brarelor.app.module.member.model.MemberTagData;
import com.brarelor.app.module.member.model.ShopMembersData;
import com.brarelor.app.module.member.presenter.OpenSeaMembersPresenter;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公海会员搜索界面
 */
public class OpenSeaSearchActivity extends BaseActivity implements OpenSeaMembersInterface {

    @InjectView(R.id.search_bar)
    EditText searchBar;
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.shop_member_list)
    UltimateRecyclerView shopMemberList;
    @InjectView(R.id.shop_name)
    TextView shopName;
    @InjectView(R.id.search_button)
    ImageButton searchButton;
    /**
     * Backing list handed to the adapter; it is changed in place and then followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<ShopMembersData.MyCustomerListEntity> shopMembersTempList;
    private OpenSeaMembersAdapter adapter;
    private OpenSeaMembersPresenter presenter;

    private LayoutInflater inflater;
    private LinearLayoutManager llm;
    private View footerView;
    private RelativeLayout loading;
    private TextView noData;
    /**
     * Next page to request; it starts at 1, each new search resets it to 1, and it advances only
     * after a successful response.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private boolean hasMoreData = true;
    private String shopId = "";
    private String shopNameStr = "";
    private int from = 0;
    /**
     * Text of the last submitted search, kept apart from the edit box so load-more keeps paging
     * the same query even after the user edits the box.
     */
    private String searchKey = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_search);
        ButterKnife.inject(this);
        // initView must run first, because it reads from, which initData passes to the adapter.
        initView();
        initData();

    }

    private void initView() {
        from = getIntent().getIntExtra("from", 0);
        shopMemberList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        presenter = new OpenSeaMembersPresenter(this);
        shopNameStr = getIntent().getStringExtra("shopName");
        shopId = getIntent().getStringExtra("shopId");
        // The search needs both the shop name and the shop id, to scope it and to label it; if
        // either is missing the screen closes.
        if (TextUtils.isEmpty(shopNameStr) || TextUtils.isEmpty(shopId)) {
            finish();
        }
        shopMembersTempList = new ArrayList<>();
        adapter = new OpenSeaMembersAdapter(this, shopMembersTempList, from, shopId);
        inflater = getLayoutInflater();
        llm = new LinearLayoutManager(this);
        footerView = inflater.inflate(R.layout.custom_load_more, null);

        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);
        adapter.setCustomLoadMoreView(footerView);

        shopMemberList.setAdapter(adapter);
        shopMemberList.enableLoadmore();
        shopMemberList.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                if (hasMoreData) {
                    // Load-more sends the text of the last search that was made, with the next
                    // pageNo.
                    presenter.getOpenSeaCustomer(OpenSeaSearchActivity.this, shopId, searchKey, "", "", "", "" + pageNo, "" + pageSize);
                }
            }
        });
        shopName.setText("当前在【" + shopNameStr + "】中搜索");
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box clears the shown results at once, without sending a request.
                if (s.toString().length() == 0) {
                    shopMembersTempList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick(R.id.search_button)
    public void onClickedSearch() {
        // An empty box only shows a prompt toast; no request is sent and the paging state is
        // untouched.
        if (searchBar.getText().toString().length() != 0) {
            pageNo = 1;
            searchKey = searchBar.getText().toString();
            // A previous search may have disabled load-more when it ran out of pages, so it is
            // switched back on for the new query.
            shopMemberList.enableLoadmore();
            presenter.getOpenSeaCustomer(OpenSeaSearchActivity.this, shopId, searchBar.getText().toString(), "", "", "", "" + pageNo, "" + pageSize);
        } else {
            ToastUtil.showTost(this, "请输入搜索内容");
        }
    }

    @Override
    public void onGetShopList(List<ShopBean> shopBeanList) {

    }

    @Override
    public void onGetOpenSeaMembers(ShopMembersData shopMembersData) {
        if (shopMembersData != null && shopMembersData.getState().equals("1")) {
            List<ShopMembersData.MyCustomerListEntity> cusList = shopMembersData.getList();
            if (cusList != null) {
                // A page shorter than pageSize is the last page. With pageSize 10, 7 items give 7
                // <= 9, so paging stops and the no-data footer shows; exactly 10 items keep
                // hasMoreData true.
                if (cusList.size() <= pageSize - 1) {
                    hasMoreData = false;
                    noData.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    shopMemberList.disableLoadmore();
                } else {
                    hasMoreData = true;
                }

                // Page 1 answers a new search, so the old results are dropped before appending;
                // later pages are appended.
                if (pageNo == 1) {
                    shopMembersTempList.clear();
                }
                shopMembersTempList.addAll(cusList);
                // pageNo advances only here, so a null or non-"1" response leaves it unchanged and
                // the next load-more asks for the same page again.
                pageNo++;
            } else {
                // A null list counts as the end of results, but pageNo stays where it is and
                // load-more is not disabled.
                hasMoreData = false;
                noData.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }

            adapter.notifyDataSetChanged();
            // The empty view reflects the whole list built up so far, not just this page.
            if (shopMembersTempList.size() == 0) {
                shopMemberList.showEmptyView();
            } else {
                shopMemberList.hideEmptyView();
            }
        }
    }

    @Override
    public void onGetSaleStateData(MemberTagData tagData) {

    }

    @Override
    public void onGetStageStateData(MemberTagData tagData) {

    }

    @Override
    public void showLoading() {
        // Progress callbacks from the presenter are forwarded to BaseActivity's progress helpers.
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    @Override
    public void loadDataView(Object Data) {

    }
}
