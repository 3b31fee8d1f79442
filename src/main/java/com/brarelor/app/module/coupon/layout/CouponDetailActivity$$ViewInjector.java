/*
 * Binds the coupon detail layout's views to CouponDetailActivity's fields and routes its clicks;
 * inject runs when ButterKnife.inject is called, and reset nulls the fields again. Each lookup is
 * required, so a layout lacking one of these ids fails at inject with the quoted description.
 * Clicks go through DebouncingOnClickListener, which drops repeat clicks that arrive in quick
 * succession.
 */
package com.brarelor.app.module.coupon.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class CouponDetailActivity$$ViewInjector<T extends com.brarelor.app.module.coupon.layout.CouponDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The back button calls the no-argument onClick, which finishes the activity; the send button
    // further down uses the onClick(View) overload instead.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.phone_editText, "field 'phoneEditText'");
    target.phoneEditText = finder.castView(view, R.id.phone_editText, "field 'phoneEditText'");
    view = finder.findRequiredView(source, R.id.name_textView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name_textView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.validity_textView, "field 'validityTextView'");
    target.validityTextView = finder.castView(view, R.id.validity_textView, "field 'validityTextView'");
    view = finder.findRequiredView(source, R.id.shop_select_view, "field 'shopSelectView' and method 'onChooseShop'");
    target.shopSelectView = finder.castView(view, R.id.shop_select_view, "field 'shopSelectView'");
    // The shop selector passes the clicked view to onChooseShop, which opens the shop picker
    // dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onChooseShop(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_textview, "field 'shopTextView'");
    target.shopTextView = finder.castView(view, R.id.shop_textview, "field 'shopTextView'");
    // The send button gets no field, only a click route to the phone and shop checks in
    // onClick(View).
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay set on the views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.phoneEditText = null;
    target.nameTextView = null;
    target.validityTextView = null;
    target.shopSelectView = null;
    target.shopTextView = null;
  }
}
