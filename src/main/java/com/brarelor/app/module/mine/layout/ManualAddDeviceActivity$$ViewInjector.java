/*
 * Binds the title, serial-number field, scan link, submit button and back button of
 * ManualAddDeviceActivity into its fields. The last three get a debounced listener that passes the
 * clicked view to target.onClick, where they are told apart by id, and reset nulls all five
 * fields.
 */
package com.brarelor.app.module.mine.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class ManualAddDeviceActivity$$ViewInjector<T extends com.brarelor.app.module.mine.layout.ManualAddDeviceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its description string if the id is missing from the source layout.
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.serial_num, "field 'serialNum'");
    target.serialNum = finder.castView(view, R.id.serial_num, "field 'serialNum'");
    view = finder.findRequiredView(source, R.id.to_scan, "field 'toScan' and method 'onClick'");
    target.toScan = finder.castView(view, R.id.to_scan, "field 'toScan'");
    // Rapid repeat taps are dropped until the main thread re-enables the listener, so a double tap
    // on submit starts only one check.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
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
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.txTopBar = null;
    target.serialNum = null;
    target.toScan = null;
    target.submit = null;
    target.back = null;
  }
}
