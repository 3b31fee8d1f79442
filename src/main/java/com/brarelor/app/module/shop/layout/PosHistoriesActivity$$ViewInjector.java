/*
 * Each injected field is looked up and stored on the target, and the back view also gets a click
 * listener. reset nulls all five stored fields.
 */
package com.brarelor.app.module.shop.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class PosHistoriesActivity$$ViewInjector<T extends PosHistoriesActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The back click passes its view to onClick, which switches on the view's id.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
        target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
        // The right-hand top-bar view is stored but gets no listener here.
        view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'btnTopBarRight'");
        target.btnTopBarRight = finder.castView(view, R.id.btn_top_bar_right, "field 'btnTopBarRight'");
        view = finder.findRequiredView(source, R.id.pos_hitory, "field 'posHitory'");
        target.posHitory = finder.castView(view, R.id.pos_hitory, "field 'posHitory'");
        view = finder.findRequiredView(source, R.id.no_data_tip, "field 'noDataTip'");
        target.noDataTip = finder.castView(view, R.id.no_data_tip, "field 'noDataTip'");
    }

    @Override public void reset(T target) {
        target.back = null;
        target.txTopBar = null;
        target.btnTopBarRight = null;
        target.posHitory = null;
        target.noDataTip = null;
    }
}
