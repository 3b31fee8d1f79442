/*
 * Binds the plan execution screen's title, back button, record list and empty-data tip to the
 * activity's fields by view id. Back-button taps go to the activity's onClick(View) through a
 * debouncing listener, and the tapped view is passed along so the activity can switch on its id.
 * Each lookup throws if the layout lacks that id. reset() clears all four fields.
 */
package com.brarelor.app.module.Plan.Layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class PlanExcuteActivity$$ViewInjector<T extends PlanExcuteActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        ((android.view.View) view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    // Passing p0 lets the activity's switch on v.getId() pick the back-button
                    // case.
                    target.onClick(
                        p0
                    );
                }
            });
        view = finder.findRequiredView(source, R.id.lv_records, "field 'lvRecords'");
        target.lvRecords = finder.castView(view, R.id.lv_records, "field 'lvRecords'");
        view = finder.findRequiredView(source, R.id.no_data_tip, "field 'noDataTip'");
        target.noDataTip = finder.castView(view, R.id.no_data_tip, "field 'noDataTip'");
    }

    @Override
    public void reset(T target) {
        target.titleText = null;
        target.back = null;
        target.lvRecords = null;
        target.noDataTip = null;
    }
}
