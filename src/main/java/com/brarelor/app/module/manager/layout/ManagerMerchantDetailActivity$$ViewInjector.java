/*
 * Binds the detail screen's top bar and its eight merchant views into a
 * ManagerMerchantDetailActivity, and attaches one shared click route for the back and edit
 * buttons. Each lookup goes through findRequiredView, so the layout must contain every listed id,
 * and injection stops at the first one missing. castView converts each found view to the field's
 * declared type: ImageView for the logo and TextView for the rest. reset nulls the same eleven
 * fields and leaves the listeners on the views.
 */
package com.brarelor.app.module.manager.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class ManagerMerchantDetailActivity$$ViewInjector<T extends com.brarelor.app.module.manager.layout.ManagerMerchantDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'topBarTitle'");
    target.topBarTitle = finder.castView(view, R.id.top_bar_title, "field 'topBarTitle'");
    view = finder.findRequiredView(source, R.id.top_bar_left, "field 'topBarLeft' and method 'onClick'");
    target.topBarLeft = finder.castView(view, R.id.top_bar_left, "field 'topBarLeft'");
    // Back and edit both call target.onClick, which tells them apart by view id; the debounce
    // collapses a quick double tap into one call, so the edit screen is not opened twice.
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
    view = finder.findRequiredView(source, R.id.choose_logo, "field 'chooseLogo'");
    target.chooseLogo = finder.castView(view, R.id.choose_logo, "field 'chooseLogo'");
    view = finder.findRequiredView(source, R.id.merchant_name, "field 'merchantName'");
    target.merchantName = finder.castView(view, R.id.merchant_name, "field 'merchantName'");
    view = finder.findRequiredView(source, R.id.merchant_account, "field 'merchantAccount'");
    target.merchantAccount = finder.castView(view, R.id.merchant_account, "field 'merchantAccount'");
    // The id merchant_phone_detail feeds the field merchantPhone; unlike the other bindings, the
    // id and the field name do not match.
    view = finder.findRequiredView(source, R.id.merchant_phone_detail, "field 'merchantPhone'");
    target.merchantPhone = finder.castView(view, R.id.merchant_phone_detail, "field 'merchantPhone'");
    view = finder.findRequiredView(source, R.id.msg_title_detail, "field 'msgTitleDetail'");
    target.msgTitleDetail = finder.castView(view, R.id.msg_title_detail, "field 'msgTitleDetail'");
    view = finder.findRequiredView(source, R.id.merchant_pwd, "field 'merchantPwd'");
    target.merchantPwd = finder.castView(view, R.id.merchant_pwd, "field 'merchantPwd'");
    view = finder.findRequiredView(source, R.id.merchant_addr, "field 'merchantAddr'");
    target.merchantAddr = finder.castView(view, R.id.merchant_addr, "field 'merchantAddr'");
    view = finder.findRequiredView(source, R.id.merchant_info, "field 'merchantInfo'");
    target.merchantInfo = finder.castView(view, R.id.merchant_info, "field 'merchantInfo'");
  }

  /**
   * Drops only the view references; the click listeners attached in inject are not removed.
   */
  @Override public void reset(T target) {
    target.topBarTitle = null;
    target.topBarLeft = null;
    target.topBarRight = null;
    target.chooseLogo = null;
    target.merchantName = null;
    target.merchantAccount = null;
    target.merchantPhone = null;
    target.msgTitleDetail = null;
    target.merchantPwd = null;
    target.merchantAddr = null;
    target.merchantInfo = null;
  }
}
