/*
 * Binds the views of WxChooseActivityActivity to its fields and later lets them go. inject finds
 * each required id in source and casts it into its field. Only back gets a debounced click
 * listener, which forwards to the target's onClick. reset nulls all four fields so the activity no
 * longer holds the views.
 */
package com.brarelor.app.module.market.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class WxChooseActivityActivity$$ViewInjector<T extends WxChooseActivityActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain all four ids or inject fails with the
    // given description.
    view = (View) finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.lv_records, "field 'lvRecords'");
    target.lvRecords = (UltimateRecyclerView) finder.castView(view, R.id.lv_records, "field 'lvRecords'");
    view = (View) finder.findRequiredView(source, R.id.no_data_tip, "field 'noDataTip'");
    target.noDataTip = (LinearLayout) finder.castView(view, R.id.no_data_tip, "field 'noDataTip'");
  }

  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.lvRecords = null;
    target.noDataTip = null;
  }
}
