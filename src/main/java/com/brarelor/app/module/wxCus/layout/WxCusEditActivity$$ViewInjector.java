/*
 * Binds the edit screen's views to the activity's fields and wires up its clicks. inject looks up
 * each required view by resource ID in the source, casts it to the field's type and stores it on
 * the target. The back button, the top-bar right button and the avatar edit icon each get a
 * debouncing listener that passes the clicked view to target.onClick, which then switches on the
 * view ID. reset nulls all six fields so the activity no longer holds the views.
 */
package com.brarelor.app.module.wxCus.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WxCusEditActivity$$ViewInjector<T extends com.brarelor.app.module.wxCus.layout.WxCusEditActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the description string names the field and method so the error
    // identifies which binding lacks its view.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'btnTopBarRight' and method 'onClick'");
    target.btnTopBarRight = (TextView) finder.castView(view, R.id.btn_top_bar_right, "field 'btnTopBarRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_line, "field 'topBarLine'");
    // topBarLine is declared as a plain View, so it is stored without a cast.
    target.topBarLine = view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = (CircleImageView) finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.head_edit, "field 'headEdit' and method 'onClick'");
    target.headEdit = (ImageView) finder.castView(view, R.id.head_edit, "field 'headEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.btnTopBarRight = null;
    target.topBarLine = null;
    target.head = null;
    target.headEdit = null;
  }
}
