/*
 * Binds the top-bar title, back button and logout view of a ManageSettingActivity. Back and logout
 * clicks go to target.onClick, and a long press on the logo_setting view goes to target.editUrl.
 * The logo view is looked up only to attach its listener and is not stored in a field, so reset
 * clears just the three fields.
 */
package com.brarelor.app.module.manager.layout;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class ManageSettingActivity$$ViewInjector<T extends com.brarelor.app.module.manager.layout.ManageSettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'topBarTitle'");
    target.topBarTitle = finder.castView(view, R.id.top_bar_title, "field 'topBarTitle'");
    view = finder.findRequiredView(source, R.id.top_bar_left, "field 'topBarLeft' and method 'onClick'");
    target.topBarLeft = finder.castView(view, R.id.top_bar_left, "field 'topBarLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.log_out, "field 'logOut' and method 'onClick'");
    target.logOut = finder.castView(view, R.id.log_out, "field 'logOut'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.logo_setting, "method 'editUrl'");
    // The handler's result is returned unchanged; editUrl always returns true, which marks the
    // long press as consumed so no ordinary click follows it.
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          return target.editUrl();
        }
      });
  }

  @Override public void reset(T target) {
    target.topBarTitle = null;
    target.topBarLeft = null;
    target.logOut = null;
  }
}
