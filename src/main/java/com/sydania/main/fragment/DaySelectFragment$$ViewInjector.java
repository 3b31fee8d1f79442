/*
 * Binds DaySelectFragment's six view fields from the fragment's root view and sends clicks on the
 * last and next buttons to the fragment's onClick(View). inject finds each view by id and casts it
 * to its field's type. reset, which the fragment calls from onDestroyView, nulls all six so the
 * fragment holds no views after its view is gone.
 */
package com.sydania.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarelor.app.R;

public class DaySelectFragment$$ViewInjector<T extends DaySelectFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its message, if the id is not found in the view
    // passed as source.
    view = finder.findRequiredView(source, R.id.show_month_view, "field 'showMonthView'");
    target.showMonthView = finder.castView(view, R.id.show_month_view, "field 'showMonthView'");
    view = finder.findRequiredView(source, R.id.show_year_view, "field 'showYearView'");
    target.showYearView = finder.castView(view, R.id.show_year_view, "field 'showYearView'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.contentPager, "field 'mContentPager'");
    target.mContentPager = finder.castView(view, R.id.contentPager, "field 'mContentPager'");
    view = finder.findRequiredView(source, R.id.btn_last, "field 'btnLast' and method 'onClick'");
    target.btnLast = finder.castView(view, R.id.btn_last, "field 'btnLast'");
    // Both buttons share one handler that receives the clicked view, so onClick tells them apart
    // by id; the debouncing listener ignores a tap that follows another too quickly.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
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
  }

  @Override public void reset(T target) {
    target.showMonthView = null;
    target.showYearView = null;
    target.viewPager = null;
    target.mContentPager = null;
    target.btnLast = null;
    target.btnNext = null;
  }
}
