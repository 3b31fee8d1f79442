/*
 * Binds MonthSelectFragment's four view fields from its root view and routes both arrow buttons to
 * the fragment's onClick(View), which tells them apart by id. Each lookup fails, naming the field,
 * if the id is missing. reset, run from the fragment's onDestroyView, nulls all four.
 */
package com.sydania.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarelor.app.R;

public class MonthSelectFragment$$ViewInjector<T extends MonthSelectFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_last, "field 'btnLast' and method 'onClick'");
    target.btnLast = finder.castView(view, R.id.btn_last, "field 'btnLast'");
    // The listener is attached to the view just found and debounced, so a quick second tap is
    // ignored.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.show_year_view, "field 'showYearView'");
    target.showYearView = finder.castView(view, R.id.show_year_view, "field 'showYearView'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void reset(T target) {
    target.btnLast = null;
    target.showYearView = null;
    target.btnNext = null;
    target.viewpager = null;
  }
}
