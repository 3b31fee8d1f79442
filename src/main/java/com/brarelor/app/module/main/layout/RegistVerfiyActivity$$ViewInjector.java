/*
 * Wires the verification screen's views into a RegistVerfiyActivity instance. inject looks up each
 * view by resource id in source and stores it in the matching package-visible field of target. For
 * four of those views it also installs a click listener that forwards to an activity method. reset
 * nulls every field that inject set, so the activity must not touch these views after reset runs.
 * inject needs the activity's layout to be in place already, because every lookup is required.
 */
package com.brarelor.app.module.main.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class RegistVerfiyActivity$$ViewInjector<T extends RegistVerfiyActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView throws when the id is missing from source, naming the quoted field in
   * the message, so a layout lacking any of these ids stops injection at that view. The quoted
   * text is used only for that error, and castView casts the found view to the field's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.regist_login_parent, "field 'registLoginParent' and method 'clickInputDialog'");
    target.registLoginParent = finder.castView(view, R.id.regist_login_parent, "field 'registLoginParent'");
    // Tapping the background container passes the tapped view to clickInputDialog. The debouncing
    // listener drops clicks on any debounced view that arrive before the main thread has run the
    // re-enable step posted after the last accepted click, so a quick double tap runs the handler
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickInputDialog(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.verfiy_tip, "field 'verfiyTip'");
    target.verfiyTip = finder.castView(view, R.id.verfiy_tip, "field 'verfiyTip'");
    view = finder.findRequiredView(source, R.id.verfiry_line1, "field 'verfiryLine1'");
    target.verfiryLine1 = finder.castView(view, R.id.verfiry_line1, "field 'verfiryLine1'");
    view = finder.findRequiredView(source, R.id.verfiry_code1, "field 'verfiryCode1'");
    target.verfiryCode1 = finder.castView(view, R.id.verfiry_code1, "field 'verfiryCode1'");
    view = finder.findRequiredView(source, R.id.verfiry_line2, "field 'verfiryLine2'");
    target.verfiryLine2 = finder.castView(view, R.id.verfiry_line2, "field 'verfiryLine2'");
    view = finder.findRequiredView(source, R.id.verfiry_code2, "field 'verfiryCode2'");
    target.verfiryCode2 = finder.castView(view, R.id.verfiry_code2, "field 'verfiryCode2'");
    view = finder.findRequiredView(source, R.id.verfiry_line3, "field 'verfiryLine3'");
    target.verfiryLine3 = finder.castView(view, R.id.verfiry_line3, "field 'verfiryLine3'");
    view = finder.findRequiredView(source, R.id.verfiry_code3, "field 'verfiryCode3'");
    target.verfiryCode3 = finder.castView(view, R.id.verfiry_code3, "field 'verfiryCode3'");
    view = finder.findRequiredView(source, R.id.verfiry_line4, "field 'verfiryLine4'");
    target.verfiryLine4 = finder.castView(view, R.id.verfiry_line4, "field 'verfiryLine4'");
    view = finder.findRequiredView(source, R.id.verfiry_code4, "field 'verfiryCode4'");
    target.verfiryCode4 = finder.castView(view, R.id.verfiry_code4, "field 'verfiryCode4'");
    view = finder.findRequiredView(source, R.id.verfif_code_layout, "field 'verfifCodeLayout'");
    target.verfifCodeLayout = finder.castView(view, R.id.verfif_code_layout, "field 'verfifCodeLayout'");
    // The code button routes to clickSend, which starts the resend countdown shown in this same
    // verfifCodeBtn view.
    view = finder.findRequiredView(source, R.id.verfif_code_btn, "field 'verfifCodeBtn' and method 'clickSend'");
    target.verfifCodeBtn = finder.castView(view, R.id.verfif_code_btn, "field 'verfifCodeBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickSend(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_top_bar_left, "field 'btnTopBarLeft'");
    target.btnTopBarLeft = finder.castView(view, R.id.btn_top_bar_left, "field 'btnTopBarLeft'");
    // The back container carries the click listener, not btnTopBarLeft, and onBack finishes the
    // activity.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBack(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'btnTopBarRight'");
    target.btnTopBarRight = finder.castView(view, R.id.btn_top_bar_right, "field 'btnTopBarRight'");
    view = finder.findRequiredView(source, R.id.verfiry_code, "field 'verfiryCode'");
    target.verfiryCode = finder.castView(view, R.id.verfiry_code, "field 'verfiryCode'");
    // Unlike the other three handlers, sendButtonClicked takes no argument, so the clicked view is
    // not passed on here.
    view = finder.findRequiredView(source, R.id.send_btn, "field 'sendButton' and method 'sendButtonClicked'");
    target.sendButton = finder.castView(view, R.id.send_btn, "field 'sendButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sendButtonClicked();
        }
      });
  }

  /**
   * Releases the same set of view references that inject assigned, leaving the target holding
   * nulls. Listeners already set on the views themselves are not removed here.
   */
  @Override public void reset(T target) {
    target.registLoginParent = null;
    target.verfiyTip = null;
    target.verfiryLine1 = null;
    target.verfiryCode1 = null;
    target.verfiryLine2 = null;
    target.verfiryCode2 = null;
    target.verfiryLine3 = null;
    target.verfiryCode3 = null;
    target.verfiryLine4 = null;
    target.verfiryCode4 = null;
    target.verfifCodeLayout = null;
    target.verfifCodeBtn = null;
    target.btnTopBarLeft = null;
    target.back = null;
    target.txTopBar = null;
    target.btnTopBarRight = null;
    target.verfiryCode = null;
    target.sendButton = null;
  }
}
