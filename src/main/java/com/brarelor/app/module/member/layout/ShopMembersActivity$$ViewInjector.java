/*
 * Binds the views of ShopMembersActivity's layout to its fields and wires four of them to its
 * click handler. inject looks up each required view by id in source through the ButterKnife
 * Finder, casts it to the field's type and stores it on target. back, txTopBar, searchBar and
 * btnTopBarRight also get a DebouncingOnClickListener that forwards to target.onClick. reset must
 * track inject's field list, nulling each field it set so the target stops holding views.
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

public class ShopMembersActivity$$ViewInjector<T extends ShopMembersActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method bound to this id; the Finder uses it when
    // reporting that the layout lacks the view.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops taps that follow too closely on a handled one, so rapid
    // repeats reach onClick once; the same listener shape repeats for the other three clickable
    // views.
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
    view = finder.findRequiredView(source, R.id.shop_container, "field 'shopContainer'");
    target.shopContainer = finder.castView(view, R.id.shop_container, "field 'shopContainer'");
    view = finder.findRequiredView(source, R.id.shops, "field 'shops'");
    target.shops = finder.castView(view, R.id.shops, "field 'shops'");
    view = finder.findRequiredView(source, R.id.top_bar_line, "field 'topBarLine'");
    // topBarLine is declared as a plain View, so no cast is needed.
    target.topBarLine = view;
    view = finder.findRequiredView(source, R.id.shop_choice_top_bar, "field 'shopChoiceTopBar'");
    target.shopChoiceTopBar = finder.castView(view, R.id.shop_choice_top_bar, "field 'shopChoiceTopBar'");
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
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
  }

  /**
   * Nulls every field inject assigned; a field added to inject needs its line here too.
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
