/*
 * Binds the four views of ShopDetailActivity into its fields and routes clicks on btnTopBarRight
 * and back through a debouncing listener to onClick. reset nulls the same four fields.
 */
package com.brarelor.app.module.shop.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class ShopDetailActivity$$ViewInjector<T extends com.brarelor.app.module.shop.layout.ShopDetailActivity> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required; a missing id, or a view whose type differs from the field, makes
    // inject fail with the quoted description.
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'btnTopBarRight' and method 'onClick'");
    target.btnTopBarRight = finder.castView(view, R.id.btn_top_bar_right, "field 'btnTopBarRight'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The RecyclerView is only bound here; the activity sets its layout manager and adapter.
    view = finder.findRequiredView(source, R.id.shop_info, "field 'shopInfo'");
    target.shopInfo = finder.castView(view, R.id.shop_info, "field 'shopInfo'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the references are cleared; listeners remain on the views.
   */
  public void reset(T target) {
    target.txTopBar = null;
    target.btnTopBarRight = null;
    target.shopInfo = null;
    target.back = null;
  }
}
