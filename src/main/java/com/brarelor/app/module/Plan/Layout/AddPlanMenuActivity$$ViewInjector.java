/*
 * Binds the add-plan menu screen's title text, back button and menu list to the activity's fields
 * by view id. It also routes back-button taps to the activity's onClick() through a debouncing
 * listener, which drops repeated taps that arrive too quickly. reset() nulls the same three fields
 * so the activity stops holding its views.
 */
package com.brarelor.app.module.Plan.Layout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class AddPlanMenuActivity$$ViewInjector<T extends AddPlanMenuActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
        target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
        // findRequiredView throws if the layout has no view with this id, so renaming an id in the
        // layout breaks injection at startup.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        ((android.view.View) view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    // The activity's onClick takes no arguments, so the tapped view is not passed
                    // on.
                    target.onClick(
                    );
                }
            });
        view = finder.findRequiredView(source, R.id.menu_list, "field 'menuList'");
        target.menuList = finder.castView(view, R.id.menu_list, "field 'menuList'");
    }

    @Override
    public void reset(T target) {
        target.txTopBar = null;
        target.back = null;
        target.menuList = null;
    }
}
