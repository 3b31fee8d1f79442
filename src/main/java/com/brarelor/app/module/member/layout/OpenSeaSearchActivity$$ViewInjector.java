/*
 * Binds OpenSeaSearchActivity's views and click handlers. inject looks up five required views by
 * id in source, casts each one to its field's type and stores it on target. It then hooks the back
 * and search views to target.onClick and target.onClickedSearch. reset clears the same five fields
 * so the activity no longer holds the views.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class OpenSeaSearchActivity$$ViewInjector<T extends OpenSeaSearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain every one of these ids.
    view = finder.findRequiredView(source, R.id.search_bar, "field 'searchBar'");
    target.searchBar = finder.castView(view, R.id.search_bar, "field 'searchBar'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops repeat taps that arrive while one click is still being
    // handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.shop_member_list, "field 'shopMemberList'");
    target.shopMemberList = finder.castView(view, R.id.shop_member_list, "field 'shopMemberList'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onClickedSearch'");
    target.searchButton = finder.castView(view, R.id.search_button, "field 'searchButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickedSearch();
        }
      });
  }

  @Override public void reset(T target) {
    target.searchBar = null;
    target.back = null;
    target.shopMemberList = null;
    target.shopName = null;
    target.searchButton = null;
  }
}
