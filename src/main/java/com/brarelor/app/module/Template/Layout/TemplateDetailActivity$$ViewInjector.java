/*
 * Binds TemplateDetailActivity's title bar, back button, right bar item and two text fields to
 * views found by id in the source, casting each one to its field type. Back clicks call the
 * target's back method through a debouncing listener. reset nulls all five fields, and the
 * activity calls it from onDestroy.
 */
package com.brarelor.app.module.Template.Layout;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class TemplateDetailActivity$$ViewInjector<T extends com.brarelor.app.module.Template.Layout.TemplateDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    // This view supplies both a field and a click method, so the listener is attached to it before
    // the shared variable is reused for the next id.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'barRight'");
    target.barRight = finder.castView(view, R.id.btn_top_bar_right, "field 'barRight'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleEt'");
    target.titleEt = finder.castView(view, R.id.title, "field 'titleEt'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentEt'");
    target.contentEt = finder.castView(view, R.id.content, "field 'contentEt'");
  }

  @Override public void reset(T target) {
    target.txTopBar = null;
    target.back = null;
    target.barRight = null;
    target.titleEt = null;
    target.contentEt = null;
  }
}
