/*
 * Binds the account edit screen's views to AccountEditActivity fields and routes clicks on five of
 * them to its single onClick(View) method. inject looks up each view by id in the source, casts it
 * to the field's type, stores it on the target, and attaches a debouncing listener to each
 * clickable view that forwards the clicked view. reset clears every field afterwards. inject has
 * to run after the layout is set, because each lookup is required.
 */
package com.brarelor.app.module.shop.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class AccountEditActivity$$ViewInjector<T extends com.brarelor.app.module.shop.layout.AccountEditActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView fails with the quoted description if the id is missing from the layout,
   * so every id listed here must exist in the content view before ButterKnife.inject is called.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap reaches onClick once. The clicked view is passed through so onClick can
    // switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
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
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_line, "field 'topBarLine'");
    // topBarLine is declared as a plain View, so no cast is needed.
    target.topBarLine = view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.type, "field 'type' and method 'onClick'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.pwd, "field 'pwd'");
    view = finder.findRequiredView(source, R.id.state, "field 'state' and method 'onClick'");
    target.state = finder.castView(view, R.id.state, "field 'state'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop, "field 'shop' and method 'onClick'");
    target.shop = finder.castView(view, R.id.shop, "field 'shop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.state_title, "field 'stateTitle'");
    target.stateTitle = finder.castView(view, R.id.state_title, "field 'stateTitle'");
  }

  /**
   * Nulls every field set by inject so the target no longer holds the views. The listeners already
   * attached to those views are left in place.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.btnTopBarRight = null;
    target.topBarLine = null;
    target.name = null;
    target.type = null;
    target.account = null;
    target.pwd = null;
    target.state = null;
    target.shop = null;
    target.stateTitle = null;
  }
}
