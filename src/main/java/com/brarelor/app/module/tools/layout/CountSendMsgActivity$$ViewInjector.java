/*
 * Binds views in the activity's layout to fields on CountSendMsgActivity and connects its click
 * handling, so the activity can use back, txTopBar, btnRight, addMsg and msgList as soon as
 * ButterKnife.inject returns. Each lookup goes through findRequiredView, which fails with the
 * given description if the layout lacks that id. Clicks on four views all reach the single
 * target.onClick(View), which tells them apart by id. reset clears the five field references
 * again.
 */
package com.brarelor.app.module.tools.layout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class CountSendMsgActivity$$ViewInjector<T extends CountSendMsgActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    // Each listener is butterknife's debouncing listener, which passes the click on through
    // doClick. All four clickable views share the same target method, so onClick must switch on
    // the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = (ImageButton) finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_msg, "field 'addMsg' and method 'onClick'");
    target.addMsg = (Button) finder.castView(view, R.id.add_msg, "field 'addMsg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.msg_list, "field 'msgList'");
    target.msgList = (UltimateRecyclerView) finder.castView(view, R.id.msg_list, "field 'msgList'");
    // btn_top_bar_right is looked up only to attach a click listener and has no field, so reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.btnRight = null;
    target.addMsg = null;
    target.msgList = null;
  }
}
