/*
 * Fills a ManageFragment's title-bar fields from the view it inflated in onCreateView. Each of the
 * four manage buttons forwards its clicked view to the fragment's single onClick. The buttons
 * themselves are not kept in fields, so reset has only the two title-bar references to clear when
 * the fragment's view is destroyed.
 */
package com.brarelor.app.module.shop.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

/**
 * Binds the title bar views and routes the manage buttons to one handler.
 */
public class ManageFragment$$ViewInjector<T extends ManageFragment> implements ButterKnife.Injector<T> {
    /**
     * Every id here is required. The layout must contain all six, or inject fails before any later
     * view is bound.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_top_bar_left, "field 'btnTopBarLeft'");
        target.btnTopBarLeft = finder.castView(view, R.id.btn_top_bar_left, "field 'btnTopBarLeft'");
        view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
        target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
        // Passing the clicked view p0 through is what lets the shared onClick switch on its id.
        view = finder.findRequiredView(source, R.id.btn_manage_shop, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_manage_pos, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_manage_data, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_manage_traffic, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Called from the fragment's onDestroyView. Nulling the two fields releases the title-bar
     * views.
     */
    @Override public void reset(T target) {
        target.btnTopBarLeft = null;
        target.txTopBar = null;
    }
}
