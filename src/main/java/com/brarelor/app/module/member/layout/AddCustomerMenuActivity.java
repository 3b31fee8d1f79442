/*
 * A screen that lists the choices for adding a customer in a recycler view, filled by
 * AddCusMenuAdapter. onCreate injects the views, then sets the title, the back button and a linear
 * layout manager. After that it builds the adapter with a load-more footer and attaches it to the
 * list. The back button closes the screen.
 */
package com.brarelor.app.module.member.layout;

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
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.member.adapter.AddCusMenuAdapter;

public class AddCustomerMenuActivity extends BaseActivity {

    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.menu_list)
    UltimateRecyclerView menuList;

    private AddCusMenuAdapter adapter;
    private LayoutInflater inflater;
    private LinearLayoutManager llm;
    private View footerView;
    private RelativeLayout loading;
    private TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cus_menu_layout);
        ButterKnife.inject(this);
        // initView runs first, so the list already has its layout manager when initData attaches
        // the adapter.
        initView();
        initData();

    }


    private void initView() {
        txTopBar.setText("添加客户");
        back.setVisibility(View.VISIBLE);

        menuList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        adapter = new AddCusMenuAdapter(this);
        inflater = getLayoutInflater();
        llm = new LinearLayoutManager(AddCustomerMenuActivity.this);
        // Inflated without a parent. loading and noData are looked up inside this footer, and the
        // footer is then given to the adapter as its load-more view.
        footerView = inflater.inflate(R.layout.custom_load_more,null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);
        adapter.setCustomLoadMoreView(footerView);
        menuList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
