/*
 * Connects YesterdayTrafficActivity to its layout. Each required view is looked up in the source
 * and cast into the matching package-visible field, and two of them get click listeners that call
 * toChoiceShop and choiceShopLayout. findRequiredView fails with the quoted description when an id
 * is missing, so the layout must contain all fourteen ids. reset nulls the same fourteen fields,
 * so the activity no longer refers to those views.
 */
package com.brarelor.app.module.mine.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class YesterdayTrafficActivity$$ViewInjector<T extends YesterdayTrafficActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each castView must directly follow its own
    // findRequiredView. A listener set on it must come before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.now_outside, "field 'nowOutside'");
    target.nowOutside = finder.castView(view, R.id.now_outside, "field 'nowOutside'");
    view = finder.findRequiredView(source, R.id.today_comein, "field 'todayInside'");
    target.todayInside = finder.castView(view, R.id.today_comein, "field 'todayInside'");
    view = finder.findRequiredView(source, R.id.today_jumpout, "field 'bounceCount'");
    target.bounceCount = finder.castView(view, R.id.today_jumpout, "field 'bounceCount'");
    view = finder.findRequiredView(source, R.id.btn_top_bar_left, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.btn_top_bar_left, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    // The title text doubles as the shop switcher. Its listener toggles the shop list through
    // toChoiceShop.
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText' and method 'toChoiceShop'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a double tap
    // does not open the list and then close it again at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toChoiceShop(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.top_bar_layout, "field 'topBarLayout'");
    target.topBarLayout = finder.castView(view, R.id.top_bar_layout, "field 'topBarLayout'");
    view = finder.findRequiredView(source, R.id.now_inside, "field 'nowInsideText'");
    target.nowInsideText = finder.castView(view, R.id.now_inside, "field 'nowInsideText'");
    view = finder.findRequiredView(source, R.id.today_outside, "field 'freshCustomer'");
    target.freshCustomer = finder.castView(view, R.id.today_outside, "field 'freshCustomer'");
    view = finder.findRequiredView(source, R.id.old_customer, "field 'oldCustomerText'");
    target.oldCustomerText = finder.castView(view, R.id.old_customer, "field 'oldCustomerText'");
    view = finder.findRequiredView(source, R.id.now_refreshLayout, "field 'nowRefreshLayout'");
    target.nowRefreshLayout = finder.castView(view, R.id.now_refreshLayout, "field 'nowRefreshLayout'");
    view = finder.findRequiredView(source, R.id.shop_choice_top_bar, "field 'shopChoice'");
    target.shopChoice = finder.castView(view, R.id.shop_choice_top_bar, "field 'shopChoice'");
    view = finder.findRequiredView(source, R.id.shop_list_RecyclerView, "field 'shopListRecyclerView'");
    target.shopListRecyclerView = finder.castView(view, R.id.shop_list_RecyclerView, "field 'shopListRecyclerView'");
    // Tapping the shop-choice container hides it again through the method of the same name.
    view = finder.findRequiredView(source, R.id.now_choice_shop, "field 'choiceShopLayout' and method 'choiceShopLayout'");
    target.choiceShopLayout = finder.castView(view, R.id.now_choice_shop, "field 'choiceShopLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choiceShopLayout(
        );
      }
    });
  }

  /**
   * Clears the fields in the order inject set them. The click listeners placed on the views are
   * not removed here.
   */
  @Override public void reset(T target) {
    target.nowOutside = null;
    target.todayInside = null;
    target.bounceCount = null;
    target.backBtn = null;
    target.chart = null;
    target.titleText = null;
    target.topBarLayout = null;
    target.nowInsideText = null;
    target.freshCustomer = null;
    target.oldCustomerText = null;
    target.nowRefreshLayout = null;
    target.shopChoice = null;
    target.shopListRecyclerView = null;
    target.choiceShopLayout = null;
  }
}
