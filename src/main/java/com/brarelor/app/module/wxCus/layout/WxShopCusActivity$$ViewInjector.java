/*
 * Binds the activity's view fields to views found in a source by resource id, and routes taps on
 * five of them to the activity's single onClick method. inject looks up each id with
 * findRequiredView, casts the view to the field's declared type, and stores it on the target;
 * reset later drops those references. The descriptive strings passed along only label the field or
 * method in the error raised when a required view is absent. inject must run after the layout is
 * set, since the lookups search views that are already inflated.
 */
package com.brarelor.app.module.wxCus.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

/**
 * The class is generic over the activity type so inject and reset can write the activity's
 * package-private fields directly, which also requires this class to sit in the same package.
 */
public class WxShopCusActivity$$ViewInjector<T extends com.brarelor.app.module.wxCus.layout.WxShopCusActivity> implements ButterKnife.Injector<T> {
  /**
   * The single local view is reused for every lookup and holds each found view only until the next
   * id is looked up, so each listener is attached right after its own lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener filters rapid repeated taps before calling doClick, and doClick
    // forwards the tapped view so onClick can branch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar' and method 'onClick'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Views without a listener are only looked up, cast and stored.
    view = finder.findRequiredView(source, R.id.shop_container, "field 'shopContainer'");
    target.shopContainer = finder.castView(view, R.id.shop_container, "field 'shopContainer'");
    view = finder.findRequiredView(source, R.id.shops, "field 'shops'");
    target.shops = finder.castView(view, R.id.shops, "field 'shops'");
    view = finder.findRequiredView(source, R.id.member_count, "field 'memberCount'");
    target.memberCount = finder.castView(view, R.id.member_count, "field 'memberCount'");
    view = finder.findRequiredView(source, R.id.today_count, "field 'todayCount'");
    target.todayCount = finder.castView(view, R.id.today_count, "field 'todayCount'");
    view = finder.findRequiredView(source, R.id.shopMembers, "field 'shopMembersRecyclerView'");
    target.shopMembersRecyclerView = finder.castView(view, R.id.shopMembers, "field 'shopMembersRecyclerView'");
    // No cast is needed here because the target field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.top_bar_line, "field 'topBarLine'");
    target.topBarLine = view;
    view = finder.findRequiredView(source, R.id.shop_choice_top_bar, "field 'shopChoiceTopBar'");
    target.shopChoiceTopBar = finder.castView(view, R.id.shop_choice_top_bar, "field 'shopChoiceTopBar'");
    view = finder.findRequiredView(source, R.id.shop_group_container, "field 'groupContainer'");
    target.groupContainer = finder.castView(view, R.id.shop_group_container, "field 'groupContainer'");
    view = finder.findRequiredView(source, R.id.selected_group_layout, "field 'groupLayout'");
    target.groupLayout = finder.castView(view, R.id.selected_group_layout, "field 'groupLayout'");
    view = finder.findRequiredView(source, R.id.selected_group_name, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.selected_group_name, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.end_group_select, "field 'endGroupSelect' and method 'onClick'");
    target.endGroupSelect = finder.castView(view, R.id.end_group_select, "field 'endGroupSelect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_bar, "field 'searchBar' and method 'onClick'");
    target.searchBar = finder.castView(view, R.id.search_bar, "field 'searchBar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_group_bg, "field 'shopGroupBg'");
    target.shopGroupBg = finder.castView(view, R.id.shop_group_bg, "field 'shopGroupBg'");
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
  }

  /**
   * Nulls every field set by inject so the activity no longer holds those views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.shopContainer = null;
    target.shops = null;
    target.memberCount = null;
    target.todayCount = null;
    target.shopMembersRecyclerView = null;
    target.topBarLine = null;
    target.shopChoiceTopBar = null;
    target.groupContainer = null;
    target.groupLayout = null;
    target.groupName = null;
    target.endGroupSelect = null;
    target.searchBar = null;
    target.shopGroupBg = null;
    target.btnTopBarRight = null;
  }
}
