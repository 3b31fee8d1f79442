/*
 * Binds the records layout's title, back button, record list and empty-state view to
 * CouponRecordsActivity's fields. Back-button clicks go through a debouncing listener to
 * onClick(View), which finishes the activity on the back id. reset nulls the four fields and
 * leaves the listener in place.
 */
package com.brarelor.app.module.coupon.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class CouponRecordsActivity$$ViewInjector<T extends com.brarelor.app.module.coupon.layout.CouponRecordsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    // Unlike the detail screen, back routes to the View overload, so the activity's id switch
    // decides what happens.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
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

  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.lvRecords = null;
    target.noDataTip = null;
  }
}
