/*
 * Binds the views of MyWxCusActivity's layout to its fields and wires their clicks. inject looks
 * up each view by id in the given source, casts it to the field's declared type and stores it on
 * the target. Four of those views also get a listener that forwards clicks to the target's single
 * onClick method. reset nulls every field that inject filled.
 */
package com.brarelor.app.module.wxCus.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class MyWxCusActivity$$ViewInjector<T extends com.brarelor.app.module.wxCus.layout.MyWxCusActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent, so a layout missing
   * any of these ids stops injection at that view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    // The one local view is reused for every lookup, so each listener has to be attached before
    // view is reassigned by the next lookup.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every click target funnels into the same onClick, which tells them apart by the
          // clicked view's id; DebouncingOnClickListener drops clicks that repeat in quick
          // succession.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar' and method 'onClick'");
    target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.member_count, "field 'memberCount'");
    target.memberCount = (TextView) finder.castView(view, R.id.member_count, "field 'memberCount'");
    view = finder.findRequiredView(source, R.id.today_count, "field 'todayCount'");
    target.todayCount = (TextView) finder.castView(view, R.id.today_count, "field 'todayCount'");
    view = finder.findRequiredView(source, R.id.shopMembers, "field 'shopMembersRecyclerView'");
    target.shopMembersRecyclerView = (UltimateRecyclerView) finder.castView(view, R.id.shopMembers, "field 'shopMembersRecyclerView'");
    view = finder.findRequiredView(source, R.id.top_bar_line, "field 'topBarLine'");
    // No cast is needed because the field is declared as a plain View.
    target.topBarLine = view;
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = (ImageButton) finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_layout, "field 'shopLayout' and method 'onClick'");
    target.shopLayout = (RelativeLayout) finder.castView(view, R.id.shop_layout, "field 'shopLayout'");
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
   * Clears all eight bound fields so the target no longer holds the views; listeners already set
   * on those views are not removed.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.memberCount = null;
    target.todayCount = null;
    target.shopMembersRecyclerView = null;
    target.topBarLine = null;
    target.btnRight = null;
    target.shopLayout = null;
  }
}
