/*
 * Wires the MsgSendLimitActivity layout into that activity. inject stores the header views and
 * five radio buttons in their fields. Back and save are bound to onBack and onSave. Five row
 * layouts, each with no field of its own, are bound to one shared handler, onClickedItem, which
 * receives the tapped row. reset sets the eight stored fields back to null.
 */
package com.brarelor.app.module.message.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class MsgSendLimitActivity$$ViewInjector<T extends com.brarelor.app.module.message.layout.MsgSendLimitActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes inject throw. Lookup
   * order has no effect on the result.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'rightBtn' and method 'onSave'");
    target.rightBtn = (ImageButton) finder.castView(view, R.id.btn_right, "field 'rightBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSave();
        }
      });
    // type2 is bound before type1 simply because the activity declares its fields in that order.
    view = finder.findRequiredView(source, R.id.type2, "field 'type2'");
    target.type2 = (RadioButton) finder.castView(view, R.id.type2, "field 'type2'");
    view = finder.findRequiredView(source, R.id.type1, "field 'type1'");
    target.type1 = (RadioButton) finder.castView(view, R.id.type1, "field 'type1'");
    view = finder.findRequiredView(source, R.id.type3, "field 'type3'");
    target.type3 = (RadioButton) finder.castView(view, R.id.type3, "field 'type3'");
    view = finder.findRequiredView(source, R.id.type4, "field 'type4'");
    target.type4 = (RadioButton) finder.castView(view, R.id.type4, "field 'type4'");
    view = finder.findRequiredView(source, R.id.type5, "field 'type5'");
    target.type5 = (RadioButton) finder.castView(view, R.id.type5, "field 'type5'");
    // The row layouts are looked up only to attach listeners and are never stored, which is why
    // reset does not touch them.
    view = finder.findRequiredView(source, R.id.type1_layout, "method 'onClickedItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The tapped view p0 is passed through so that onClickedItem can switch on its id and
          // check the matching radio button. All five rows share this path.
          target.onClickedItem(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.type2_layout, "method 'onClickedItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickedItem(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.type3_layout, "method 'onClickedItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickedItem(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.type4_layout, "method 'onClickedItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickedItem(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.type5_layout, "method 'onClickedItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickedItem(p0);
        }
      });
  }

  /**
   * Only the stored fields are cleared. The listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.rightBtn = null;
    target.type2 = null;
    target.type1 = null;
    target.type3 = null;
    target.type4 = null;
    target.type5 = null;
  }
}
