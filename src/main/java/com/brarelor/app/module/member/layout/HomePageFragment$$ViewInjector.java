/*
 * Binds the fragment's top-bar text, right-hand button and arrivals list from a root view by
 * resource id, and sends taps on the button to onClickedScan. inject must run before those fields
 * are read. reset sets all three back to null so the fragment does not keep views after its view
 * is gone.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class HomePageFragment$$ViewInjector<T extends HomePageFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
        target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClickedScan'");
        target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
        // The listener goes on the found button view, so a click reaches target.onClickedScan.
        // DebouncingOnClickListener drops rapid repeat taps.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickedScan();
                    }
                });
        view = finder.findRequiredView(source, R.id.arrivals_list, "field 'arrivalsList'");
        target.arrivalsList = finder.castView(view, R.id.arrivals_list, "field 'arrivalsList'");
    }

    @Override public void reset(T target) {
        target.txTopBar = null;
        target.btnRight = null;
        target.arrivalsList = null;
    }
}
