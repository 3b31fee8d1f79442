/*
 * Binds CouponRedeemActivity's views and click handlers through ButterKnife's Injector contract.
 * inject looks up each required view by id in the source, stores it in the target's field, and
 * wraps clicks in a DebouncingOnClickListener that calls the matching activity method. reset
 * clears the four view fields again. The activity calls inject right after setContentView, so
 * every id must already exist in the inflated layout.
 */
package com.brarelor.app.module.coupon.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class CouponRedeemActivity$$ViewInjector<T extends com.brarelor.app.module.coupon.layout.CouponRedeemActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent; the description string names the field and
    // method for that error message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The back button goes to the no-argument onClick, which finishes the screen, so it does
          // not reach the send button's onClick(View).
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'btnRight' and method 'onClickRecord'");
    target.btnRight = finder.castView(view, R.id.btn_top_bar_right, "field 'btnRight'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickRecord(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.code_input, "field 'couponCodeInput'");
    target.couponCodeInput = finder.castView(view, R.id.code_input, "field 'couponCodeInput'");
    // The send button has no field, only a listener, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.btnRight = null;
    target.couponCodeInput = null;
  }
}
