/*
 * Connects VisitMsgDetailActivity's layout to the activity by filling its view fields and sending
 * clicks on some views to its handler methods. inject looks up each id in the source. It casts the
 * view into the matching field and, where a handler exists, attaches a debouncing click listener
 * that calls it. reset later nulls those same fields. Fourteen fields are filled and eight click
 * handlers are attached. Three layouts get only a handler and no field.
 */
package com.brarelor.app.module.message.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class VisitMsgDetailActivity$$ViewInjector<T extends VisitMsgDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is missing from the inflated layout, so every id below must
   * exist in it. The activity meets this by calling ButterKnife.inject right after setContentView.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names this binding in the error raised when the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap on back reaches
    // onBack once rather than twice.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBack();
          }
        });
    // The save button's field and its click handler share one lookup. The activity also toggles
    // this view's visibility and clickability around submission.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClickedRightBtn'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickedRightBtn();
          }
        });
    view = finder.findRequiredView(source, R.id.activity_text, "field 'activityText'");
    target.activityText = finder.castView(view, R.id.activity_text, "field 'activityText'");
    view = finder.findRequiredView(source, R.id.msg_group_text, "field 'msgGroupText'");
    target.msgGroupText = finder.castView(view, R.id.msg_group_text, "field 'msgGroupText'");
    view = finder.findRequiredView(source, R.id.date_text, "field 'dateText'");
    target.dateText = finder.castView(view, R.id.date_text, "field 'dateText'");
    view = finder.findRequiredView(source, R.id.empty_shop_text, "field 'emptyShopText'");
    target.emptyShopText = finder.castView(view, R.id.empty_shop_text, "field 'emptyShopText'");
    view = finder.findRequiredView(source, R.id.shop_name_text, "field 'shopNameText'");
    target.shopNameText = finder.castView(view, R.id.shop_name_text, "field 'shopNameText'");
    view = finder.findRequiredView(source, R.id.tag_checkbox, "field 'tagCheckBox'");
    target.tagCheckBox = finder.castView(view, R.id.tag_checkbox, "field 'tagCheckBox'");
    view = finder.findRequiredView(source, R.id.choice_tag_layout, "field 'choiceTagLayout' and method 'toChooseTagLayout'");
    target.choiceTagLayout = finder.castView(view, R.id.choice_tag_layout, "field 'choiceTagLayout'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.toChooseTagLayout();
          }
        });
    view = finder.findRequiredView(source, R.id.count_checkbox, "field 'countCheckBox'");
    target.countCheckBox = finder.castView(view, R.id.count_checkbox, "field 'countCheckBox'");
    view = finder.findRequiredView(source, R.id.choice_count_layout, "field 'choiceCountLayout' and method 'onChooseCountLayout'");
    target.choiceCountLayout = finder.castView(view, R.id.choice_count_layout, "field 'choiceCountLayout'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onChooseCountLayout();
          }
        });
    view = finder.findRequiredView(source, R.id.choose_count_text, "field 'chooseCountText'");
    target.chooseCountText = finder.castView(view, R.id.choose_count_text, "field 'chooseCountText'");
    // The activity's initTag also gives tag_layout a per-tag listener. A tap on the layout itself
    // and a tap on one of its tags therefore both open the tag picker.
    view = finder.findRequiredView(source, R.id.tag_layout, "field 'selectedTagLayout' and method 'onClickTagLayout'");
    target.selectedTagLayout = finder.castView(view, R.id.tag_layout, "field 'selectedTagLayout'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickTagLayout();
          }
        });
    // These three layouts are looked up only to attach handlers. The activity keeps no field for
    // them, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.activity_layout, "method 'onActivityEdit'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onActivityEdit();
          }
        });
    view = finder.findRequiredView(source, R.id.msg_group_layout, "method 'onMsgTemplet'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onMsgTemplet();
          }
        });
    view = finder.findRequiredView(source, R.id.choose_shop_layout, "method 'toChooseShop'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.toChooseShop();
          }
        });
  }

  /**
   * ButterKnife.reset calls this from the activity's onDestroy. It nulls every field inject
   * assigned, so the activity stops holding the destroyed views. The click listeners stay attached
   * to the views themselves.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.btnRight = null;
    target.activityText = null;
    target.msgGroupText = null;
    target.dateText = null;
    target.emptyShopText = null;
    target.shopNameText = null;
    target.tagCheckBox = null;
    target.choiceTagLayout = null;
    target.countCheckBox = null;
    target.choiceCountLayout = null;
    target.chooseCountText = null;
    target.selectedTagLayout = null;
  }
}
