/*
 * Binds ShopGroupListActivity's views for ButterKnife. inject looks up each required view by id in
 * source, casts it to the field's type and stores it on the target. It also routes taps on the
 * back and right top-bar buttons to the target's onClick. reset clears the same five fields.
 */
package com.brarelor.app.module.shop.layout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class ShopGroupListActivity$$ViewInjector<T extends ShopGroupListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what findRequiredView reports if the id is absent from source, so
    // the lookup fails with a message instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'btnTopBarRight' and method 'onClick'");
    target.btnTopBarRight = (TextView) finder.castView(view, R.id.btn_top_bar_right, "field 'btnTopBarRight'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_line, "field 'topBarLine'");
    // No cast is needed here because the field is declared as a plain View.
    target.topBarLine = view;
    view = finder.findRequiredView(source, R.id.group_list, "field 'groupList'");
    target.groupList = (UltimateRecyclerView) finder.castView(view, R.id.group_list, "field 'groupList'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.btnTopBarRight = null;
    target.topBarLine = null;
    target.groupList = null;
  }
}
