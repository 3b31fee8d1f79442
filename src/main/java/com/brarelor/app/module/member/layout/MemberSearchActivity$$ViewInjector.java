/*
 * Binds the search screen's views to the fields of MemberSearchActivity and wires its two click
 * handlers, using ButterKnife's Finder to look up each id in the source and cast it to the field's
 * type. inject fills searchBar, back, shopMemberList, shopName and searchButton, and forwards taps
 * on back and searchButton through debouncing listeners to onClick and onClickedSearch. reset
 * nulls the same five fields so the activity stops holding the views.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class MemberSearchActivity$$ViewInjector<T extends MemberSearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.search_bar, "field 'searchBar'");
    target.searchBar = finder.castView(view, R.id.search_bar, "field 'searchBar'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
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
    target.shopName = null;
    target.searchButton = null;
  }
}
