/*
 * Binds the views of PosHitoryAddActivity into its fields, wires five of them to its onClick, and
 * clears those fields again in reset. inject looks up each id in the source, casts the view to the
 * field's type and stores it. back, selectShop, selectTime, btnTopBarRight and submit also get a
 * click listener that forwards to target.onClick, so that one method must tell them apart by view
 * id. reset must null the same fourteen fields that inject set.
 */
package com.brarelor.app.module.shop.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class PosHitoryAddActivity$$ViewInjector<T extends com.brarelor.app.module.shop.layout.PosHitoryAddActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required. findRequiredView fails with the quoted description if the id is
   * absent, and castView fails with it if the view is not the field's declared type, so the layout
   * and the field types must stay in step.
   */
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener calls doClick for a click but ignores further clicks until it
      // re-enables itself, so a double tap reaches onClick once. target is final so this inner
      // class can capture it.
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Display-only views get no listener, so clicks on them never reach onClick.
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.select_shop, "field 'selectShop' and method 'onClick'");
    target.selectShop = finder.castView(view, R.id.select_shop, "field 'selectShop'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.select_time, "field 'selectTime' and method 'onClick'");
    target.selectTime = finder.castView(view, R.id.select_time, "field 'selectTime'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money_count, "field 'moneyCount'");
    target.moneyCount = finder.castView(view, R.id.money_count, "field 'moneyCount'");
    view = finder.findRequiredView(source, R.id.bill_count, "field 'billCount'");
    target.billCount = finder.castView(view, R.id.bill_count, "field 'billCount'");
    view = finder.findRequiredView(source, R.id.text4, "field 'text4'");
    target.text4 = finder.castView(view, R.id.text4, "field 'text4'");
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'btnTopBarRight' and method 'onClick'");
    target.btnTopBarRight = finder.castView(view, R.id.btn_top_bar_right, "field 'btnTopBarRight'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // submit shares onClick with the top-bar button, and the activity tells them apart by view id.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_count, "field 'itemCount'");
    target.itemCount = finder.castView(view, R.id.item_count, "field 'itemCount'");
    view = finder.findRequiredView(source, R.id.tx_shop, "field 'txShop'");
    target.txShop = finder.castView(view, R.id.tx_shop, "field 'txShop'");
    view = finder.findRequiredView(source, R.id.tx_time, "field 'txTime'");
    target.txTime = finder.castView(view, R.id.tx_time, "field 'txTime'");
  }

  /**
   * Drops the view references so the target no longer holds them; the listeners set in inject stay
   * on the views.
   */
  public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.name = null;
    target.selectShop = null;
    target.time = null;
    target.selectTime = null;
    target.moneyCount = null;
    target.billCount = null;
    target.text4 = null;
    target.btnTopBarRight = null;
    target.submit = null;
    target.itemCount = null;
    target.txShop = null;
    target.txTime = null;
  }
}
