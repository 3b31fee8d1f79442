/*
 * Binds the title text and back views of MsgRuleActivity and connects two click targets. The back
 * view calls onClick(), and btn_top_bar_left, which has no field, calls clickBack().
 * findRequiredView fails with the description if an id is missing, and reset clears the two
 * fields.
 */
package com.brarelor.app.module.tools.layout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class MsgRuleActivity$$ViewInjector<T extends MsgRuleActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The target method takes no arguments, so the clicked view is not passed on.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_top_bar_left, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBack();
        }
      });
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.back = null;
  }
}
