/*
 * Binds MyCustomerSearchActivity's four views by id and wires its two clickable views. inject
 * looks up each required view in the source, casts it into the matching target field and attaches
 * click listeners. reset clears the fields again.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class MyCustomerSearchActivity$$ViewInjector<T extends com.brarelor.app.module.member.layout.MyCustomerSearchActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent and names the field in its message, so a
    // layout missing any of these ids fails at inject time.
    view = finder.findRequiredView(source, R.id.search_bar, "field 'searchBar'");
    target.searchBar = finder.castView(view, R.id.search_bar, "field 'searchBar'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores a tap that arrives while the previous one is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.shop_member_list, "field 'shopMemberList'");
    target.shopMemberList = finder.castView(view, R.id.shop_member_list, "field 'shopMemberList'");
    view = finder.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onClickedSearch'");
    target.searchButton = finder.castView(view, R.id.search_button, "field 'searchButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickedSearch();
      }
    });
  }

  @Override public void reset(T target) {
    target.searchBar = null;
    target.back = null;
    target.shopMemberList = null;
    target.searchButton = null;
  }
}
