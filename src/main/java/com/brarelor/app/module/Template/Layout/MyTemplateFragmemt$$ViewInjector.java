/*
 * Binds MyTemplateFragmemt's annotated fields to views looked up by id in the source passed to
 * inject, casting each to its field's type. It also attaches a debouncing listener on btn_right
 * that calls onClickedAddTem. Unlike the activity's binder, it binds the back view as a field
 * only, with no click listener, and it also binds the top bar container so the fragment can hide
 * it. reset nulls all six fields.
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

public class MyTemplateFragmemt$$ViewInjector<T extends com.brarelor.app.module.Template.Layout.MyTemplateFragmemt> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout lacking any of these ids fails at inject time instead of
   * leaving a field null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_layout, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar_layout, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'rightButton' and method 'onClickedAddTem'");
    target.rightButton = finder.castView(view, R.id.btn_right, "field 'rightButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickedAddTem();
        }
      });
    view = finder.findRequiredView(source, R.id.lv_records, "field 'lvRecords'");
    target.lvRecords = finder.castView(view, R.id.lv_records, "field 'lvRecords'");
    view = finder.findRequiredView(source, R.id.no_data_tip, "field 'noDataTip'");
    target.noDataTip = finder.castView(view, R.id.no_data_tip, "field 'noDataTip'");
  }

  /**
   * The fragment calls this through ButterKnife.reset in onDestroyView, and from then until the
   * next onCreateView every bound field is null.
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
