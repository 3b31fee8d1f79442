/*
 * Screen showing a list driven by AddWxEventMenuAdapter. onCreate sets the layout and injects the
 * views. initView then sets the title, the back button and a linear layout manager, and initData
 * attaches the adapter with a custom load-more footer. The back button finishes the activity.
 */
package com.brarelor.app.module.market.layout;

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
import com.brarelor.app.module.market.adapter.AddWxEventMenuAdapter;

public class AddWxEventMenuActivity extends BaseActivity {


    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.menu_list)
    UltimateRecyclerView menuList;
    private LayoutInflater inflater;
    private LinearLayoutManager llm;
    private RelativeLayout loading;
    private View footerView;
    private TextView noData;
    private AddWxEventMenuAdapter adapter;

    private int identity;
    private String clientId;
    private String phone;
    private String memberName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cus_menu_layout);
        // Must follow setContentView, since injection looks up views in the layout just set. It
        // must also precede initView, which uses the injected fields.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        txTopBar.setText("添加营销任务");
        back.setVisibility(View.VISIBLE);
        menuList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        adapter = new AddWxEventMenuAdapter(AddWxEventMenuActivity.this);
        inflater = getLayoutInflater();
        llm = new LinearLayoutManager(AddWxEventMenuActivity.this);
        // Init Footer View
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
