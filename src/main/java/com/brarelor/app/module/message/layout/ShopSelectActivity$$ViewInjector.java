/*
 * Binds the ShopSelectActivity views from the given source by id and forwards clicks on the back
 * and right buttons, through a debouncing listener, to the target's onClick. reset clears the same
 * four fields.
 */
package com.brarelor.app.module.message.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class ShopSelectActivity$$ViewInjector<T extends ShopSelectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws if the id is absent; the quoted text only names the
    // field and method for that error message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_select_list, "field 'shopSelectList'");
    target.shopSelectList = finder.castView(view, R.id.shop_select_list, "field 'shopSelectList'");
  }

  /**
   * Nulls every field inject set, so the activity holds no views after unbinding; the click
   * listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.btnRight = null;
    target.shopSelectList = null;
  }
}
