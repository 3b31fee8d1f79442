/*
 * Lets the user search customers by keyword and tap one to return it to the calling screen.
 * onCreate reads the already-chosen customers and a flag from the launching intent, keys the
 * chosen ones by identity and client id, and passes that map and a result list to the list
 * adapter. A search press or a load-more scroll asks MyCusPresenter for a page. onGetMyCusData
 * then fills the result list, advances pageNo and decides from the page size whether more pages
 * exist.
 */
package com.brarelor.app.module.Plan.Layout;

import android.content.Intent;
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
import com.brarelor.app.module.Plan.Adapter.PlanSelCusSearchListAdapter;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.member.Interface.MyCusInterface;
import com.brarelor.app.module.member.model.MemberTagData;
import com.brarelor.app.module.member.model.MyCustomerData;
import com.brarelor.app.module.member.presenter.MyCusPresenter;
import com.brarelor.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlanSelCusSearchActivity extends BaseActivity implements MyCusInterface {

    @InjectView(R.id.search_bar)
    EditText searchBar;
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.shop_member_list)
    UltimateRecyclerView shopMemberList;

    private PlanSelCusSearchListAdapter adapter;
    private LinearLayoutManager llm;
    private List<MyCustomerData.MyCustomerListEntity> tempList;
    private MyCusPresenter presenter;

    private RelativeLayout loading;
    private TextView noData;
    private LayoutInflater inflater;
    private View footerView;

    /**
     * pageNo is the next page to request: it starts at 1, each new search resets it to 1, and only
     * onGetMyCusData advances it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private boolean hasMoreData = true;
    /**
     * The keyword sent with every request, load-more included; it stays empty until the first
     * search, and only a search press changes it.
     */
    private String searchKey = "";
    @InjectView(R.id.search_button)
    ImageButton searchButton;
    private boolean bCouldChooseAllCus = true;//能否选所有顾客
    Map<String, MyCustomerData.MyCustomerListEntity> selCusMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer_search);
        // Injection must follow setContentView so the ids exist, and precede initView and
        // initData, which use the bound fields.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        shopMemberList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {

        bCouldChooseAllCus = getIntent().getBooleanExtra("bCouldChooseAllCus", true);

        selCusMap = new LinkedHashMap<>();


        // Customers already chosen on the calling screen; a null or empty list leaves the map
        // empty.
        ArrayList<MyCustomerData.MyCustomerListEntity> selCus = (ArrayList<MyCustomerData.MyCustomerListEntity>) getIntent().getSerializableExtra("selCus");

        if (selCus != null && selCus.size() > 0) {

            for (int i = 0; i < selCus.size(); i++) {
                MyCustomerData.MyCustomerListEntity cusModel = selCus.get(i);

                // For example, identity "1" and client id "25" give the key "1-25"; a repeated key
                // replaces the stored entry but keeps its original place in the LinkedHashMap.
                String key = cusModel.getIdentity() + "-" + cusModel.getClientId();
                selCusMap.put(key, cusModel);
            }
        }


        presenter = new MyCusPresenter(this);
        tempList = new ArrayList<>();
        // The adapter gets tempList and selCusMap themselves; later code changes both in place and
        // then notifies the adapter.
        adapter = new PlanSelCusSearchListAdapter(this, tempList, selCusMap);


        //初始化各种控件
        inflater = getLayoutInflater();
        llm = new LinearLayoutManager(this);

        //上拉加载
        footerView = inflater.inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);
        adapter.setCustomLoadMoreView(footerView);

        shopMemberList.setAdapter(adapter);
        shopMemberList.setEmptyView(R.layout.empty_view);
        shopMemberList.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // Once a short page has arrived, scrolling sends no more requests; hasMoreData is
                // true before the first response.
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
                // Emptying the search box clears the shown list but leaves searchKey, pageNo and
                // hasMoreData unchanged.
                if (s.toString().length() == 0) {
                    tempList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }


    //点击顾客后切换选中状态，并将其返回给上一个界面
    public void onClickedCustomer(MyCustomerData.MyCustomerListEntity customerModel, int position) {

        // Uses the same identity-dash-clientId key as initData, so a customer passed in as already
        // chosen is matched here.
        String key = customerModel.getIdentity() + "-" + customerModel.getClientId();

        if (selCusMap.containsKey(key)) {
            selCusMap.remove(key);
        } else {
            selCusMap.put(key, customerModel);
        }

        adapter.notifyItemChanged(position);

        // The result is the launching intent itself, so its extras travel back along with
        // selCustomer.
        Intent intent = getIntent();
        intent.putExtra("selCustomer", customerModel);
        setResult(PlanSelCusActivity.SEARCH_CUSTOMER,intent);

        // The screen closes after one tap, so the tapped customer is returned whether this tap
        // added or removed its key.
        finish();

    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();//关闭这个界面
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    @OnClick(R.id.search_button)
    public void onClickedSearch() {
        // An empty box only shows a toast; otherwise paging restarts at 1, so the response
        // replaces the list instead of appending to it.
        if (searchBar.getText().toString().length() != 0) {
            pageNo = 1;
            searchKey = searchBar.getText().toString();
            String cusTypeFlag;
            if (bCouldChooseAllCus) {
                cusTypeFlag = "0";
            } else {
                cusTypeFlag = "2";
            }
            // Page number and size are sent as decimal strings, for example "1" and "10".
            presenter.getMyCustomer(this, searchKey, cusTypeFlag, "", "", "" + pageNo, "" + pageSize);
        } else {
            ToastUtil.showTost(this, "请输入搜索内容");
        }
    }

    private void loadMyCustomerData() {

        String cusTypeFlag;
        if (bCouldChooseAllCus) {
            cusTypeFlag = "0";
        } else {
            cusTypeFlag = "2";
        }

        presenter.getMyCustomer(this, searchKey, cusTypeFlag, "", "", "" + pageNo, "" + pageSize);
    }

    @Override
    public void onGetMyCusData(MyCustomerData customerData) {

        // A null response or a state other than "1" changes nothing, including pageNo and the
        // footer.
        if (customerData != null && customerData.getState().equals("1")) {
            List<MyCustomerData.MyCustomerListEntity> cusList = customerData.getList();
            if (cusList != null) {

                // With pageSize 10, a page of 9 or fewer ends paging and shows the no-data footer,
                // while exactly 10 keeps loading on. A last page of exactly 10 therefore leads to
                // one more request.
                if (cusList.size() <= pageSize - 1) {
                    hasMoreData = false;
                    noData.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                } else {
                    hasMoreData = true;
                    noData.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);
                }

                // Page 1 replaces earlier results; later pages append to them.
                if (pageNo == 1) {
                    tempList.clear();
                }

                tempList.addAll(cusList);

                pageNo++;

            } else {
                // A null list also ends paging, without advancing pageNo.
                hasMoreData = false;
                noData.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }

            adapter.notifyDataSetChanged();
            // The empty view follows the whole list, so a first page with no entries shows it.
            if (tempList.size() == 0) {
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
