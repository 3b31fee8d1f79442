/*
 * Binds the title text and the back area of a FunctionItroActivity. The back area is wired to
 * onClick and the top bar's left button to clickBack, and both of those close the screen. The left
 * button is required in the layout but is kept in no field, so reset clears only the two bound
 * fields.
 */
package com.brarelor.app.module.mine.layout;

import android.view.View;

import butterknife.ButterKnife;

import com.brarelor.app.R;

public class FunctionItroActivity$$ViewInjector<T extends FunctionItroActivity>
        implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target,
                                 Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tx_top_bar, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        target.onClick();
                    }
                });
        // Only the listener is attached; if this id is missing from the layout, inject fails.
        view = finder.findRequiredView(source, R.id.btn_top_bar_left, "method 'clickBack'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        target.clickBack();
                    }
                });
    }

    @Override public void reset(T target) {
        target.tvTitle = null;
        target.back = null;
    }
}
