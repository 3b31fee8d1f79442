/*
 * Binds SettingsAgreementActivity's title text and back bar into its fields, and wires the back
 * bar's click to the no-argument onClick and the left top-bar button's click to clickBack, both
 * debounced. Every id is required, so a layout lacking any of them fails at injection. reset
 * clears the two fields but leaves the listeners on their views.
 */
package com.brarelor.app.module.mine.layout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class SettingsAgreementActivity$$ViewInjector<T extends SettingsAgreementActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tx_top_bar, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_top_bar_left, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.back = null;
  }
}
