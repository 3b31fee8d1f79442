/*
 * Binds the device list screen's views to the activity's fields and routes their clicks. The back
 * view goes to back, and both the top bar button and the empty-list tip go to addDevice. inject
 * finds each required view by id and casts it to the field's type. reset nulls all five fields
 * again.
 */
package com.brarelor.app.module.shop.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class ShopDeviceListActivity$$ViewInjector<T extends ShopDeviceListActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.shop_list_view, "field 'shopListView'");
    target.shopListView = finder.castView(view, R.id.shop_list_view, "field 'shopListView'");
    // The handlers on this screen take no arguments, so the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'btnRight' and method 'addDevice'");
    target.btnRight = finder.castView(view, R.id.btn_top_bar_right, "field 'btnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.addDevice(
          );
        }
      });
    // The no-data tip works as a second add button, so an empty list offers the same entry point
    // as the top bar.
    view = finder.findRequiredView(source, R.id.no_data_tip, "field 'noDataTip' and method 'addDevice'");
    target.noDataTip = finder.castView(view, R.id.no_data_tip, "field 'noDataTip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.addDevice(
          );
        }
      });
  }

  @Override
  public void reset(T target) {
    target.txTopBar = null;
    target.shopListView = null;
    target.back = null;
    target.btnRight = null;
    target.noDataTip = null;
  }
}
