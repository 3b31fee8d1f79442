/*
 * Wires WxEventTimeEditActivity to its layout. inject finds each view by id, stores it in the
 * matching activity field and attaches debounced click listeners, so rapid repeat taps don't fire
 * twice. Back calls onBack, the right button calls onSave and the time field calls onDateClick.
 * reset sets every injected field back to null.
 */
package com.brarelor.app.module.market.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class WxEventTimeEditActivity$$ViewInjector<T extends WxEventTimeEditActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout; the quoted text names the
    // field, and the method when there is one, for that error.
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The field is assigned before the listener is set, so the activity already holds the view
    // when the click handler can first run.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'rightBtn' and method 'onSave'");
    target.rightBtn = finder.castView(view, R.id.btn_right, "field 'rightBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSave();
        }
      });
    view = finder.findRequiredView(source, R.id.group_item_title, "field 'groupItemTitle'");
    target.groupItemTitle = finder.castView(view, R.id.group_item_title, "field 'groupItemTitle'");
    view = finder.findRequiredView(source, R.id.activity_edit, "field 'activityEdit'");
    target.activityEdit = finder.castView(view, R.id.activity_edit, "field 'activityEdit'");
    view = finder.findRequiredView(source, R.id.date_edit, "field 'dateEdit' and method 'onDateClick'");
    target.dateEdit = finder.castView(view, R.id.date_edit, "field 'dateEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDateClick();
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set in inject stay attached to their views.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.rightBtn = null;
    target.groupItemTitle = null;
    target.activityEdit = null;
    target.dateEdit = null;
  }
}
