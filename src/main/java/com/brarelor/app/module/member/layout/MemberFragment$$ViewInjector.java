/*
 * Binds a MemberFragment's views to its fields and wires three click handlers, in the form
 * ButterKnife generates for @InjectView and @OnClick. inject looks up each id in source, casts the
 * view to the field's type and stores it on target. reset clears the same eight fields so the
 * fragment stops holding the old view hierarchy.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class MemberFragment$$ViewInjector<T extends com.brarelor.app.module.member.layout.MemberFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call throws, naming the field from its description string, if the id is
   * not in source, so every one of these ids must exist in the inflated layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClickedScan'");
    target.btnRight = (ImageButton) finder.castView(view, R.id.btn_right, "field 'btnRight'");
    // The listener goes on the view just cast, so a btnRight click reaches onClickedScan;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start two
    // screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickedScan();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClickMsgCenter'");
    target.btnLeft = (ImageButton) finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickMsgCenter();
        }
      });
    view = finder.findRequiredView(source, R.id.shop_container, "field 'shopContainer'");
    target.shopContainer = (LinearLayout) finder.castView(view, R.id.shop_container, "field 'shopContainer'");
    view = finder.findRequiredView(source, R.id.shops, "field 'shops'");
    target.shops = (RelativeLayout) finder.castView(view, R.id.shops, "field 'shops'");
    view = finder.findRequiredView(source, R.id.arrivals_list, "field 'arrivalsList'");
    target.arrivalsList = (UltimateRecyclerView) finder.castView(view, R.id.arrivals_list, "field 'arrivalsList'");
    view = finder.findRequiredView(source, R.id.btn_member_manage, "field 'btnMemberManage' and method 'onClickMemberManage'");
    target.btnMemberManage = (ImageView) finder.castView(view, R.id.btn_member_manage, "field 'btnMemberManage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickMemberManage();
        }
      });
    view = finder.findRequiredView(source, R.id.arrivals, "field 'arrivalsText'");
    target.arrivalsText = (TextView) finder.castView(view, R.id.arrivals, "field 'arrivalsText'");
  }

  /**
   * Nulls exactly the fields inject assigned; the click listeners stay on the views themselves and
   * go away with them.
   */
  @Override public void reset(T target) {
    target.txTopBar = null;
    target.btnRight = null;
    target.btnLeft = null;
    target.shopContainer = null;
    target.shops = null;
    target.arrivalsList = null;
    target.btnMemberManage = null;
    target.arrivalsText = null;
  }
}
