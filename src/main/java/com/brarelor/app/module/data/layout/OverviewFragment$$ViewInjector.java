/*
 * Binds the fragment's views by resource id and wires its click handlers, then clears those
 * references again. inject looks up each required view in source, casts it to the target field's
 * type and stores it. Four of the views also get a debounced click listener: the title text and
 * the shop-choice icon both call toChoiceShop, the right top-bar button calls onCustomDatePicker,
 * and the choice_shop layout calls choiceShopLayout. reset nulls the same twelve fields, so the
 * target holds no views once the layout is gone.
 */
package com.brarelor.app.module.data.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class OverviewFragment$$ViewInjector<T extends com.brarelor.app.module.data.layout.OverviewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from
    // source, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.btn_top_bar_left, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.btn_top_bar_left, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText' and method 'toChoiceShop'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap toggles the shop list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toChoiceShop();
      }
    });
    view = finder.findRequiredView(source, R.id.shop_choice_top_bar, "field 'shopChoice' and method 'toChoiceShop'");
    target.shopChoice = finder.castView(view, R.id.shop_choice_top_bar, "field 'shopChoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toChoiceShop();
      }
    });
    view = finder.findRequiredView(source, R.id.top_bar_layout, "field 'topBarLayout'");
    target.topBarLayout = finder.castView(view, R.id.top_bar_layout, "field 'topBarLayout'");
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'topBarRight' and method 'onCustomDatePicker'");
    target.topBarRight = finder.castView(view, R.id.btn_top_bar_right, "field 'topBarRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCustomDatePicker();
      }
    });
    view = finder.findRequiredView(source, R.id.top_bar_line, "field 'topBarLine'");
    // No cast is needed because topBarLine is declared as a plain View.
    target.topBarLine = view;
    view = finder.findRequiredView(source, R.id.overview_date_title, "field 'overviewDateTitle'");
    target.overviewDateTitle = finder.castView(view, R.id.overview_date_title, "field 'overviewDateTitle'");
    view = finder.findRequiredView(source, R.id.overview_week_title, "field 'overviewWeekTitle'");
    target.overviewWeekTitle = finder.castView(view, R.id.overview_week_title, "field 'overviewWeekTitle'");
    view = finder.findRequiredView(source, R.id.choice_shop, "field 'choiceShopLayout' and method 'choiceShopLayout'");
    target.choiceShopLayout = finder.castView(view, R.id.choice_shop, "field 'choiceShopLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choiceShopLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.shop_list_RecyclerView, "field 'shopListRecyclerView'");
    target.shopListRecyclerView = finder.castView(view, R.id.shop_list_RecyclerView, "field 'shopListRecyclerView'");
    view = finder.findRequiredView(source, R.id.revenue_fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.revenue_fragment_container, "field 'fragmentContainer'");
    view = finder.findRequiredView(source, R.id.revenue_tab, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.revenue_tab, "field 'tabHost'");
  }

  /**
   * Must mirror inject field for field; any field left out here would keep its view reachable
   * after the view hierarchy is dropped.
   */
  @Override public void reset(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.shopChoice = null;
    target.topBarLayout = null;
    target.topBarRight = null;
    target.topBarLine = null;
    target.overviewDateTitle = null;
    target.overviewWeekTitle = null;
    target.choiceShopLayout = null;
    target.shopListRecyclerView = null;
    target.fragmentContainer = null;
    target.tabHost = null;
  }
}
