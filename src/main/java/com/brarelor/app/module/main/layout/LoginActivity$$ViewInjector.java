/*
 * Binds LoginActivity's views and listeners through ButterKnife. inject looks up each required
 * view by resource id, casts three of them into the activity's fields and routes the submit and
 * agreement clicks and the checkbox changes to the matching activity methods. reset clears only
 * the three fields; the listeners stay attached to the views.
 */
package com.brarelor.app.module.main.layout;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // every id used here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.et_login_phonenum, "field 'phoneNumEdit'");
    target.phoneNumEdit = finder.castView(view, R.id.et_login_phonenum, "field 'phoneNumEdit'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'passwordEdit'");
    target.passwordEdit = finder.castView(view, R.id.et_login_password, "field 'passwordEdit'");
    view = finder.findRequiredView(source, R.id.btn_login_submit, "field 'loginBtn' and method 'clickSubmit'");
    target.loginBtn = finder.castView(view, R.id.btn_login_submit, "field 'loginBtn'");
    // DebouncingOnClickListener drops clicks that arrive right after one already handled, so rapid
    // taps reach clickSubmit once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickSubmit();
        }
      });
    view = finder.findRequiredView(source, R.id.read_tip_checkbox, "method 'checkBoxSelect'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.checkBoxSelect(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.user_aggrement_btn, "method 'clickAgreement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickAgreement();
        }
      });
  }

  @Override public void reset(T target) {
    target.phoneNumEdit = null;
    target.passwordEdit = null;
    target.loginBtn = null;
  }
}
