/*
 * Binds the four TextView fields of ShopFlowFragment to views in its inflated layout and later
 * clears them. inject looks up each id under source, casts the view and assigns the matching
 * field. reset sets all four fields back to null. The quoted field name passed with each lookup
 * names that field in the lookup's messages.
 */
package com.brarelor.app.module.data.layout;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarelor.app.R;

public class ShopFlowFragment$$ViewInjector<T extends ShopFlowFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.outside, "field 'outside'");
    target.outside = finder.castView(view, R.id.outside, "field 'outside'");
    view = finder.findRequiredView(source, R.id.inside_rates, "field 'insideRates'");
    target.insideRates = finder.castView(view, R.id.inside_rates, "field 'insideRates'");
    view = finder.findRequiredView(source, R.id.customer_price, "field 'customerPrice'");
    target.customerPrice = finder.castView(view, R.id.customer_price, "field 'customerPrice'");
    view = finder.findRequiredView(source, R.id.inside, "field 'inside'");
    target.inside = finder.castView(view, R.id.inside, "field 'inside'");
  }

  @Override public void reset(T target) {
    target.outside = null;
    target.insideRates = null;
    target.customerPrice = null;
    target.inside = null;
  }
}
