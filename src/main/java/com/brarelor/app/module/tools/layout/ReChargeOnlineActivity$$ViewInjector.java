/*
 * Binds the recharge screen's views onto an activity. inject looks up each required view by
 * resource id, casts it to its field's widget type and stores it on the target, and wires the back
 * view to the target's no-argument onClick through a debouncing listener. reset clears the same
 * six fields, so the target stops holding the views. inject must run after the layout is set,
 * because findRequiredView fails when a view is missing from source.
 */
package com.brarelor.app.module.tools.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class ReChargeOnlineActivity$$ViewInjector<T extends com.brarelor.app.module.tools.layout.ReChargeOnlineActivity> implements ButterKnife.Injector<T> {
  /**
   * source is what the finder searches, such as the activity itself. The single local view is
   * reused for every lookup, so a listener has to be attached right after its own lookup, before
   * the next one replaces it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener guards against repeated rapid clicks, so a burst of taps on back
    // reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.call_des_btn, "field 'desButton'");
    target.desButton = (TextView) finder.castView(view, R.id.call_des_btn, "field 'desButton'");
    view = finder.findRequiredView(source, R.id.month_goods_recyclerView, "field 'monthGoodsListView'");
    target.monthGoodsListView = (UltimateRecyclerView) finder.castView(view, R.id.month_goods_recyclerView, "field 'monthGoodsListView'");
    view = finder.findRequiredView(source, R.id.recharge_month_about, "field 'rechargeMonthAbout'");
    target.rechargeMonthAbout = (LinearLayout) finder.castView(view, R.id.recharge_month_about, "field 'rechargeMonthAbout'");
    view = finder.findRequiredView(source, R.id.recharge_month_text, "field 'rechargeMonthText'");
    target.rechargeMonthText = (TextView) finder.castView(view, R.id.recharge_month_text, "field 'rechargeMonthText'");
  }

  /**
   * Nulls exactly the fields that inject assigned. The click listener stays on the back view
   * itself.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.desButton = null;
    target.monthGoodsListView = null;
    target.rechargeMonthAbout = null;
    target.rechargeMonthText = null;
  }
}
