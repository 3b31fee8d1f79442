/*
 * Binds AutoGroupSendMsgActivity's back, txTopBar, btnRight and msgList fields by view id, and
 * sends clicks on back, btn_right and add_msg to the activity's onClick. findRequiredView fails
 * with the quoted description when an id is missing from the source. reset clears the four fields
 * again.
 */
package com.brarelor.app.module.tools.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class AutoGroupSendMsgActivity$$ViewInjector<T extends com.brarelor.app.module.tools.layout.AutoGroupSendMsgActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text names the field and method, for the error raised if the view is
    // missing.
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = (View) finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = (ImageButton) finder.castView(view, R.id.btn_right, "field 'btnRight'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.msg_list, "field 'msgList'");
    target.msgList = (UltimateRecyclerView) finder.castView(view, R.id.msg_list, "field 'msgList'");
    // add_msg has no field; it is looked up only so its click can be routed.
    view = (View) finder.findRequiredView(source, R.id.add_msg, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void reset(T target) {
    // add_msg is not cleared here because no field holds it.
    target.back = null;
    target.txTopBar = null;
    target.btnRight = null;
    target.msgList = null;
  }
}
