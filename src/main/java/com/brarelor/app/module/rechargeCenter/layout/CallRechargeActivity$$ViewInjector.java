/*
 * Binds the phone-credit recharge screen's views to the activity's fields by resource id and wires
 * its two click handlers. Each lookup uses findRequiredView, which fails when the id is missing
 * from the inflated layout. Both clicks go through a debouncing listener, so the back view calls
 * onClick() and the description button calls onClickedCallDesButton() on the target.
 */
package com.brarelor.app.module.rechargeCenter.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

/**
 * 充值中心——话费充值
 */
public class CallRechargeActivity$$ViewInjector<T extends CallRechargeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.month_goods_recyclerView, "field 'monthGoodsListView'");
    target.monthGoodsListView = finder.castView(view, R.id.month_goods_recyclerView, "field 'monthGoodsListView'");
    view = finder.findRequiredView(source, R.id.recharge_month_about, "field 'rechargeMonthAbout'");
    target.rechargeMonthAbout = finder.castView(view, R.id.recharge_month_about, "field 'rechargeMonthAbout'");
    view = finder.findRequiredView(source, R.id.recharge_month_text, "field 'rechargeMonthText'");
    target.rechargeMonthText = finder.castView(view, R.id.recharge_month_text, "field 'rechargeMonthText'");
    // The description button gets only a listener and no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.call_des_btn, "method 'onClickedCallDesButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickedCallDesButton();
        }
      });
  }

  /**
   * Nulls only the five view fields; the listeners set in inject stay attached to their views.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.monthGoodsListView = null;
    target.rechargeMonthAbout = null;
    target.rechargeMonthText = null;
  }
}
