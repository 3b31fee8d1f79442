/*
 * Binds AddCustomerMenuActivity's title text, back button and menu list from the source by ID, and
 * connects the back button to the target's onClick(). reset sets the three fields back to null.
 * Every ID must exist in the layout, because findRequiredView fails when a view is missing.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class AddCustomerMenuActivity$$ViewInjector<T extends com.brarelor.app.module.member.layout.AddCustomerMenuActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
      target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      ((android.view.View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          // A debouncing listener, so several quick taps call onClick only once.
          @Override public void doClick(android.view.View p0) {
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
