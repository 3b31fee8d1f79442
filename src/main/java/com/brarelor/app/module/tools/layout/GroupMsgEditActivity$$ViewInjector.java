/*
 * Binds the edit screen's views to the activity's fields and wires click handlers, then clears
 * those fields again. inject looks up each view by id in source through the Finder, casts it into
 * the matching field, and for clickable views attaches a debounced listener that forwards to a
 * method on the target. reset nulls every field that inject assigned. The activity calls inject
 * right after setting its layout and reset in onDestroy, so the fields are only usable between
 * those two calls.
 */
package com.brarelor.app.module.tools.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class GroupMsgEditActivity$$ViewInjector<T extends GroupMsgEditActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call throws an exception naming the quoted field or method when the id
   * is absent, so every id here must exist in the view tree behind source. The local view is
   * reused: each listener belongs to the view found just before it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // A debounced listener ignores clicks that arrive before its posted re-enable has run, so a
    // fast double tap on back reaches onBack only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBack();
        }
      });
    // The shop button forwards to onChoiceShop, which opens the shop picker and waits for its
    // result.
    view = finder.findRequiredView(source, R.id.choice_shop_btn, "field 'choiceShopBtn' and method 'onChoiceShop'");
    target.choiceShopBtn = finder.castView(view, R.id.choice_shop_btn, "field 'choiceShopBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChoiceShop();
        }
      });
    view = finder.findRequiredView(source, R.id.total_people, "field 'totalPeople'");
    target.totalPeople = finder.castView(view, R.id.total_people, "field 'totalPeople'");
    view = finder.findRequiredView(source, R.id.choosed_people, "field 'choosedPeople'");
    target.choosedPeople = finder.castView(view, R.id.choosed_people, "field 'choosedPeople'");
    view = finder.findRequiredView(source, R.id.shop_tag_layout, "field 'shopTagLayout'");
    target.shopTagLayout = finder.castView(view, R.id.shop_tag_layout, "field 'shopTagLayout'");
    // The rule link is routed to the no-argument onClick, while the date and time views below go
    // to onClick(View); these are separate overloads, and each must keep its signature for its
    // binding to compile.
    view = finder.findRequiredView(source, R.id.sms_rule, "field 'smsRule' and method 'onClick'");
    target.smsRule = finder.castView(view, R.id.sms_rule, "field 'smsRule'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.msg_edit, "field 'msgEdit'");
    target.msgEdit = finder.castView(view, R.id.msg_edit, "field 'msgEdit'");
    view = finder.findRequiredView(source, R.id.day_time_text, "field 'dayTimeText' and method 'onClick'");
    target.dayTimeText = finder.castView(view, R.id.day_time_text, "field 'dayTimeText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is passed through so onClick(View) can switch on its id to choose the
          // picker and the text view that receives the result.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.week_date_text, "field 'weekDateText' and method 'onClick'");
    target.weekDateText = finder.castView(view, R.id.week_date_text, "field 'weekDateText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.week_time_text, "field 'weekTimeText' and method 'onClick'");
    target.weekTimeText = finder.castView(view, R.id.week_time_text, "field 'weekTimeText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.month_date_text, "field 'monthDateText' and method 'onClick'");
    target.monthDateText = finder.castView(view, R.id.month_date_text, "field 'monthDateText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.month_time_text, "field 'monthTimeText' and method 'onClick'");
    target.monthTimeText = finder.castView(view, R.id.month_time_text, "field 'monthTimeText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.one_date_text, "field 'oneDateText' and method 'onClick'");
    target.oneDateText = finder.castView(view, R.id.one_date_text, "field 'oneDateText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.one_time_text, "field 'oneTimeText' and method 'onClick'");
    target.oneTimeText = finder.castView(view, R.id.one_time_text, "field 'oneTimeText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The select-all checkbox and its label get fields only; the checkbox's change listener is
    // attached later in the activity's initUi.
    view = finder.findRequiredView(source, R.id.choose_all, "field 'chooseAllCheckBox'");
    target.chooseAllCheckBox = finder.castView(view, R.id.choose_all, "field 'chooseAllCheckBox'");
    view = finder.findRequiredView(source, R.id.choose_text, "field 'chooseText'");
    target.chooseText = finder.castView(view, R.id.choose_text, "field 'chooseText'");
    // The save button forwards to onSaveGroupMsg, which validates the form before anything is
    // sent.
    view = finder.findRequiredView(source, R.id.add_group_msg, "field 'addGroupMsgBtn' and method 'onSaveGroupMsg'");
    target.addGroupMsgBtn = finder.castView(view, R.id.add_group_msg, "field 'addGroupMsgBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSaveGroupMsg();
        }
      });
    // The four frequency labels and the template row get click listeners but no field, so reset
    // has nothing to clear for them. onClickRate turns each label click into a check of the
    // matching radio button.
    view = finder.findRequiredView(source, R.id.rb_day_text, "method 'onClickRate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickRate(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_week_text, "method 'onClickRate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickRate(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_month_text, "method 'onClickRate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickRate(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_one_text, "method 'onClickRate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickRate(p0);
        }
      });
    // The template row opens the message template editor through onMsgTemplet.
    view = finder.findRequiredView(source, R.id.moban_layout, "method 'onMsgTemplet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMsgTemplet();
        }
      });
  }

  /**
   * Clears the 18 fields that inject assigned. The click listeners stay attached to their views,
   * and activity code that runs after this sees null fields, so late callbacks in the activity
   * null-check addGroupMsgBtn before using it.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.choiceShopBtn = null;
    target.totalPeople = null;
    target.choosedPeople = null;
    target.shopTagLayout = null;
    target.smsRule = null;
    target.msgEdit = null;
    target.dayTimeText = null;
    target.weekDateText = null;
    target.weekTimeText = null;
    target.monthDateText = null;
    target.monthTimeText = null;
    target.oneDateText = null;
    target.oneTimeText = null;
    target.chooseAllCheckBox = null;
    target.chooseText = null;
    target.addGroupMsgBtn = null;
  }
}
