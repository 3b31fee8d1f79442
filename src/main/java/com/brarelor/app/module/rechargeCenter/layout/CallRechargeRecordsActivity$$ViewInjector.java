/*
 * Binds the records screen's title, back view, record list and empty-data tip to the activity's
 * fields by resource id, and each lookup is required to succeed. The back view also gets a
 * debouncing click listener, and reset nulls the four fields.
 */
package com.brarelor.app.module.rechargeCenter.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

/**
 * 充值中心——话费充值记录
 */
public class CallRechargeRecordsActivity$$ViewInjector<T extends CallRechargeRecordsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Passes the clicked view on because onClick(View) chooses its action by switching on
          // the view's id.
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
