/*
 * Binds the TimeRangeSelectActivity views by id and wires their clicks, all through debouncing
 * listeners: back to onBack, the right button to onSave, the four date fields to onClick(EditText)
 * and the two row layouts to onClick(View). reset clears the nine fields that inject assigns.
 */
package com.brarelor.app.module.message.layout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class TimeRangeSelectActivity$$ViewInjector<T extends TimeRangeSelectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and method only for the error findRequiredView raises when
    // the id is absent.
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
    // The two checkboxes get fields but no listener here; the activity attaches its own click
    // listeners to them in initView.
    view = finder.findRequiredView(source, R.id.reg_time_checkbox, "field 'regTimeCheckbox'");
    target.regTimeCheckbox = finder.castView(view, R.id.reg_time_checkbox, "field 'regTimeCheckbox'");
    view = finder.findRequiredView(source, R.id.visit_time_checkbox, "field 'visitTimeCheckbox'");
    target.visitTimeCheckbox = finder.castView(view, R.id.visit_time_checkbox, "field 'visitTimeCheckbox'");
    view = finder.findRequiredView(source, R.id.reg_start_count, "field 'regStartCount' and method 'onClick'");
    target.regStartCount = finder.castView(view, R.id.reg_start_count, "field 'regStartCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // castParam casts the clicked View to EditText so the call resolves to the
          // onClick(EditText) overload; passing p0 as a View would select onClick(View) instead.
          // The numbers and names only describe the parameters for its cast error message.
          target.onClick(
            finder.<EditText>castParam(p0, "doClick", 0, "onClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.reg_end_count, "field 'regEndCount' and method 'onClick'");
    target.regEndCount = finder.castView(view, R.id.reg_end_count, "field 'regEndCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            finder.<EditText>castParam(p0, "doClick", 0, "onClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.visit_start_count, "field 'visitStartCount' and method 'onClick'");
    target.visitStartCount = finder.castView(view, R.id.visit_start_count, "field 'visitStartCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            finder.<EditText>castParam(p0, "doClick", 0, "onClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.visit_end_count, "field 'visitEndCount' and method 'onClick'");
    target.visitEndCount = finder.castView(view, R.id.visit_end_count, "field 'visitEndCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            finder.<EditText>castParam(p0, "doClick", 0, "onClick", 0)
          );
        }
      });
    // These two layouts are looked up only to attach a listener; they have no field, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.reg_time_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Here p0 stays a View, so the onClick(View) overload runs, which toggles the matching
          // checkbox.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.visit_time_layout, "method 'onClick'");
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
   * Nulls each bound field; the listeners set in inject remain on the views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.rightBtn = null;
    target.regTimeCheckbox = null;
    target.visitTimeCheckbox = null;
    target.regStartCount = null;
    target.regEndCount = null;
    target.visitStartCount = null;
    target.visitEndCount = null;
  }
}
