/*
 * Wires OpenSeaMembersActivity to its layout: inject finds nine views by resource id in the
 * source, casts each to the type of the matching field on the target and stores it there. For
 * back, tx_top_bar, search_bar and btn_top_bar_right it also installs a click listener that
 * forwards the tapped view to the target's onClick. reset clears the same nine fields so the
 * target no longer holds the views. inject must run after the target's content view is set,
 * because every lookup here is a required one.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dropdownmenu.DropDownMenu;
import com.brarelor.app.R;

public class OpenSeaMembersActivity$$ViewInjector<T extends OpenSeaMembersActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text names the field and method so the error raised for a missing required view says
    // which binding failed; the single local view is reused for each lookup in turn.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops clicks that follow each other too quickly, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar' and method 'onClick'");
    target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_container, "field 'shopContainer'");
    target.shopContainer = (LinearLayout) finder.castView(view, R.id.shop_container, "field 'shopContainer'");
    view = finder.findRequiredView(source, R.id.shops, "field 'shops'");
    target.shops = (RelativeLayout) finder.castView(view, R.id.shops, "field 'shops'");
    view = finder.findRequiredView(source, R.id.top_bar_line, "field 'topBarLine'");
    // No cast is needed here because topBarLine is declared as a plain View.
    target.topBarLine = view;
    view = finder.findRequiredView(source, R.id.shop_choice_top_bar, "field 'shopChoiceTopBar'");
    target.shopChoiceTopBar = (ImageView) finder.castView(view, R.id.shop_choice_top_bar, "field 'shopChoiceTopBar'");
    view = finder.findRequiredView(source, R.id.search_bar, "field 'searchBar' and method 'onClick'");
    target.searchBar = (RelativeLayout) finder.castView(view, R.id.search_bar, "field 'searchBar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'btnTopBarRight' and method 'onClick'");
    target.btnTopBarRight = (TextView) finder.castView(view, R.id.btn_top_bar_right, "field 'btnTopBarRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = (DropDownMenu) finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
  }

  /**
   * Nulls each field that inject filled; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.shopContainer = null;
    target.shops = null;
    target.topBarLine = null;
    target.shopChoiceTopBar = null;
    target.searchBar = null;
    target.btnTopBarRight = null;
    target.mDropDownMenu = null;
  }
}
