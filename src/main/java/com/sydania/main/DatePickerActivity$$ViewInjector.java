/*
 * Binds DatePickerActivity's four view fields from its layout and wires two click handlers. inject
 * looks up each view by id, casts it to the field's type and stores it. The next step and back
 * buttons also get debounced listeners that call the activity's onClick and back. reset nulls the
 * same four fields.
 */
package com.sydania.main;

import android.view.View;

import butterknife.ButterKnife;

import com.brarelor.app.R;

public class DatePickerActivity$$ViewInjector<T extends DatePickerActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description, if the id is absent from the source, so
    // every id here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.revenue_tab, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.revenue_tab, "field 'tabHost'");
    view = finder.findRequiredView(source, R.id.revenue_fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.revenue_fragment_container, "field 'fragmentContainer'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    // The listener goes on the view just found, and debouncing ignores a tap that follows another
    // too quickly.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      }
    );
  }

  @Override public void reset(T target) {
    target.tabHost = null;
    target.fragmentContainer = null;
    target.nextStep = null;
    target.back = null;
  }
}
