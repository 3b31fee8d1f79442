/*
 * Binds MsgServiceActivity's views to its fields and click handlers. inject finds each view by id
 * in source through finder and casts the four field views to their declared types. It gives each
 * clickable view a DebouncingOnClickListener that forwards the click to a method on target. reset
 * clears only those four fields, so the listeners stay on the views. The three config groups all
 * call onClickConfig with the clicked view, so that method tells them apart by id.
 */
package com.brarelor.app.module.message.layout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class MsgServiceActivity$$ViewInjector<T extends MsgServiceActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails if an id is missing from source, so the layout must contain every id
   * named here. The last argument names the field or method for that failure message. target is
   * final so the anonymous listeners can reach it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    // One lookup serves both the back field and its handler, so the same view is cast into the
    // field and also gets the listener.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores clicks that arrive while an earlier click is still being
    // handled, so a quick double tap calls onBack once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.send_count, "field 'sendCount'");
    target.sendCount = finder.castView(view, R.id.send_count, "field 'sendCount'");
    view = finder.findRequiredView(source, R.id.surplus_count, "field 'surplusCount'");
    target.surplusCount = finder.castView(view, R.id.surplus_count, "field 'surplusCount'");
    // These three groups have no field, only a listener. Each passes the clicked view p0 on, so
    // that onClickConfig can switch on its id.
    view = finder.findRequiredView(source, R.id.send_manual_group, "method 'onClickConfig'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickConfig(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.send_auto_group, "method 'onClickConfig'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickConfig(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.send_real_time, "method 'onClickConfig'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickConfig(p0);
        }
      });
    // The handlers from here on take no argument, so p0 is not passed along.
    view = finder.findRequiredView(source, R.id.send_msg_list, "method 'onGoToGroup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onGoToGroup();
        }
      });
    view = finder.findRequiredView(source, R.id.send_by_count, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.send_for_group, "method 'onClickForGroup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickForGroup();
        }
      });
    view = finder.findRequiredView(source, R.id.send_by_birthday, "method 'onClickByBirthday'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickByBirthday();
        }
      });
    view = finder.findRequiredView(source, R.id.recharge_button, "method 'onClickRecharge'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickRecharge();
        }
      });
    view = finder.findRequiredView(source, R.id.sms_rule_btn, "method 'onClickedRule'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickedRule();
        }
      });
  }

  /**
   * Reached through ButterKnife.reset in the activity's onDestroy. It nulls only the injected
   * fields and leaves the listeners on the views.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.sendCount = null;
    target.surplusCount = null;
  }
}
