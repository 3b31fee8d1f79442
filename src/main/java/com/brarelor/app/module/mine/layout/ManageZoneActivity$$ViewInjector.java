/*
 * Binds the views of ManageZoneActivity's layout into its annotated fields and wires its click
 * handling. inject looks up each id in the given source and casts the view into the matching
 * field. back, the right top-bar button and the add-zone row each get a debounced listener that
 * forwards the clicked view to target.onClick, and reset nulls those six fields again.
 */
package com.brarelor.app.module.mine.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class ManageZoneActivity$$ViewInjector<T extends com.brarelor.app.module.mine.layout.ManageZoneActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description string when the id is absent from the source,
    // so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops repeat clicks until the main thread re-enables it, so a fast
    // double tap runs onClick once. Passing the view lets the single onClick tell the three
    // buttons apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'btnTopBarRight' and method 'onClick'");
    target.btnTopBarRight = finder.castView(view, R.id.btn_top_bar_right, "field 'btnTopBarRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.records, "field 'records'");
    target.records = finder.castView(view, R.id.records, "field 'records'");
    view = finder.findRequiredView(source, R.id.add_zone, "field 'addZone' and method 'onClick'");
    target.addZone = finder.castView(view, R.id.add_zone, "field 'addZone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.no_data_tip, "field 'noDataTip'");
    target.noDataTip = finder.castView(view, R.id.no_data_tip, "field 'noDataTip'");
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.btnTopBarRight = null;
    target.records = null;
    target.addZone = null;
    target.noDataTip = null;
  }
}
