/*
 * Binds the views and click handlers of MsgContentEditActivity. inject looks up each required view
 * in the source by id, casts it into the matching field of the target, and wires the back, save
 * and send/template buttons to the target's methods. reset later clears those same fields. The
 * activity calls inject right after setting its content view and calls reset from onDestroy, so
 * the fields hold views only between those two calls.
 */
package com.brarelor.app.module.message.layout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class MsgContentEditActivity$$ViewInjector<T extends MsgContentEditActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the source,
    // so every view listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.msg_templet_recyclerView, "field 'msgTempletRecyclerView'");
    target.msgTempletRecyclerView = finder.castView(view, R.id.msg_templet_recyclerView, "field 'msgTempletRecyclerView'");
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // on back calls the target's back method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClickSaveButton'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    // The same debounced wiring is used here, and the target's save handler acts only in the
    // group, visit and birthday modes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickSaveButton();
      }
    });
    view = finder.findRequiredView(source, R.id.send_msg_edit, "field 'msgEdit'");
    target.msgEdit = finder.castView(view, R.id.send_msg_edit, "field 'msgEdit'");
    view = finder.findRequiredView(source, R.id.msg_templet_button, "field 'msgTempletButton' and method 'onClickMsgTempletButton'");
    target.msgTempletButton = finder.castView(view, R.id.msg_templet_button, "field 'msgTempletButton'");
    // This one button serves as the send button in member mode, and the target's handler ignores
    // clicks in every other mode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickMsgTempletButton();
      }
    });
    view = finder.findRequiredView(source, R.id.msg_button_layout, "field 'msgButtonLayout'");
    target.msgButtonLayout = finder.castView(view, R.id.msg_button_layout, "field 'msgButtonLayout'");
    view = finder.findRequiredView(source, R.id.name_num_layout, "field 'name_num_layout'");
    target.name_num_layout = finder.castView(view, R.id.name_num_layout, "field 'name_num_layout'");
    view = finder.findRequiredView(source, R.id.receive_name, "field 'receiveNameView'");
    target.receiveNameView = finder.castView(view, R.id.receive_name, "field 'receiveNameView'");
    view = finder.findRequiredView(source, R.id.receive_num, "field 'receiveNumView'");
    target.receiveNumView = finder.castView(view, R.id.receive_num, "field 'receiveNumView'");
  }

  /**
   * Clears each field that inject set, so the destroyed activity no longer holds view references;
   * the click listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.msgTempletRecyclerView = null;
    target.txTopBar = null;
    target.back = null;
    target.btnRight = null;
    target.msgEdit = null;
    target.msgTempletButton = null;
    target.msgButtonLayout = null;
    target.name_num_layout = null;
    target.receiveNameView = null;
    target.receiveNumView = null;
  }
}
