/*
 * Binds the edit screen's views and click handlers onto an AutoGroupMsgEditActivity instance.
 * inject looks up each view id in source, casts it into the matching field of target, and for
 * clickable views attaches a DebouncingOnClickListener that forwards to a target method. reset
 * later clears those same fields. inject must run after the layout is set, because every lookup
 * here is required and fails when the id is missing.
 */
package com.brarelor.app.module.tools.layout;

import android.view.View;

import butterknife.ButterKnife;

import com.brarelor.app.R;

/**
 * T is bound to the activity type, so inject and reset write its fields directly. Those fields
 * must therefore not be private in the activity.
 */
public class AutoGroupMsgEditActivity$$ViewInjector<T extends AutoGroupMsgEditActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object searched for views; the activity passes itself through
   * ButterKnife.inject(this). Each findRequiredView call fails with an error naming the field or
   * method if the id is absent from the inflated layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener below is attached to the view found just
    // before it, so moving a lookup apart from its setOnClickListener would wire the wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick1'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap calls the handler
    // only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick1(p0);
        }
      });
    // Fields with no method, such as txTopBar, get only the cast. castView checks the view against
    // the field's declared type and fails with the given description on a mismatch.
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    // back and addShop both route to onClick1, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.add_shop, "field 'addShop' and method 'onClick1'");
    target.addShop = finder.castView(view, R.id.add_shop, "field 'addShop'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick1(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_container, "field 'shopContainer'");
    target.shopContainer = finder.castView(view, R.id.shop_container, "field 'shopContainer'");
    view = finder.findRequiredView(source, R.id.type2, "field 'type2'");
    target.type2 = finder.castView(view, R.id.type2, "field 'type2'");
    view = finder.findRequiredView(source, R.id.type1, "field 'type1'");
    target.type1 = finder.castView(view, R.id.type1, "field 'type1'");
    view = finder.findRequiredView(source, R.id.type3, "field 'type3'");
    target.type3 = finder.castView(view, R.id.type3, "field 'type3'");
    view = finder.findRequiredView(source, R.id.start_count2, "field 'startCount2'");
    target.startCount2 = finder.castView(view, R.id.start_count2, "field 'startCount2'");
    view = finder.findRequiredView(source, R.id.end_count2, "field 'endCount2'");
    target.endCount2 = finder.castView(view, R.id.end_count2, "field 'endCount2'");
    view = finder.findRequiredView(source, R.id.start_count1, "field 'startCount1'");
    target.startCount1 = finder.castView(view, R.id.start_count1, "field 'startCount1'");
    view = finder.findRequiredView(source, R.id.start_count3, "field 'startCount3'");
    target.startCount3 = finder.castView(view, R.id.start_count3, "field 'startCount3'");
    // onClickRule takes no argument, so the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.msg_rule, "field 'msgRule' and method 'onClickRule'");
    target.msgRule = finder.castView(view, R.id.msg_rule, "field 'msgRule'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickRule();
        }
      });
    view = finder.findRequiredView(source, R.id.content_edit_text, "field 'contentEditText'");
    target.contentEditText = finder.castView(view, R.id.content_edit_text, "field 'contentEditText'");
    // The four frequency radio buttons are only bound here. Their check-change handling is
    // attached to radio_group in the activity's initView, not through injection.
    view = finder.findRequiredView(source, R.id.rb_day, "field 'rbDay'");
    target.rbDay = finder.castView(view, R.id.rb_day, "field 'rbDay'");
    view = finder.findRequiredView(source, R.id.rb_week, "field 'rbWeek'");
    target.rbWeek = finder.castView(view, R.id.rb_week, "field 'rbWeek'");
    view = finder.findRequiredView(source, R.id.rb_month, "field 'rbMonth'");
    target.rbMonth = finder.castView(view, R.id.rb_month, "field 'rbMonth'");
    view = finder.findRequiredView(source, R.id.rb_one, "field 'rbOne'");
    target.rbOne = finder.castView(view, R.id.rb_one, "field 'rbOne'");
    // All seven date and time labels share onClick2, which chooses the picker from the view id.
    view = finder.findRequiredView(source, R.id.day_time_text, "field 'dayTimeText' and method 'onClick2'");
    target.dayTimeText = finder.castView(view, R.id.day_time_text, "field 'dayTimeText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick2(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.week_date_text, "field 'weekDateText' and method 'onClick2'");
    target.weekDateText = finder.castView(view, R.id.week_date_text, "field 'weekDateText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick2(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.week_time_text, "field 'weekTimeText' and method 'onClick2'");
    target.weekTimeText = finder.castView(view, R.id.week_time_text, "field 'weekTimeText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick2(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.month_date_text, "field 'monthDateText' and method 'onClick2'");
    target.monthDateText = finder.castView(view, R.id.month_date_text, "field 'monthDateText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick2(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.month_time_text, "field 'monthTimeText' and method 'onClick2'");
    target.monthTimeText = finder.castView(view, R.id.month_time_text, "field 'monthTimeText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick2(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.one_date_text, "field 'oneDateText' and method 'onClick2'");
    target.oneDateText = finder.castView(view, R.id.one_date_text, "field 'oneDateText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick2(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.one_time_text, "field 'oneTimeText' and method 'onClick2'");
    target.oneTimeText = finder.castView(view, R.id.one_time_text, "field 'oneTimeText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick2(p0);
        }
      });
    // onClickAddMsg ignores the view. The activity separately turns this button's clickability off
    // while a submission is pending, and that is independent of the debouncing here.
    view = finder.findRequiredView(source, R.id.add_msg, "field 'addMsg' and method 'onClickAddMsg'");
    target.addMsg = finder.castView(view, R.id.add_msg, "field 'addMsg'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickAddMsg();
        }
      });
    // radioGroup is filled here, and initView later assigns it again through findViewById on the
    // same id.
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    // The four rate labels get listeners but no fields. onClickRate maps each label to its radio
    // button.
    view = finder.findRequiredView(source, R.id.rb_day_text, "method 'onClickRate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickRate(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_week_text, "method 'onClickRate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickRate(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_month_text, "method 'onClickRate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickRate(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_one_text, "method 'onClickRate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickRate(p0);
        }
      });
    // The template row likewise has no field, only a click route to onMsgTemplet.
    view = finder.findRequiredView(source, R.id.auto_moban_layout, "method 'onMsgTemplet'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMsgTemplet();
        }
      });
  }

  /**
   * reset clears only the injected fields. Click listeners stay attached to the views, and fields
   * the activity fills itself, such as smsTypeRadioGroup and calendar, are left as they are.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.addShop = null;
    target.shopContainer = null;
    target.type2 = null;
    target.type1 = null;
    target.type3 = null;
    target.startCount2 = null;
    target.endCount2 = null;
    target.startCount1 = null;
    target.startCount3 = null;
    target.msgRule = null;
    target.contentEditText = null;
    target.rbDay = null;
    target.rbWeek = null;
    target.rbMonth = null;
    target.rbOne = null;
    target.dayTimeText = null;
    target.weekDateText = null;
    target.weekTimeText = null;
    target.monthDateText = null;
    target.monthTimeText = null;
    target.oneDateText = null;
    target.oneTimeText = null;
    target.addMsg = null;
    target.radioGroup = null;
  }
}
