/*
 * Binds the four view fields of MsgListActivity to views in its layout and sends clicks on the
 * back and right buttons to its onClick. inject runs from ButterKnife.inject in onCreate, before
 * the activity touches any of these fields. reset sets the same four fields back to null when
 * ButterKnife.reset runs in onDestroy.
 */
package com.brarelor.app.module.message.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class MsgListActivity$$ViewInjector<T extends com.brarelor.app.module.message.layout.MsgListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so a renamed id makes inject fail at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    // Both listeners call the same onClick, which tells back and btnRight apart by view id; the
    // debouncing wrapper drops clicks that arrive in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = (ImageButton) finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.msg_send_recyclerView, "field 'msgRecyclerView'");
    target.msgRecyclerView = (UltimateRecyclerView) finder.castView(view, R.id.msg_send_recyclerView, "field 'msgRecyclerView'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.btnRight = null;
    target.msgRecyclerView = null;
  }
}
