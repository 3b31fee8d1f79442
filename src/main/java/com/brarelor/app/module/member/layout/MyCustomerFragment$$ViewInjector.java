/*
 * Binds the customer fragment's views by id and wires two of them to click handlers. inject looks
 * up each required view, casts it into the matching field of target, and attaches debounced
 * listeners for the add button and the search bar; reset clears the bound fields.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dropdownmenu.DropDownMenu;
import com.brarelor.app.R;

public class MyCustomerFragment$$ViewInjector<T extends com.brarelor.app.module.member.layout.MyCustomerFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookups are required, so a layout without the id fails here, and the description string
        // names the field or method involved.
        view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
        target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClickedAddCustomer'");
        target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
        // The view just bound to btnRight also gets a debounced listener, so quick repeat taps
        // call onClickedAddCustomer once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
              target.onClickedAddCustomer();
            }
          });
        view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft'");
        target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
        view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
        target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
        // search_bar is not stored in a field; only its click handler is attached.
        view = finder.findRequiredView(source, R.id.search_bar, "method 'onClickedSearch'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
              target.onClickedSearch();
            }
          });
      }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.txTopBar = null;
    target.btnRight = null;
    target.btnLeft = null;
    target.mDropDownMenu = null;
  }
}
