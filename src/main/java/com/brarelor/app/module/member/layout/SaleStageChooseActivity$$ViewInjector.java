/*
 * Binds SaleStageChooseActivity's title text, back view and menu list by id. It attaches a
 * debounced click to the back view that calls target.onClick, and reset nulls all three fields.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class SaleStageChooseActivity$$ViewInjector<T extends SaleStageChooseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView checks the view against the field's type, here a RelativeLayout, and fails with the
    // quoted description if they don't match.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
    // menuList only gets a field binding; no listener is attached to it here.
    view = finder.findRequiredView(source, R.id.menu_list, "field 'menuList'");
    target.menuList = finder.castView(view, R.id.menu_list, "field 'menuList'");
  }

  @Override public void reset(T target) {
    target.txTopBar = null;
    target.back = null;
    target.menuList = null;
  }
}
