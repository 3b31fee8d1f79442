/*
 * Binds ShopGroupEditActivity's six view fields from its layout and sends clicks on the back area
 * and the confirm button to the activity's onClick. inject looks up each id through the Finder,
 * which rejects a missing required view, then casts the view to the field type and assigns it.
 * reset sets the same six fields back to null. The top-bar right button is bound as a field but
 * gets no click listener.
 */
package com.brarelor.app.module.shop.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class ShopGroupEditActivity$$ViewInjector<T extends com.brarelor.app.module.shop.layout.ShopGroupEditActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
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
    // Unlike in the shop editor, this button is only stored and is not wired to onClick.
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'btnTopBarRight'");
    target.btnTopBarRight = (TextView) finder.castView(view, R.id.btn_top_bar_right, "field 'btnTopBarRight'");
    view = finder.findRequiredView(source, R.id.group_name, "field 'groupName'");
    target.groupName = (EditText) finder.castView(view, R.id.group_name, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.phones, "field 'phones'");
    target.phones = (EditText) finder.castView(view, R.id.phones, "field 'phones'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = (TextView) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // The debouncing listener lets a quick double tap on confirm reach onClick only once, so one
    // burst of taps sends one submission.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clearing the fields drops the activity's references to its views when the binding is released.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.btnTopBarRight = null;
    target.groupName = null;
    target.phones = null;
    target.btnConfirm = null;
  }
}
