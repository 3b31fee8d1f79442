/*
 * Binds the views of the recharge center layout to the activity's ten fields and wires its five
 * clickable views to their handler methods. The activity calls inject after setContentView, so
 * every lookup runs against the inflated layout. For each view, inject finds it by id, casts it
 * into the matching field and, for clickable views, attaches a listener that forwards to the
 * activity. reset undoes the binding by clearing every field that inject set.
 */
package com.brarelor.app.module.rechargeCenter.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class RechargeCenterActivity$$ViewInjector<T extends RechargeCenterActivity> implements ButterKnife.Injector<T> {
  /**
   * Reuses the single view variable for each lookup in turn, so each listener is attached to the
   * view found just before it. Any missing id or wrong widget type stops the inject and leaves
   * later fields unbound.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error if the id is absent from the layout. The quoted description
    // names the field or method in that error, so it is the only clue to which binding failed.
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    // castView converts the found view to the declared field type, for example TextView for
    // titleText; a layout widget of another type fails here.
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener is ButterKnife's click guard: it ignores further clicks until the
    // current one has been handled and a later frame re-enables clicks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The clicked view p0 is ignored because onBack takes no arguments.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.sms_recharge_his_btn, "field 'smsRechargeHisBtn' and method 'onClickedSmsHisBtn'");
    target.smsRechargeHisBtn = finder.castView(view, R.id.sms_recharge_his_btn, "field 'smsRechargeHisBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickedSmsHisBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.sms_balance_tv, "field 'smsBalanceTv'");
    target.smsBalanceTv = finder.castView(view, R.id.sms_balance_tv, "field 'smsBalanceTv'");
    view = finder.findRequiredView(source, R.id.sms_used_tv, "field 'smsUsedTv'");
    target.smsUsedTv = finder.castView(view, R.id.sms_used_tv, "field 'smsUsedTv'");
    view = finder.findRequiredView(source, R.id.sms_recharge_button, "field 'smsRechargeBtn' and method 'onClickedSmsRechargeBtn'");
    target.smsRechargeBtn = finder.castView(view, R.id.sms_recharge_button, "field 'smsRechargeBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickedSmsRechargeBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.call_recharge_his_btn, "field 'callRechargeHisBtn' and method 'onClickedCallHisBtn'");
    target.callRechargeHisBtn = finder.castView(view, R.id.call_recharge_his_btn, "field 'callRechargeHisBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickedCallHisBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.call_balance_tv, "field 'callBalanceTv'");
    target.callBalanceTv = finder.castView(view, R.id.call_balance_tv, "field 'callBalanceTv'");
    view = finder.findRequiredView(source, R.id.call_used_tv, "field 'callUsedTv'");
    target.callUsedTv = finder.castView(view, R.id.call_used_tv, "field 'callUsedTv'");
    view = finder.findRequiredView(source, R.id.call_recharge_button, "field 'callRechargeBtn' and method 'onClickedCallRechargeBtn'");
    target.callRechargeBtn = finder.castView(view, R.id.call_recharge_button, "field 'callRechargeBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickedCallRechargeBtn();
        }
      });
  }

  /**
   * Clears all ten fields bound by inject so the views are no longer held by the activity.
   * Listeners set on the views stay attached.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.smsRechargeHisBtn = null;
    target.smsBalanceTv = null;
    target.smsUsedTv = null;
    target.smsRechargeBtn = null;
    target.callRechargeHisBtn = null;
    target.callBalanceTv = null;
    target.callUsedTv = null;
    target.callRechargeBtn = null;
  }
}
