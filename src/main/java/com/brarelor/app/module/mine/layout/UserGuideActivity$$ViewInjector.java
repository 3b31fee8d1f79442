/*
 * Binds UserGuideActivity's title and back views by id and wires its two click handlers, then
 * reset clears the two fields again. inject must run after the content view is set, because
 * findRequiredView looks each id up in the source and fails if it is not there.
 */
package com.brarelor.app.module.mine.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class UserGuideActivity$$ViewInjector<T extends UserGuideActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tx_top_bar, "field 'tvTitle'");
    // One lookup serves both the field and the click binding, so the description names both and
    // appears in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.btn_top_bar_left, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack(
        );
      }
    });
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.back = null;
  }
}
