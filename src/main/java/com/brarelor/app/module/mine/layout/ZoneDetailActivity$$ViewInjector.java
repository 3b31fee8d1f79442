/*
 * Binds the views of ZoneDetailActivity's layout to its fields and wires up its click handlers.
 * inject looks up each id in source, casts the view into the matching target field, and for the
 * back, btn_top_bar_right and submit_endtime views attaches a listener that forwards taps to the
 * target's onClick overloads. reset nulls every field that inject filled, so the activity stops
 * holding view references.
 */
package com.brarelor.app.module.mine.layout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

import lecho.lib.hellocharts.view.LineChartView;

public class ZoneDetailActivity$$ViewInjector<T extends ZoneDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Every view here is looked up as required, so the quoted description names the field (and
   * method) in the error raised when an id is absent from the layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The listener goes on the same view just cast into target.back; DebouncingOnClickListener
    // drops a tap that comes too soon after the previous one, so rapid double taps reach onClick
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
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
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.addr, "field 'addr'");
    target.addr = finder.castView(view, R.id.addr, "field 'addr'");
    view = finder.findRequiredView(source, R.id.zone_chart, "field 'zoneChart'");
    target.zoneChart = finder.castView(view, R.id.zone_chart, "field 'zoneChart'");
    view = finder.findRequiredView(source, R.id.total_num, "field 'totalNum'");
    target.totalNum = finder.castView(view, R.id.total_num, "field 'totalNum'");
    view = finder.findRequiredView(source, R.id.aver_num, "field 'averNum'");
    target.averNum = finder.castView(view, R.id.aver_num, "field 'averNum'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.time_zone, "field 'timeZone'");
    target.timeZone = finder.castView(view, R.id.time_zone, "field 'timeZone'");
    view = finder.findRequiredView(source, R.id.submit_endtime, "field 'submitEndtime' and method 'onClick'");
    target.submitEndtime = finder.castView(view, R.id.submit_endtime, "field 'submitEndtime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Unlike the back and edit buttons, submit_endtime calls the no-argument onClick
          // overload, which submits the end time instead of switching on the view id.
          target.onClick();
        }
      });
  }

  /**
   * Clears exactly the ten fields that inject set, in the same order.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.btnTopBarRight = null;
    target.addr = null;
    target.zoneChart = null;
    target.totalNum = null;
    target.averNum = null;
    target.title = null;
    target.timeZone = null;
    target.submitEndtime = null;
  }
}
