/*
 * Screen that lists the ways to add a plan, optionally for one given client. onCreate sets the
 * layout, injects the views, then fills the title and list. When the starting intent carries a
 * non-empty clientId, the client's name, identity and phone are read from it and passed to the
 * menu adapter. Without one, the adapter gets nulls and identity 0. A load-more footer is attached
 * before the adapter is set on the list.
 */
package com.brarelor.app.module.Plan.Layout;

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
import com.brarelor.app.module.Plan.Adapter.AddTaskMenuAdapter;
import com.brarelor.app.module.main.layout.BaseActivity;

public class AddPlanMenuActivity extends BaseActivity {
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.menu_list)
    UltimateRecyclerView menuList;
    private AddTaskMenuAdapter adapter;
    private LinearLayoutManager llm;
    private TextView noData;
    private RelativeLayout loading;
    private LayoutInflater inflater;
    private View footerView;
    /**
     * Stays 0 unless a clientId arrives with the intent.
     */
    private int identity=0;
    private String clientId;
    private String memberName;
    private String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cus_menu_layout);
        // Must run after setContentView and before initView, which dereferences the injected
        // fields.
        ButterKnife.inject(this);

        initView();
        initData();
    }

    private void initView() {
        txTopBar.setText("添加计划");
        back.setVisibility(View.VISIBLE);
        menuList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        clientId = getIntent().getStringExtra("clientId");
        // Client extras are read only when clientId is present and non-empty. With no clientId,
        // the adapter below receives identity 0 and null name and phone.
        if(clientId!=null&&!clientId.isEmpty()){
            memberName = getIntent().getStringExtra("memberName");
            // The identity extra is a string; Integer.parseInt throws NumberFormatException if it
            // is missing or not numeric, e.g. "2" becomes 2.
            identity = Integer.parseInt(getIntent().getStringExtra("identity"));
            phone = getIntent().getStringExtra("phone");

        }
        adapter = new AddTaskMenuAdapter(this,identity,clientId,memberName,phone);
        inflater = getLayoutInflater();
        llm = new LinearLayoutManager(this);
        // The footer is inflated with no parent; loading and noData are looked up inside it for
        // the adapter's load-more view.
        footerView = inflater.inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);
        adapter.setCustomLoadMoreView(footerView);
        menuList.setAdapter(adapter);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
