/*
 * Binds the search screen's four views into the activity's fields and wires back and search to
 * click handlers; ButterKnife calls inject once the layout is set, and calls reset to release the
 * views. Each lookup uses findRequiredView, which throws if the id is absent from the layout, and
 * the quoted string names the field or method in that error.
 */
package com.brarelor.app.module.Plan.Layout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class PlanSelCusSearchActivity$$ViewInjector<T extends PlanSelCusSearchActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_bar, "field 'searchBar'");
        target.searchBar = finder.castView(view, R.id.search_bar, "field 'searchBar'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // Clicks on back go through DebouncingOnClickListener, which drops a repeat click that
        // arrives before the previous one is handled, then call onClick with no view argument.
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

    /**
     * Nulls each bound field so the activity stops holding its views; they must not be used again
     * until the next inject.
     */
    @Override public void reset(T target) {
        target.searchBar = null;
        target.back = null;
        target.shopMemberList = null;
        target.searchButton = null;
    }
}
