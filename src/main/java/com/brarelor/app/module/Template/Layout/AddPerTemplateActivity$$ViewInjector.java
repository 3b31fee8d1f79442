/*
 * Binds AddPerTemplateActivity's views by resource id and wires its back and save buttons; inject
 * fills the five fields from a view source, and reset clears the same five fields.
 */
package com.brarelor.app.module.Template.Layout;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class AddPerTemplateActivity$$ViewInjector<T extends AddPerTemplateActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without this id fails at inject time with the quoted
    // field description in the error.
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // ButterKnife's debouncing listener drops a rapid repeat tap, so one burst of taps calls
    // back() once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    // The top-bar right button is both stored as barRight and wired to submit(), so a quick double
    // tap does not start two saves.
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'barRight' and method 'submit'");
    target.barRight = finder.castView(view, R.id.btn_top_bar_right, "field 'barRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'titleEt'");
    target.titleEt = finder.castView(view, R.id.title, "field 'titleEt'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentEt'");
    target.contentEt = finder.castView(view, R.id.content, "field 'contentEt'");
  }

  /**
   * Nulls each injected field so the activity no longer holds its views once it is torn down.
   */
  @Override public void reset(T target) {
    target.txTopBar = null;
    target.back = null;
    target.barRight = null;
    target.titleEt = null;
    target.contentEt = null;
  }
}
