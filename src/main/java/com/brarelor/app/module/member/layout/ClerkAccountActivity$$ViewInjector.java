/*
 * Binds four views of the clerk account screen onto the activity's fields and hooks the back
 * view's click to the activity's back method; reset clears those fields again. Each view is looked
 * up with findRequiredView, which fails with the quoted field description when the id is missing,
 * and is then cast to the field's type.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class ClerkAccountActivity$$ViewInjector<T extends com.brarelor.app.module.member.layout.ClerkAccountActivity> implements ButterKnife.Injector<T>   {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.clerk_title, "field 'clerkTitle'");
        target.clerkTitle = (TextView) finder.castView(view, R.id.clerk_title, "field 'clerkTitle'");
        view = finder.findRequiredView(source, R.id.clerk_account_recyclerView, "field 'accountRecyclerView'");
        target.accountRecyclerView = (UltimateRecyclerView) finder.castView(view, R.id.clerk_account_recyclerView, "field 'accountRecyclerView'");
        view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
        target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
        target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been handled, so back runs once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.back();
            }
        });
    }

    /**
     * Runs through ButterKnife.reset from the activity's onDestroy, so the activity stops holding
     * views from the destroyed layout.
     */
    @Override public void reset(T target) {
        target.clerkTitle = null;
        target.accountRecyclerView = null;
        target.txTopBar = null;
        target.back = null;
    }
}
