package com.brarelor.app.module.shop.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

/**
 * Each injected field is looked up and stored on the target, and the back view and right-hand
 * button also get click listeners. reset nulls all five stored fields.
 */
public class ManageShopActivity$$ViewInjector<T extends ManageShopActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
        target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
        view = finder.findRequiredView(source, R.id.shop_list_view, "field 'shopListView'");
        target.shopListView = finder.castView(view, R.id.shop_list_view, "field 'shopListView'");
        // The back view is both stored and given a click listener. The listener calls the target's
        // back(), which finishes the activity.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.back();
            }
        });
        // The right-hand button's listener calls the no-argument onClick, so the clicked view is
        // dropped.
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
        target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.no_data_tip, "field 'noDataTip'");
        target.noDataTip = finder.castView(view, R.id.no_data_tip, "field 'noDataTip'");
    }

    @Override public void reset(T target) {
        target.txTopBar = null;
        target.shopListView = null;
        target.back = null;
        target.btnRight = null;
        target.noDataTip = null;
    }
}
