/*
 * Binds the category picker's back button, title and two list views onto CategoriesActivity
 * fields. It makes the back button call the activity's no-argument onClick through a debouncing
 * listener, and reset nulls the four fields again.
 */
package com.brarelor.app.module.shop.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class CategoriesActivity$$ViewInjector<T extends com.brarelor.app.module.shop.layout.CategoriesActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Missing ids fail here with the quoted description, so the layout set before injection must
    // contain all four.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view is dropped because the target method takes no argument.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.category_father, "field 'categoryFather'");
    target.categoryFather = finder.castView(view, R.id.category_father, "field 'categoryFather'");
    view = finder.findRequiredView(source, R.id.category_child, "field 'categoryChild'");
    target.categoryChild = finder.castView(view, R.id.category_child, "field 'categoryChild'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.categoryFather = null;
    target.categoryChild = null;
  }
}
