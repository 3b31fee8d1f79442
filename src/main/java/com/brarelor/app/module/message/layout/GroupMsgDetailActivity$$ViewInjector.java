/*
 * Binds the group SMS detail screen's views onto the activity's fields, wires their click
 * handlers, and clears the fields again. inject looks up each required view by resource id in
 * source, casts it to the field's type and stores it on target. For views that have a handler, it
 * also attaches a debouncing listener that forwards the tap to a target method. reset nulls the
 * same seventeen fields that inject assigns, so it belongs after inject, once the views are no
 * longer needed. Four layouts get a handler but no field.
 */
package com.brarelor.app.module.message.layout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;
import com.brarelor.app.utils.FlowTag.FlowTagLayout;

/**
 * The type parameter lets this injector fill any GroupMsgDetailActivity subtype. It writes the
 * target's fields directly, so those fields cannot be private.
 */
public class GroupMsgDetailActivity$$ViewInjector<T extends com.brarelor.app.module.message.layout.GroupMsgDetailActivity> implements ButterKnife.Injector<T> {

  /**
   * Each lookup passes a text that names the field or method; ButterKnife uses it only to describe
   * the failure when a required view is missing or has the wrong type. The local view is reused
   * for every lookup, so each listener must be set before the next lookup replaces it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    // This view gets both a field and a click handler, so the listener is attached to the view
    // just found, before view is reassigned.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores taps that follow another one in quick succession, so a
    // double tap on back does not call onBack twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBack();
        }
      });
    // Tapping this button runs the submit path, and debouncing keeps a quick double tap from
    // sending two submit requests.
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
    // The three checkboxes are only stored here. Their click listeners are attached by the
    // activity's initView.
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
    view = finder.findRequiredView(source, R.id.time_range_checkbox, "field 'timeRangeCheckBox'");
    target.timeRangeCheckBox = finder.castView(view, R.id.time_range_checkbox, "field 'timeRangeCheckBox'");
    view = finder.findRequiredView(source, R.id.choice_time_range_layout, "field 'choiceTimeRangeLayout' and method 'onChooseTimeRangeLayout'");
    target.choiceTimeRangeLayout = finder.castView(view, R.id.choice_time_range_layout, "field 'choiceTimeRangeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChooseTimeRangeLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.choose_time_range_text, "field 'chooseTimeRangeText'");
    target.chooseTimeRangeText = finder.castView(view, R.id.choose_time_range_text, "field 'chooseTimeRangeText'");
    // The selected-tag layout is both stored and made clickable, so a tap on the container opens
    // the tag picker through onClickTagLayout.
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
    // Views bound only to a method are looked up but not stored, so the listener is the only thing
    // that keeps the link to the activity.
    view = finder.findRequiredView(source, R.id.activity_layout, "method 'onActivityEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onActivityEdit();
        }
      });
    view = finder.findRequiredView(source, R.id.date_layout, "method 'onDateEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDateEdit();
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
   * Clears each reference that inject stored, so the activity no longer holds its bound views
   * after teardown. The four method-only views have no field to clear.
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
    target.timeRangeCheckBox = null;
    target.choiceTimeRangeLayout = null;
    target.chooseTimeRangeText = null;
    target.selectedTagLayout = null;
  }
}
