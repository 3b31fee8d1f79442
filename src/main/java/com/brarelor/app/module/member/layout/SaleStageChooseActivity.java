/*
 * Lets the user pick a sales stage from a list and returns it to the caller. onCreate reads the
 * current stage, builds the adapter over saleStages with that stage preselected and asks
 * SaleStageChoosePresenter for the stages. onGetSaleStateData fills the list, and
 * onChooseSaleStage sends the picked id back as the activity result and closes the screen.
 */
package com.brarelor.app.module.member.layout;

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
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.Interface.SaleStateChooseInterface;
import com.brarelor.app.module.member.adapter.SaleStageChooseAdapter;
import com.brarelor.app.module.member.model.MemberTagData;
import com.brarelor.app.module.member.presenter.SaleStageChoosePresenter;
import com.brarelor.app.module.tools.model.TagBean;
import com.brarelor.app.config.Constant;

import java.util.ArrayList;
import java.util.List;

public class SaleStageChooseActivity extends BaseActivity implements SaleStateChooseInterface {
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.menu_list)
    UltimateRecyclerView menuList;
    /**
     * This is the same list instance the adapter displays, so filling it and calling
     * notifyDataSetChanged updates the screen.
     */
    private List<TagBean> saleStages = new ArrayList<>();
    private SaleStageChooseAdapter adapter;

    private LayoutInflater inflater;
    private LinearLayoutManager llm;
    private View footerView;
    private RelativeLayout loading;
    private TextView noData;
    private String selSaleStage = "";   //已选销售阶段

    private SaleStageChoosePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cus_menu_layout);
        ButterKnife.inject(this);
        // Read before initData, which copies it into the adapter as the current choice; it is null
        // when the extra is absent.
        selSaleStage = getIntent().getStringExtra("saleStage");
        initView();
        initData();
    }

    private void initView() {
        txTopBar.setText("选择销售阶段");
        back.setVisibility(View.VISIBLE);
        menuList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        presenter = new SaleStageChoosePresenter(this);
        adapter = new SaleStageChooseAdapter(this, saleStages);
        adapter.chooseSaleStage = selSaleStage;
        inflater = getLayoutInflater();
        llm = new LinearLayoutManager(this);
        footerView = inflater.inflate(R.layout.custom_load_more, null);

        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);

        adapter.setCustomLoadMoreView(footerView);

        menuList.setAdapter(adapter);
        // The request is sent only after the adapter is created and attached, because the callback
        // fills its list and notifies it.
        presenter.getSaleStages(this);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    /**
     * Reuses the launching intent as the result data, adds saleStageId to it, and returns it with
     * result code Constant.MEMBER_DETAIL_TO_SALESTAGE.
     */
    public void onChooseSaleStage(String saleStageId) {
        Intent intent = getIntent();
        intent.putExtra("saleStageId", saleStageId);
        setResult(Constant.MEMBER_DETAIL_TO_SALESTAGE, intent);
        finish();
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
    public void loadDataView(StatusData data) {

    }

    @Override
    public void onGetSaleStateData(MemberTagData tagData) {
        // A null response or one whose state is not "1" is ignored, and the list stays as it was.
        if (tagData != null && tagData.getState().equals("1")) {

            // Each tag is appended; existing entries are not cleared first.
            for (int i = 0; i < tagData.getTagList().size(); i++) {
                TagBean tagBean = tagData.getTagList().get(i);
                saleStages.add(tagBean);
            }

            adapter.notifyDataSetChanged();
        }
    }
}
