/*
 * Binds the views of ZoneAddressActivity's layout to that activity's fields and routes their
 * clicks back into it. inject looks up each view id in source through the finder, casts the view
 * into the matching field, and attaches debouncing click listeners to back, submit and the right
 * top-bar button. reset nulls every one of the fourteen bound fields so the target stops holding
 * the views.
 */
package com.brarelor.app.module.mine.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

/**
 * The bound T keeps every field assignment and onClick call type-checked against
 * ZoneAddressActivity.
 */
public class ZoneAddressActivity$$ViewInjector<T extends com.brarelor.app.module.mine.layout.ZoneAddressActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids makes inject fail
   * instead of leaving a field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error message raised when the id is not found.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // A debouncing listener is used so that rapid repeat taps do not reach onClick twice for a
    // single press.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Back and submit share onClick(View), which tells them apart by view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.bd_map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bd_map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.province, "field 'province'");
    target.province = finder.castView(view, R.id.province, "field 'province'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.town, "field 'town'");
    target.town = finder.castView(view, R.id.town, "field 'town'");
    view = finder.findRequiredView(source, R.id.addr_text, "field 'addrText'");
    target.addrText = finder.castView(view, R.id.addr_text, "field 'addrText'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.province2, "field 'province2'");
    target.province2 = finder.castView(view, R.id.province2, "field 'province2'");
    view = finder.findRequiredView(source, R.id.city2, "field 'city2'");
    target.city2 = finder.castView(view, R.id.city2, "field 'city2'");
    view = finder.findRequiredView(source, R.id.town2, "field 'town2'");
    target.town2 = finder.castView(view, R.id.town2, "field 'town2'");
    view = finder.findRequiredView(source, R.id.addr_info, "field 'addrInfo'");
    target.addrInfo = finder.castView(view, R.id.addr_info, "field 'addrInfo'");
    view = finder.findRequiredView(source, R.id.addr_edit, "field 'addrEdit'");
    target.addrEdit = finder.castView(view, R.id.addr_edit, "field 'addrEdit'");
    // Unlike back and submit, this button is routed to a separate handler.
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'btnTopBarRight' and method 'onClick'");
    target.btnTopBarRight = finder.castView(view, R.id.btn_top_bar_right, "field 'btnTopBarRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // This calls the no-argument onClick overload, which validates and publishes the address
          // instead of switching on the view id.
          target.onClick();
        }
      });
  }

  /**
   * Only the fields are cleared here. The click listeners stay on the views, so they can still
   * call into target until the views themselves are released.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.mMapView = null;
    target.province = null;
    target.city = null;
    target.town = null;
    target.addrText = null;
    target.submit = null;
    target.province2 = null;
    target.city2 = null;
    target.town2 = null;
    target.addrInfo = null;
    target.addrEdit = null;
    target.btnTopBarRight = null;
  }
}
