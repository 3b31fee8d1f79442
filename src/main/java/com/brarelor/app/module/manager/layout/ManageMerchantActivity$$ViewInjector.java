/*
 * Binds the views of a ManageMerchantActivity to its fields and wires its two top-bar click
 * handlers; reset clears those fields again. inject looks up each id in source through the finder,
 * which fails with the quoted description if a view is absent, and casts the view to the field's
 * type. reset only nulls the same five fields that inject set.
 */
package com.brarelor.app.module.manager.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class ManageMerchantActivity$$ViewInjector<T extends com.brarelor.app.module.manager.layout.ManageMerchantActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'topBarTitle'");
    target.topBarTitle = finder.castView(view, R.id.top_bar_title, "field 'topBarTitle'");
    view = finder.findRequiredView(source, R.id.top_bar_left, "field 'topBarLeft' and method 'onClick'");
    target.topBarLeft = finder.castView(view, R.id.top_bar_left, "field 'topBarLeft'");
    // Both top-bar buttons route to the same target.onClick, which tells them apart by view id;
    // the debouncing listener collapses rapid repeat taps into one call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_right, "field 'topBarRight' and method 'onClick'");
    target.topBarRight = finder.castView(view, R.id.top_bar_right, "field 'topBarRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_merchants, "field 'lvMerchants'");
    target.lvMerchants = finder.castView(view, R.id.lv_merchants, "field 'lvMerchants'");
    view = finder.findRequiredView(source, R.id.no_data_tip, "field 'noDataTip'");
    target.noDataTip = finder.castView(view, R.id.no_data_tip, "field 'noDataTip'");
  }

  /**
   * Nulls only the field references; the click listeners set on the views in inject stay attached.
   */
  @Override public void reset(T target) {
    target.topBarTitle = null;
    target.topBarLeft = null;
    target.topBarRight = null;
    target.lvMerchants = null;
    target.noDataTip = null;
  }
}
