/*
 * Binds ActivityDetailActivity's views and click handlers. inject looks up each view in source,
 * casts it into the target's field and wires clicks to the target's methods, while reset clears
 * the stored fields. inject must run after the content layout is set, because every lookup is
 * required and fails if its id is absent.
 */
package com.brarelor.app.module.Activity.Layout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class ActivityDetailActivity$$ViewInjector<T extends ActivityDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field and method, and is used in the error if the view is
    // missing.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Back goes to the no-argument onClick() and the send button below to onClick(View); the
    // debouncing listener drops taps that come in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.activity_name, "field 'activityNameTv'");
    target.activityNameTv = finder.castView(view, R.id.activity_name, "field 'activityNameTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.share_times_tv, "field 'shareTimesTv'");
    target.shareTimesTv = finder.castView(view, R.id.share_times_tv, "field 'shareTimesTv'");
    // The send and preview buttons only get listeners, not fields, so reset has nothing of theirs
    // to clear.
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.preview_btn, "method 'onClickedPreview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickedPreview();
        }
      });
  }

  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.activityNameTv = null;
    target.timeTv = null;
    target.shareTimesTv = null;
  }
}
