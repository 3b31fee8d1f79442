/*
 * Searches one shop's members by keyword and shows the results as a paged list. onCreate reads the
 * shop name, shop id and a "from" value from the intent, then builds the adapter over
 * shopMembersTempList with a footer that holds loading and no-data views. A search tap resets
 * pageNo to 1 and asks ShopMembersPresenter for a page, and scrolling to the end asks for the next
 * page with the same key while hasMoreData holds. onGetShopMembers receives each page, replaces
 * the list on page 1 and appends otherwise, then advances pageNo.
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
import com.brarelor.app.module.member.Interface.ShopMembersInterface;
import com.brarelor.app.module.member.adapter.ShopMembersAdapter;
import com.brarelor.app.module.member.model.MemberTagData;
import com.brarelor.app.module.member.model.ShopMembersData;
import com.brarelor.app.module.member.presenter.ShopMembersPresenter;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员搜索载入页面
 */
public class MemberSearchActivity extends BaseActivity implements ShopMembersInterface {

    @InjectView(R.id.search_bar)
    EditText searchBar;
    @InjectView(R.id.shop_name)
    TextView shopName;
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.search_button)
    ImageButton searchButton;


    /**
     * Next page to request; it starts at 1, a new search sets it back to 1, and only
     * onGetShopMembers advances it after a page is added.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Set by onGetShopMembers from the size of the last page; the load-more listener sends no
     * request while it is false.
     */
    private boolean hasMoreData = true;
    private ShopMembersPresenter presenter;

    //会员自定义加载View
    private LinearLayoutManager llm;
    private View footerView;
    private LayoutInflater inflater;
    private TextView noData;
    private RelativeLayout loading;

    private String shopId = "";
    private String shopNameStr = "";
    private String searchKey = "";
    private ShopMembersAdapter adapter;
    /**
     * The list the adapter displays; it is cleared and refilled in place so the adapter keeps
     * working on the same object.
     */
    private List<ShopMembersData.MyCustomerListEntity> shopMembersTempList;
    @InjectView(R.id.shop_member_list)
    UltimateRecyclerView shopMemberList;
    private int from = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_search);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        // The adapter built in initData receives this value, so initView has to run before
        // initData.
        from = getIntent().getIntExtra("from", 0);
        shopMemberList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        presenter = new ShopMembersPresenter(this);
        shopNameStr = getIntent().getStringExtra("shopName");
        shopId = getIntent().getStringExtra("shopId");
        // Missing extras close the screen, but finish only schedules that, so the setup below
        // still runs with the empty values.
        if (TextUtils.isEmpty(shopNameStr) || TextUtils.isEmpty(shopId)) {
            finish();
        }
        shopMembersTempList = new ArrayList<>();
        adapter = new ShopMembersAdapter(this, shopMembersTempList, from, shopId);
        inflater = getLayoutInflater();
        llm = new LinearLayoutManager(this);
        // The footer serves as the adapter's load-more view; onGetShopMembers toggles its loading
        // and noData children once the last page arrives.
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
                    // Later pages use the text that was searched for page 1, not the search bar
                    // text as it is when loading.
                    presenter.getShopCustomer(MemberSearchActivity.this, shopId, searchKey, "", "", "", pageNo + "", pageSize + "");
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
                // Emptying the search bar clears the shown results at once; pageNo and searchKey
                // keep their values until the next search sets them.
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
        // Empty input only shows a toast. Otherwise the current text is kept in searchKey for
        // later pages, and enableLoadmore re-arms paging that the previous search may have
        // switched off after its last page.
        if (searchBar.getText().toString().length() != 0) {
            pageNo = 1;
            searchKey = searchBar.getText().toString();
            shopMemberList.enableLoadmore();
            presenter.getShopCustomer(this, shopId, searchKey, "", "", "", pageNo + "", pageSize + "");
        } else {
            ToastUtil.showTost(this, "请输入搜索内容");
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
    public void loadDataView(Object Data) {

    }

    @Override
    public void onGetSaleStateData(MemberTagData tagData) {

    }

    @Override
    public void onGetStageStateData(MemberTagData tagData) {

    }

    @Override
    public void onGetShopList(List<ShopBean> list) {

    }

    @Override
    public void onGetShopMembers(ShopMembersData shopMembersData) {

        // Only a reply with state "1" is handled; a null reply or any other state leaves the list
        // untouched.
        if (shopMembersData != null && shopMembersData.getState().equals("1")) {
            List<ShopMembersData.MyCustomerListEntity> cusList = shopMembersData.getList();
            if (cusList != null) {
                // A page shorter than pageSize is taken as the last: with pageSize 10, a page of 9
                // or fewer items, 0 included, stops paging, shows the no-data footer and disables
                // load-more, while exactly 10 items keeps paging on.
                if (cusList.size() <= pageSize - 1) {
                    hasMoreData = false;
                    noData.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    shopMemberList.disableLoadmore();
                } else {
                    hasMoreData = true;
                }
                // Page 1 replaces earlier results and later pages append; pageNo then moves on,
                // for example from 1 to 2 after the first page of a search.
                if (pageNo == 1) {
                    shopMembersTempList.clear();
                }
                shopMembersTempList.addAll(cusList);
                pageNo++;
            } else {
                // A missing list stops further requests and shows the no-data footer, though
                // load-more stays enabled here.
                hasMoreData = false;
                noData.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            // The empty view reflects the combined list, not only the page just received.
            if (shopMembersTempList.size() == 0) {
                shopMemberList.showEmptyView();
            } else {
                shopMemberList.hideEmptyView();
            }
        }
    }
}
