/*
 * Binds the views of the zone edit screen to the activity's fields and wires clicks, using
 * ButterKnife's Finder to look each view up by resource id. inject runs once per inflated layout
 * and stores each view on the target. For seven of the views it also attaches a debounced click
 * listener that forwards to the one shared target.onClick. reset clears every field that inject
 * set, so the activity holds no view references after teardown.
 */
package com.brarelor.app.module.mine.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

/**
 * Typed to ZoneEditActivity so that it can write the activity's package-private view fields
 * directly.
 */
public class ZoneEditActivity$$ViewInjector<T extends com.brarelor.app.module.mine.layout.ZoneEditActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required, and the description string names the field and method that
   * need it. The Finder then casts the view to the field's declared type, and any view that is
   * clicked gets its listener in the same block.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Repeated taps that come in too fast are collapsed by DebouncingOnClickListener before
    // doClick runs, so onClick is not re-entered for a double tap.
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
    // The right-hand top bar button is the one that submits the form through onClick.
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
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.addr, "field 'addr' and method 'onClick'");
    target.addr = finder.castView(view, R.id.addr, "field 'addr'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime' and method 'onClick'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edn_time, "field 'ednTime' and method 'onClick'");
    target.ednTime = finder.castView(view, R.id.edn_time, "field 'ednTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.device, "field 'device' and method 'onClick'");
    target.device = finder.castView(view, R.id.device, "field 'device'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // distance gets a listener here because it appears in the activity's @OnClick id list, but
    // onClick has no case for it, so a tap does nothing.
    view = finder.findRequiredView(source, R.id.distance, "field 'distance' and method 'onClick'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // endTimeLayout and endTimeLine are bound for visibility changes only and get no click
    // handler.
    view = finder.findRequiredView(source, R.id.end_time_layout, "field 'endTimeLayout'");
    target.endTimeLayout = finder.castView(view, R.id.end_time_layout, "field 'endTimeLayout'");
    view = finder.findRequiredView(source, R.id.end_time_line, "field 'endTimeLine'");
    target.endTimeLine = finder.castView(view, R.id.end_time_line, "field 'endTimeLine'");
  }

  /**
   * Nulls the same eleven fields that inject assigned, in the same order.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.btnTopBarRight = null;
    target.title = null;
    target.addr = null;
    target.startTime = null;
    target.ednTime = null;
    target.device = null;
    target.distance = null;
    target.endTimeLayout = null;
    target.endTimeLine = null;
  }
}
