/*
 * Fills the add/edit merchant activity's view fields from its layout, and wires click handling for
 * five of those views to the activity's single onClick method. inject looks up every id in source,
 * so it has to run after the content view is set; ManageAddMerchantActivity calls
 * ButterKnife.inject right after setContentView. reset undoes the field half of the binding by
 * nulling all twelve references, but leaves the click listeners in place on the views.
 */
package com.brarelor.app.module.manager.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ManageAddMerchantActivity$$ViewInjector<T extends ManageAddMerchantActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so a
    // renamed id breaks inflation of this screen instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'topBarTitle' and method 'onClick'");
    target.topBarTitle = finder.castView(view, R.id.top_bar_title, "field 'topBarTitle'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on the submit button
    // cannot fire two submissions in one burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_left, "field 'topBarLeft' and method 'onClick'");
    target.topBarLeft = finder.castView(view, R.id.top_bar_left, "field 'topBarLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_right, "field 'topBarRight' and method 'onClick'");
    target.topBarRight = finder.castView(view, R.id.top_bar_right, "field 'topBarRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choose_logo, "field 'chooseLogo' and method 'onClick'");
    target.chooseLogo = finder.castView(view, R.id.choose_logo, "field 'chooseLogo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The text inputs from here on are bound as fields only, with no listener, except merchantAddr
    // below.
    view = finder.findRequiredView(source, R.id.merchant_name, "field 'merchantName'");
    target.merchantName = finder.castView(view, R.id.merchant_name, "field 'merchantName'");
    view = finder.findRequiredView(source, R.id.msg_title, "field 'msgTitle'");
    target.msgTitle = finder.castView(view, R.id.msg_title, "field 'msgTitle'");
    view = finder.findRequiredView(source, R.id.merchant_account, "field 'merchantAccount'");
    target.merchantAccount = finder.castView(view, R.id.merchant_account, "field 'merchantAccount'");
    view = finder.findRequiredView(source, R.id.merchant_pwd, "field 'merchantPwd'");
    target.merchantPwd = finder.castView(view, R.id.merchant_pwd, "field 'merchantPwd'");
    view = finder.findRequiredView(source, R.id.merchant_phone, "field 'merchantPhone'");
    target.merchantPhone = finder.castView(view, R.id.merchant_phone, "field 'merchantPhone'");
    // merchantAddr is a TextView, not an EditText, and gets a click listener: the address is
    // picked on another screen rather than typed.
    view = finder.findRequiredView(source, R.id.merchant_addr, "field 'merchantAddr' and method 'onClick'");
    target.merchantAddr = finder.castView(view, R.id.merchant_addr, "field 'merchantAddr'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.merchant_info, "field 'merchantInfo'");
    target.merchantInfo = finder.castView(view, R.id.merchant_info, "field 'merchantInfo'");
    // managePwdLayout is bound only so the activity can hide the password section when editing an
    // existing merchant.
    view = finder.findRequiredView(source, R.id.manage_pwd_layout, "field 'managePwdLayout'");
    target.managePwdLayout = finder.castView(view, R.id.manage_pwd_layout, "field 'managePwdLayout'");
  }

  /**
   * Nulls each injected field so the activity no longer holds references to its views once
   * unbound.
   */
  @Override public void reset(T target) {
    target.topBarTitle = null;
    target.topBarLeft = null;
    target.topBarRight = null;
    target.chooseLogo = null;
    target.merchantName = null;
    target.msgTitle = null;
    target.merchantAccount = null;
    target.merchantPwd = null;
    target.merchantPhone = null;
    target.merchantAddr = null;
    target.merchantInfo = null;
    target.managePwdLayout = null;
  }
}
