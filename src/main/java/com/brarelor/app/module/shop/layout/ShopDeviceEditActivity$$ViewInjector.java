/*
 * Binds the views of the device edit screen to the activity's fields and connects its two
 * clickable views to the activity's shared click handler. inject looks up each id in the source
 * through the Finder, casts the view to the field's type and stores it. reset clears all twelve of
 * those references again. inject has to run before the activity reads any of these fields.
 */
package com.brarelor.app.module.shop.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class ShopDeviceEditActivity$$ViewInjector<T extends ShopDeviceEditActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is missing from the layout, so a layout
    // without any one of these ids stops injection. The text argument only names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The back view and the right top bar button both pass the clicked view to the same onClick,
    // which tells them apart by id. The debouncing listener ignores a further click that arrives
    // before the first one has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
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
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The remaining views are only bound to fields for the activity to read and fill. None of them
    // gets a listener here.
    view = finder.findRequiredView(source, R.id.id, "field 'id'");
    target.id = finder.castView(view, R.id.id, "field 'id'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.flow_distance, "field 'flowDistance'");
    target.flowDistance = finder.castView(view, R.id.flow_distance, "field 'flowDistance'");
    view = finder.findRequiredView(source, R.id.select_flow_distance, "field 'selectFlowDistance'");
    target.selectFlowDistance = finder.castView(view, R.id.select_flow_distance, "field 'selectFlowDistance'");
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    view = finder.findRequiredView(source, R.id.infos, "field 'infos'");
    target.infos = finder.castView(view, R.id.infos, "field 'infos'");
    view = finder.findRequiredView(source, R.id.device_zone, "field 'deviceZone'");
    target.deviceZone = finder.castView(view, R.id.device_zone, "field 'deviceZone'");
    view = finder.findRequiredView(source, R.id.device_zone_line, "field 'deviceZoneLine'");
    target.deviceZoneLine = finder.castView(view, R.id.device_zone_line, "field 'deviceZoneLine'");
  }

  @Override
  public void reset(T target) {
    // Clearing the fields releases the views. After reset, any access to these fields through the
    // activity throws a NullPointerException.
    target.back = null;
    target.txTopBar = null;
    target.btnTopBarRight = null;
    target.id = null;
    target.name = null;
    target.distance = null;
    target.flowDistance = null;
    target.selectFlowDistance = null;
    target.area = null;
    target.infos = null;
    target.deviceZone = null;
    target.deviceZoneLine = null;
  }
}
