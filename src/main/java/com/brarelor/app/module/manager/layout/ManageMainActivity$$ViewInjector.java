/*
 * Binds the business-management menu views into ManageMainActivity and routes taps on its four
 * entries to the activity's onClick. The menu views must exist in the source layout, since each
 * lookup is required. reset clears only the four stored references.
 */
package com.brarelor.app.module.manager.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class ManageMainActivity$$ViewInjector<T extends ManageMainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title is bound as a field only, with no click listener.
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'topBarTitle'");
    target.topBarTitle = finder.castView(view, R.id.top_bar_title, "field 'topBarTitle'");
    // manage_merchants and manage_setting are both stored as fields and also send clicks to
    // onClick through debounced listeners.
    view = finder.findRequiredView(source, R.id.manage_merchants, "field 'manageMerchants' and method 'onClick'");
    target.manageMerchants = finder.castView(view, R.id.manage_merchants, "field 'manageMerchants'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.manage_setting, "field 'manageSetting' and method 'onClick'");
    target.manageSetting = finder.castView(view, R.id.manage_setting, "field 'manageSetting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // buttons is a field-only binding that holds the container layout.
    view = finder.findRequiredView(source, R.id.buttons, "field 'buttons'");
    target.buttons = finder.castView(view, R.id.buttons, "field 'buttons'");
    // wifi_setting and ssid_setting are bound for clicks only, with no field, which is why reset
    // does not touch them.
    view = finder.findRequiredView(source, R.id.wifi_setting, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ssid_setting, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the four fields are nulled; the listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.topBarTitle = null;
    target.manageMerchants = null;
    target.manageSetting = null;
    target.buttons = null;
  }
}
