/*
 * Wires the MsgNameEditActivity layout into that activity. inject looks up six views by id, stores
 * each in its field, and attaches click listeners to three of them: back calls onClick, the right
 * button calls onSave, and the date label calls onDateClick. reset sets the six fields back to
 * null.
 */
package com.brarelor.app.module.message.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class MsgNameEditActivity$$ViewInjector<T extends com.brarelor.app.module.message.layout.MsgNameEditActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, which in ButterKnife throws when the id is absent from the
   * source. The quoted text names the field or method in that error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    // The view found here is both stored as a field and used as the click target, so the one
    // lookup serves both.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener is ButterKnife's listener that drops rapid repeat taps, so a
    // double tap on back or save fires its handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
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
    view = finder.findRequiredView(source, R.id.group_item_title, "field 'groupItemTitle'");
    target.groupItemTitle = (TextView) finder.castView(view, R.id.group_item_title, "field 'groupItemTitle'");
    view = finder.findRequiredView(source, R.id.activity_edit, "field 'activityEdit'");
    target.activityEdit = (EditText) finder.castView(view, R.id.activity_edit, "field 'activityEdit'");
    // The label always gets its listener, but onDateClick acts only in the date and time modes.
    view = finder.findRequiredView(source, R.id.date_edit, "field 'dateEdit' and method 'onDateClick'");
    target.dateEdit = (TextView) finder.castView(view, R.id.date_edit, "field 'dateEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDateClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.rightBtn = null;
    target.groupItemTitle = null;
    target.activityEdit = null;
    target.dateEdit = null;
  }
}
