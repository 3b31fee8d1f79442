/*
 * Binds the activity's views by id into its fields and wires their clicks. inject looks up each
 * required view in source through the Finder, casts it to the field's type and assigns it to
 * target, then attaches a DebouncingOnClickListener that calls the matching activity method. The
 * search bar gets only a listener and no field, so reset clears just the four view fields.
 */
package com.brarelor.app.module.Plan.Layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dropdownmenu.DropDownMenu;
import com.brarelor.app.R;

public class PlanSelCusActivity$$ViewInjector<T extends PlanSelCusActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    // The description names both the field and the method because one lookup serves both, and
    // findRequiredView puts this text in its failure message when the id is absent from the
    // layout.
    view = (View) finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClickedAddCustomer'");
    target.btnRight = (ImageButton) finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickedAddCustomer();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.back();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = (DropDownMenu) finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
    view = (View) finder.findRequiredView(source, R.id.search_bar, "method 'onClickedSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickedSearch();
        }
      });
  }

  @Override public void reset(T target) {
    target.txTopBar = null;
    target.btnRight = null;
    target.back = null;
    target.mDropDownMenu = null;
  }
}
