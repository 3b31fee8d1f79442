/*
 * Binds MerTemplateFragmemt's top bar, list and empty-data tip by resource id and wires the top
 * bar's right button to onClickedAddTem. inject fills the six fields from the fragment's inflated
 * view; reset nulls the same six fields.
 */
package com.brarelor.app.module.Template.Layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class MerTemplateFragmemt$$ViewInjector<T extends MerTemplateFragmemt> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout must contain every one of these ids or inject fails
    // with the quoted field description.
    view = finder.findRequiredView(source, R.id.top_bar_layout, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar_layout, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The right button is both stored as rightButton and given a click handler; only this view
    // gets a listener here, and the back view has none.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'rightButton' and method 'onClickedAddTem'");
    target.rightButton = finder.castView(view, R.id.btn_right, "field 'rightButton'");
    // The debouncing listener drops a rapid repeat tap, so a double tap opens the add screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickedAddTem();
        }
      });
    view = finder.findRequiredView(source, R.id.lv_records, "field 'lvRecords'");
    target.lvRecords = finder.castView(view, R.id.lv_records, "field 'lvRecords'");
    view = finder.findRequiredView(source, R.id.no_data_tip, "field 'noDataTip'");
    target.noDataTip = finder.castView(view, R.id.no_data_tip, "field 'noDataTip'");
  }

  /**
   * Clears every injected field so the fragment drops its view references when reset is called.
   */
  @Override public void reset(T target) {
    target.topBar = null;
    target.titleText = null;
    target.back = null;
    target.rightButton = null;
    target.lvRecords = null;
    target.noDataTip = null;
  }
}
