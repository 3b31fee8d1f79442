/*
 * Builds the management tab's view and turns button taps into activity launches. onCreateView
 * inflates the layout without attaching it, binds the views, sets the title and returns the view
 * for the fragment manager to attach. onDestroyView undoes the binding, so the fragment keeps no
 * view fields once its view is gone. A tap on any manage button reaches onClick, which starts the
 * matching screen through the host activity.
 */
package com.brarelor.app.module.shop.layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;

/**
 * Tab page whose buttons open ManageShopActivity, PosHitoryAddActivity, the customer-flow
 * dashboard (OverviewActivity) and today's traffic (YesterdayTrafficActivity).
 */
public class ManageFragment extends Fragment{
    @InjectView(R.id.btn_top_bar_left)
    ImageButton btnTopBarLeft;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned to the fragment manager, which adds
        // it to the container itself.
        View view = inflater.inflate(R.layout.fragment_manage_layout, container, false);
        // The inflated view is the source the injector searches, since a fragment has no content
        // view of its own.
        ButterKnife.inject(this, view);
        initView();
        return view;
    }
    private void initView() {
        txTopBar.setText("管理");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears btnTopBarLeft and txTopBar so the destroyed view is no longer referenced after it
        // is torn down.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.btn_manage_shop,R.id.btn_manage_pos,R.id.btn_manage_data,R.id.btn_manage_traffic})
    public void onClick(View view){
        // The buttons share this handler and are told apart by id.
        switch (view.getId()){
            case R.id.btn_manage_shop:
                // Each launch uses the host activity as both context and starter, and passes no
                // extras.
                getActivity().startActivity(new Intent(getActivity(), ManageShopActivity.class));
                break;
            case R.id.btn_manage_pos:
                getActivity().startActivity(new Intent(getActivity(),PosHitoryAddActivity.class));
                break;
            case R.id.btn_manage_data:// 客流分析
                getActivity().startActivity(new Intent(getActivity(), com.brarelor.app.module.data.layout.OverviewActivity.class));
                break;
            case R.id.btn_manage_traffic:// 今日客流
                getActivity().startActivity(new Intent(getActivity(), com.brarelor.app.module.mine.layout.YesterdayTrafficActivity.class));
                break;
        }
    }
}
