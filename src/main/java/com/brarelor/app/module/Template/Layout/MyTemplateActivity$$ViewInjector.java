/*
 * Binds MyTemplateActivity's annotated view fields to views found by id in the given source and
 * wires two click handlers, while reset clears those same fields again. inject looks up each id as
 * a required view, casts it to the field's type and stores it on the target. Debouncing listeners
 * forward clicks on back and btn_right to the target's onClick and onClickedAddTem. The
 * description string passed with each lookup names the field or method that depends on that view.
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

public class MyTemplateActivity$$ViewInjector<T extends com.brarelor.app.module.Template.Layout.MyTemplateActivity> implements ButterKnife.Injector<T> {
  /**
   * One local view variable is reused for every lookup, so each listener has to be attached right
   * after its own lookup and cast, before the variable moves on to the next id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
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
   * Nulls exactly the five fields that inject set, so the target keeps no references to views of a
   * discarded layout.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.rightButton = null;
    target.lvRecords = null;
    target.noDataTip = null;
  }
}
