/*
 * Binds the views of MarketEventListActivity to its fields and later lets them go. inject looks up
 * each required view by id in source and casts it into the matching field of target. It also gives
 * back and btn_right a debouncing click listener that forwards to the target's onClick. reset
 * nulls all four fields so the activity no longer holds the views.
 */
package com.brarelor.app.module.market.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class MarketEventListActivity$$ViewInjector<T extends MarketEventListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, so the layout must hold all
    // four ids; the text names the field and method for that failure's message.
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    // Both click listeners feed the same target.onClick, which tells the buttons apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = (View) finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = (ImageButton) finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.msg_send_recyclerView, "field 'msgRecyclerView'");
    target.msgRecyclerView = (UltimateRecyclerView) finder.castView(view, R.id.msg_send_recyclerView, "field 'msgRecyclerView'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.btnRight = null;
    target.msgRecyclerView = null;
  }
}
