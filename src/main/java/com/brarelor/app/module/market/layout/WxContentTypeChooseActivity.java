/*
 * Lists the three content types in a recycler view, marks the one passed in as the current choice,
 * and returns the picked type to the caller. initData turns the incoming type code into a row
 * label. onChooseContentType turns a tapped row index back into a code and finishes with result
 * code 1, reusing the launching intent.
 */
package com.brarelor.app.module.market.layout;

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
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.market.adapter.WxContentTypeChooseAdapter;

import java.util.ArrayList;
import java.util.List;

public class WxContentTypeChooseActivity extends BaseActivity {
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.menu_list)
    UltimateRecyclerView menuList;

    private WxContentTypeChooseAdapter adapter;
    private LayoutInflater inflater;
    private LinearLayoutManager llm;
    private View footerView;
    private RelativeLayout loading;
    private TextView noData;
    private String contentType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_type_choose_layout);
        ButterKnife.inject(this);
        // This is read before initData runs, because initData compares it against the codes "1",
        // "2" and "4".
        contentType = getIntent().getStringExtra("contentType");
        initView();
        initData();
    }

    private void initView() {
        txTopBar.setText("选择内容类型");
        back.setVisibility(View.VISIBLE);
        menuList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        List<String> contentTypes = new ArrayList<>();
        contentTypes.add("文本");
        contentTypes.add("微活动");
        contentTypes.add("网页链接");

        // Any code other than "1" or "4", including "2", passes the row 0 label to the adapter, so
        // an unrecognised code still maps to a row.
        String typeString = "文本";
        if (contentType.equals("1")) {
            typeString = "微活动";
        } else if (contentType.equals("2")) {
            typeString = "文本";
        } else if (contentType.equals("4")) {
            typeString = "网页链接";
        }

        adapter = new WxContentTypeChooseAdapter(this, contentTypes, typeString);
        inflater = this.getLayoutInflater();
        llm = new LinearLayoutManager(this);
        // The footer is inflated without a parent and handed to the adapter as its load-more view.
        // The loading and noData references are taken from that footer.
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

    /**
     * Row order maps to codes as 0 to "2", 1 to "1" and 2 to "4", matching the list built in
     * initData. For example, tapping row 2 returns "4". Any other index returns an empty string.
     */
    public void onChooseContentType(int chooseType) {
        String type = "";
        if (chooseType == 0) {
            type = "2";
        } else if (chooseType == 1) {
            type = "1";
        } else if (chooseType == 2) {
            type = "4";
        }

        Intent intent = getIntent();
        intent.putExtra("chooseType", type);
        setResult(1, intent);
        finish();
    }
}
