/*
 * Binds the pending-plan screen's four views to the activity's fields and sends clicks on the back
 * view to the activity's onClick. The clicked view is passed along so the handler can switch on
 * its id. findRequiredView throws when an id is missing from the layout, and the quoted name is
 * used in that message.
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

public class TodayPlanListActivity$$ViewInjector<T extends TodayPlanListActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener drops a repeat tap that arrives before the previous one is
        // handled.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.lv_records, "field 'lvRecords'");
        target.lvRecords = finder.castView(view, R.id.lv_records, "field 'lvRecords'");
        view = finder.findRequiredView(source, R.id.no_data_tip, "field 'noDataTip'");
        target.noDataTip = finder.castView(view, R.id.no_data_tip, "field 'noDataTip'");
    }

    /**
     * Drops all four view references; inject must run again before they are used.
     */
    @Override public void reset(T target) {
        target.titleText = null;
        target.back = null;
        target.lvRecords = null;
        target.noDataTip = null;
    }
}
