/*
 * Binds the device-add screen's views to the fields of a DeviceEditActivity and sends clicks on
 * the back area and the next-step button to its onClick. reset later clears those same fields.
 * Each view is looked up as required, so a layout that lacks any of these ids fails during inject.
 * The description string names the field in that failure message. Both listeners pass the clicked
 * view through, and onClick tells the two apart by id.
 */
package com.brarelor.app.module.mine.layout;

import android.view.View;

import butterknife.ButterKnife;

import com.brarelor.app.R;

public class DeviceEditActivity$$ViewInjector<T extends DeviceEditActivity>
        implements ButterKnife.Injector<T> {
    /**
     * Runs once the layout is inflated. Each lookup reuses the local view, so a listener must be
     * attached before view is reassigned to the next id.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target,
                                 Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener drops rapid repeat clicks, so one tap on back finishes the
        // screen only once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
        target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
        view = finder.findRequiredView(source, R.id.warn_info, "field 'warnInfo'");
        target.warnInfo = finder.castView(view, R.id.warn_info, "field 'warnInfo'");
        view = finder.findRequiredView(source, R.id.waning, "field 'waning'");
        target.waning = finder.castView(view, R.id.waning, "field 'waning'");
        view = finder.findRequiredView(source, R.id.id, "field 'id'");
        target.id = finder.castView(view, R.id.id, "field 'id'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.type, "field 'type'");
        target.type = finder.castView(view, R.id.type, "field 'type'");
        view = finder.findRequiredView(source, R.id.version, "field 'version'");
        target.version = finder.castView(view, R.id.version, "field 'version'");
        view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
        target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
        // Shares onClick with back, which works only because onClick switches on the view id it
        // receives.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Sets all nine bound fields to null so the activity no longer refers to its views; they stay
     * null until inject runs again.
     */
    @Override public void reset(T target) {
        target.back = null;
        target.txTopBar = null;
        target.warnInfo = null;
        target.waning = null;
        target.id = null;
        target.name = null;
        target.type = null;
        target.version = null;
        target.nextStep = null;
    }
}
