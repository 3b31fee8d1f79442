/*
 * Connects the tag picker's views to MemberTagSelectActivity through ButterKnife's Finder: each id
 * is found, cast to the field's type and stored on the target. Taps on back call onClick and taps
 * on btn_right call onClickDetele, each through a debouncing listener. reset clears the four view
 * fields, and the activity calls it from onDestroy.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class MemberTagSelectActivity$$ViewInjector<T extends MemberTagSelectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a source without one of these ids makes inject fail, with the
    // quoted text naming the field.
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tag_manage_recyclerView, "field 'tagRecyclerView'");
    target.tagRecyclerView = finder.castView(view, R.id.tag_manage_recyclerView, "field 'tagRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'rightBtn' and method 'onClickDetele'");
    target.rightBtn = finder.castView(view, R.id.btn_right, "field 'rightBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickDetele();
        }
      });
  }

  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.tagRecyclerView = null;
    target.rightBtn = null;
  }
}
