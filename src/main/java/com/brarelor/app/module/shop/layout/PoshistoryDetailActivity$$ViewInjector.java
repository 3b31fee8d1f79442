/*
 * Binds the eight views of PoshistoryDetailActivity into its fields and connects back and
 * btnTopBarRight to its onClick; reset later nulls the same eight fields. Every lookup is
 * required, so a missing id or a view of the wrong type makes inject fail with the quoted
 * description.
 */
package com.brarelor.app.module.shop.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class PoshistoryDetailActivity$$ViewInjector<T extends com.brarelor.app.module.shop.layout.PoshistoryDetailActivity> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // The click goes through DebouncingOnClickListener, which lets one click through and ignores
      // another until it re-enables itself, so a fast double tap cannot open the editor twice.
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
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The four value views get no listener because this screen only displays them. Their fields
    // are TextViews here, not the EditTexts of the add screen.
    view = finder.findRequiredView(source, R.id.tx_shop, "field 'txShop'");
    target.txShop = finder.castView(view, R.id.tx_shop, "field 'txShop'");
    view = finder.findRequiredView(source, R.id.tx_time, "field 'txTime'");
    target.txTime = finder.castView(view, R.id.tx_time, "field 'txTime'");
    view = finder.findRequiredView(source, R.id.money_count, "field 'moneyCount'");
    target.moneyCount = finder.castView(view, R.id.money_count, "field 'moneyCount'");
    view = finder.findRequiredView(source, R.id.bill_count, "field 'billCount'");
    target.billCount = finder.castView(view, R.id.bill_count, "field 'billCount'");
    view = finder.findRequiredView(source, R.id.item_count, "field 'itemCount'");
    target.itemCount = finder.castView(view, R.id.item_count, "field 'itemCount'");
  }

  /**
   * Clears the view references only; click listeners set in inject stay attached.
   */
  public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.btnTopBarRight = null;
    target.txShop = null;
    target.txTime = null;
    target.moneyCount = null;
    target.billCount = null;
    target.itemCount = null;
  }
}
