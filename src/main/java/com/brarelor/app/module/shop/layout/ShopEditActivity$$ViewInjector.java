/*
 * Binds ShopEditActivity's view fields to the views in its inflated layout and sends clicks to its
 * onClick. inject looks up each id through the ButterKnife Finder, which fails when a required
 * view is missing. It then casts the view to the field's type and stores it on the target. reset
 * clears the same five fields. inject has to run after the content view is set, because it
 * searches the source for these ids.
 */
package com.brarelor.app.module.shop.layout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class ShopEditActivity$$ViewInjector<T extends com.brarelor.app.module.shop.layout.ShopEditActivity> implements ButterKnife.Injector<T> {

  /**
   * One local view variable is reused for every lookup. A click listener is attached straight
   * after the cast, but only for the top-bar right button and the back area.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_edit__layout, "field 'shopEditLayout'");
    target.shopEditLayout = (LinearLayout) finder.castView(view, R.id.shop_edit__layout, "field 'shopEditLayout'");
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'btnTopBarRight' and method 'onClick'");
    target.btnTopBarRight = (TextView) finder.castView(view, R.id.btn_top_bar_right, "field 'btnTopBarRight'");
    // The debouncing wrapper drops a second tap that arrives before the first one has been
    // dispatched, so a quick double tap on "完成" submits only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_info, "field 'shopInfo'");
    target.shopInfo = (RecyclerView) finder.castView(view, R.id.shop_info, "field 'shopInfo'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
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
   * Nulling the fields drops the activity's references to its views once the binding is released.
   */
  @Override public void reset(T target) {
    target.shopEditLayout = null;
    target.txTopBar = null;
    target.btnTopBarRight = null;
    target.shopInfo = null;
    target.back = null;
  }
}
