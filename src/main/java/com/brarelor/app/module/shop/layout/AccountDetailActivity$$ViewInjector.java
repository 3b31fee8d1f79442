/*
 * Binds the views of AccountDetailActivity's layout to its fields and wires two of them to its
 * click handler. inject finds each required view by resource id through the Finder, casts it to
 * the field's type where the field is not a plain View, and stores it on the target. reset nulls
 * the same fields. The activity calls inject right after setting its content view, before any
 * field is read.
 */
package com.brarelor.app.module.shop.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class AccountDetailActivity$$ViewInjector<T extends com.brarelor.app.module.shop.layout.AccountDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup fails with an error built from its description string if the layout lacks the id.
   * The local view is reused for every id, so each listener attaches to the view just found.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // back and btnTopBarRight both route to target.onClick, which tells them apart by view id.
    // DebouncingOnClickListener ignores further clicks until it re-enables itself.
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
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'btnTopBarRight' and method 'onClick'");
    target.btnTopBarRight = finder.castView(view, R.id.btn_top_bar_right, "field 'btnTopBarRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.state_name, "field 'stateName'");
    target.stateName = finder.castView(view, R.id.state_name, "field 'stateName'");
    // topBarLine and stateLine are declared as View, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.top_bar_line, "field 'topBarLine'");
    target.topBarLine = view;
    view = finder.findRequiredView(source, R.id.state_title, "field 'stateTitle'");
    target.stateTitle = finder.castView(view, R.id.state_title, "field 'stateTitle'");
    view = finder.findRequiredView(source, R.id.state_line, "field 'stateLine'");
    target.stateLine = view;
  }

  /**
   * The nulled fields are the eleven that inject assigns; the click listeners set on the views are
   * not removed.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.btnTopBarRight = null;
    target.name = null;
    target.type = null;
    target.account = null;
    target.shopName = null;
    target.stateName = null;
    target.topBarLine = null;
    target.stateTitle = null;
    target.stateLine = null;
  }
}
