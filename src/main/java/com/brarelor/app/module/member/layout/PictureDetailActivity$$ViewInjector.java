/*
 * Binds PictureDetailActivity's picture view: it is stored on target, a tap calls target.back and
 * a long press calls target.downLoad.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class PictureDetailActivity$$ViewInjector<T extends PictureDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.picture, "field 'picture', method 'back', and method 'downLoad'");
    target.picture = finder.castView(view, R.id.picture, "field 'picture'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(View p0) {
          // The boolean from downLoad is passed back to Android; true marks the long press as
          // consumed, so it does not also count as a tap.
          return target.downLoad();
        }
      });
  }

  @Override public void reset(T target) {
    target.picture = null;
  }
}
