/*
 * Binds MyInfoActivity's three password fields, back button and title into its fields, and wires
 * two debounced click paths. back calls the onClick with no parameters, while btn_send, which has
 * no field, calls onClick with the tapped view.
 */
package com.brarelor.app.module.mine.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class MyInfoActivity$$ViewInjector<T extends com.brarelor.app.module.mine.layout.MyInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.old_pwd_edit, "field 'oldPwdEdit'");
    target.oldPwdEdit = finder.castView(view, R.id.old_pwd_edit, "field 'oldPwdEdit'");
    view = finder.findRequiredView(source, R.id.new_pwd_edit, "field 'newPwdEdit'");
    target.newPwdEdit = finder.castView(view, R.id.new_pwd_edit, "field 'newPwdEdit'");
    view = finder.findRequiredView(source, R.id.again_new_pwd_edit, "field 'againNewPwdEdit'");
    target.againNewPwdEdit = finder.castView(view, R.id.again_new_pwd_edit, "field 'againNewPwdEdit'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Back is routed to the overload without parameters, which just finishes the screen.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    // Only a listener is attached here, so btn_send is reachable only through the view passed to
    // onClick.
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the five bound fields; btn_send has no field to clear.
   */
  @Override public void reset(T target) {
    target.oldPwdEdit = null;
    target.newPwdEdit = null;
    target.againNewPwdEdit = null;
    target.back = null;
    target.txTopBar = null;
  }
}
