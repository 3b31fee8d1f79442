/*
 * Binds the three views of the content-type chooser to the activity's fields by resource id and
 * wires the back view to the activity's onClick handler. The inject method must run after the
 * layout is set, and reset clears the references again.
 */
package com.brarelor.app.module.market.layout;

import android.view.View;

import com.brarelor.app.R;

public class WxContentTypeChooseActivity$$ViewInjector<T extends com.brarelor.app.module.market.layout.WxContentTypeChooseActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override 
  public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener forwards a tap on the back view to onClick, which closes the chooser
    // without setting a result.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.menu_list, "field 'menuList'");
    target.menuList = finder.castView(view, R.id.menu_list, "field 'menuList'");
  }

  @Override public void reset(T target) {
    target.txTopBar = null;
    target.back = null;
    target.menuList = null;
  }
}
