/*
 * Binds views in GroupSendMsgActivity's layout to its fields. Clicks on back, btn_right and
 * add_msg are routed to the single onClick(View), which tells them apart by id. findRequiredView
 * fails with the given description when an id is missing, so the layout must contain all five ids.
 * reset clears the five field references again.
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

public class GroupSendMsgActivity$$ViewInjector<T extends GroupSendMsgActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    // Each listener is butterknife's debouncing listener, which passes the click on through
    // doClick to the shared target method.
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
    // The recycler view is bound as a field only and gets no click listener here. Its rows and
    // paging are set up by the activity.
    view = finder.findRequiredView(source, R.id.group_msg_recyclerView, "field 'msgRecyclerView'");
    target.msgRecyclerView = (UltimateRecyclerView) finder.castView(view, R.id.group_msg_recyclerView, "field 'msgRecyclerView'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.btnRight = null;
    target.addMsg = null;
    target.msgRecyclerView = null;
  }
}
