/*
 * Binds the plan list screen's title, back button, right button and record list to their views by
 * id, and routes clicks on the two buttons to the target's onClick. inject looks up each required
 * view through the finder and casts it into the matching field. For back and btnRight it also
 * attaches a debouncing listener that forwards the clicked view to onClick. reset clears the same
 * four fields so the target stops referencing those views.
 */
package com.brarelor.app.module.Plan.Layout;

import android.view.View;

import com.brarelor.app.R;

public class PlanListActivity$$ViewInjector<T extends com.brarelor.app.module.Plan.Layout.PlanListActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    // The description string names both the field and the click method, since this one view backs
    // both bindings and the finder uses the text in its error when the id is absent.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_records, "field 'lvRecords'");
    target.lvRecords = finder.castView(view, R.id.lv_records, "field 'lvRecords'");
  }

  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.btnRight = null;
    target.lvRecords = null;
  }
}
