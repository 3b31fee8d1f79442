/*
 * Binds MsgCenterActivity's title text, back button and right-hand top-bar button to views by id,
 * and sets click handlers on the last two. Each handler is a DebouncingOnClickListener, which
 * drops rapid repeat taps, and calls the activity's back() or newAnnounce(). reset nulls the three
 * fields.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class MsgCenterActivity$$ViewInjector<T extends com.brarelor.app.module.member.layout.MsgCenterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    // The right-hand button is bound and given its listener even when initViews later hides it. A
    // view set to GONE receives no taps, so newAnnounce then never runs.
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'txTopBarright' and method 'newAnnounce'");
    target.txTopBarright = finder.castView(view, R.id.btn_top_bar_right, "field 'txTopBarright'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.newAnnounce();
        }
      });
  }

  @Override public void reset(T target) {
    target.txTopBar = null;
    target.back = null;
    target.txTopBarright = null;
  }
}
