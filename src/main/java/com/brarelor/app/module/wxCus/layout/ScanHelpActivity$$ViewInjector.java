/*
 * Binds ScanHelpActivity's back and title views to its fields and routes clicks on back to the
 * target's back method. reset nulls both fields.
 */
package com.brarelor.app.module.wxCus.layout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class ScanHelpActivity$$ViewInjector<T extends com.brarelor.app.module.wxCus.layout.ScanHelpActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, and it appears in the failure raised
    // when the id is missing.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
  }
}
