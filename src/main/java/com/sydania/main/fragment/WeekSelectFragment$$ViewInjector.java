/*
 * Binds the views of a WeekSelectFragment to its annotated fields and wires its two arrow buttons
 * to its onClick. It then clears those fields again on reset. The fragment calls inject from
 * onCreateView and reset from onDestroyView, so its view fields are only non-null while its view
 * exists. inject looks up each id in the source, casts the view to the field's type and assigns
 * it.
 */
package com.sydania.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class WeekSelectFragment$$ViewInjector<T extends WeekSelectFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the layout. The quoted text names the
        // field (and the method, for buttons) in that failure message.
        view = finder.findRequiredView(source, R.id.show_month_view, "field 'showMonthView'");
        target.showMonthView = finder.castView(view, R.id.show_month_view, "field 'showMonthView'");
        view = finder.findRequiredView(source, R.id.show_year_view, "field 'showYearView'");
        target.showYearView = finder.castView(view, R.id.show_year_view, "field 'showYearView'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.contentPager, "field 'mContentPager'");
        target.mContentPager = finder.castView(view, R.id.contentPager, "field 'mContentPager'");
        // Each button is both a field and a click source. Its debouncing listener forwards to the
        // target's single onClick, which tells the two buttons apart by view id.
        view = finder.findRequiredView(source, R.id.btn_last, "field 'btnLast' and method 'onClick'");
        target.btnLast = finder.castView(view, R.id.btn_last, "field 'btnLast'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
    }

    /**
     * Nulls the same six fields that inject set. The click listeners stay attached to the views
     * themselves.
     */
    @Override public void reset(T target) {
        target.showMonthView = null;
        target.showYearView = null;
        target.viewPager = null;
        target.mContentPager = null;
        target.btnLast = null;
        target.btnNext = null;
    }
}
