/*
 * Wires WxEventTimeRangeActivity to its layout. inject stores each view in its activity field and
 * attaches debounced click listeners. Back calls onBack and the right button calls onSave. Both
 * the start and end date fields call the same onChooseDate, passing in the clicked view. reset
 * sets every injected field back to null.
 */
package com.brarelor.app.module.market.layout;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class WxEventTimeRangeActivity$$ViewInjector<T extends WxEventTimeRangeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent; the quoted text names the field and method for
    // that error.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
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
    view = finder.findRequiredView(source, R.id.start_time_text, "field 'startTimeText' and method 'onChooseDate'");
    target.startTimeText = finder.castView(view, R.id.start_time_text, "field 'startTimeText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // castParam turns the clicked view into the TextView that onChooseDate expects, so that
          // one method learns whether start or end was tapped.
          target.onChooseDate(
            finder.<TextView>castParam(p0, "doClick", 0, "onChooseDate", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.end_time_text, "field 'endTimeText' and method 'onChooseDate'");
    target.endTimeText = finder.castView(view, R.id.end_time_text, "field 'endTimeText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Same handler as the start field; only the view passed in differs, so the picked date
          // lands in the end field.
          target.onChooseDate(
            finder.<TextView>castParam(p0, "doClick", 0, "onChooseDate", 0)
          );
        }
      });
  }

  /**
   * Clears the field references only; click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.rightBtn = null;
    target.startTimeText = null;
    target.endTimeText = null;
  }
}
