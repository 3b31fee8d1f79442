/*
 * Binds AccountActivity's four annotated view fields to their layout ids and wires the back and
 * add-account buttons to the activity's back() and addAccount() methods; reset clears the fields
 * again.
 */
package com.brarelor.app.module.shop.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class AccountActivity$$ViewInjector<T extends AccountActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call names its field in the message, so a layout that lacks one of
        // these ids fails at binding time with that name instead of later with a null view.
        view = finder.findRequiredView(source, R.id.list, "field 'accountListView'");
        target.accountListView = finder.castView(view, R.id.list, "field 'accountListView'");
        view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
        target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener drops rapid repeat clicks, so a quick double tap calls back()
        // only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.back();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'btnRight' and method 'addAccount'");
        target.btnRight = finder.castView(view, R.id.btn_top_bar_right, "field 'btnRight'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.addAccount();
                    }
                });
    }

    /**
     * Reached through ButterKnife.reset in onDestroy; nulling the views drops the activity's
     * references to them.
     */
    @Override public void reset(T target) {
        target.accountListView = null;
        target.txTopBar = null;
        target.back = null;
        target.btnRight = null;
    }
}
