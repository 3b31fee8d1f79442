/*
 * Looks up the views of ChooseCountActivity from a layout source, stores them in its
 * package-visible fields, and wires two click handlers. inject must run after the content view
 * exists, because every lookup is required. reset clears the same ten fields afterwards.
 */
package com.brarelor.app.module.message.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

/**
 * Implements the ButterKnife.Injector contract, so ButterKnife.inject(activity) and
 * ButterKnife.reset(activity) dispatch here for ChooseCountActivity and its subclasses.
 */
public class ChooseCountActivity$$ViewInjector<T extends ChooseCountActivity> implements ButterKnife.Injector<T> {
    /**
     * Each required lookup throws with a message naming the field if the id is absent from the
     * source, so a layout missing any of these ten ids stops injection at that point.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
        target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener ignores clicks that arrive before it re-enables itself, so a
        // quick double tap does not call onBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
        target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
        // The right button both fills rightBtn and triggers onSave, which checks the counts and
        // returns them to the caller.
        view = (View) finder.findRequiredView(source, R.id.btn_right, "field 'rightBtn' and method 'onSave'");
        target.rightBtn = (ImageButton) finder.castView(view, R.id.btn_right, "field 'rightBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSave();
            }
        });
        // The three radio buttons and four text fields are plain bindings with no listeners; the
        // activity attaches its own text watchers after injection.
        view = (View) finder.findRequiredView(source, R.id.type2, "field 'type2'");
        target.type2 = (RadioButton) finder.castView(view, R.id.type2, "field 'type2'");
        view = (View) finder.findRequiredView(source, R.id.type1, "field 'type1'");
        target.type1 = (RadioButton) finder.castView(view, R.id.type1, "field 'type1'");
        view = (View) finder.findRequiredView(source, R.id.type3, "field 'type3'");
        target.type3 = (RadioButton) finder.castView(view, R.id.type3, "field 'type3'");
        view = (View) finder.findRequiredView(source, R.id.start_count2, "field 'startCount2'");
        target.startCount2 = (EditText) finder.castView(view, R.id.start_count2, "field 'startCount2'");
        view = (View) finder.findRequiredView(source, R.id.end_count2, "field 'endCount2'");
        target.endCount2 = (EditText) finder.castView(view, R.id.end_count2, "field 'endCount2'");
        view = (View) finder.findRequiredView(source, R.id.start_count1, "field 'startCount1'");
        target.startCount1 = (EditText) finder.castView(view, R.id.start_count1, "field 'startCount1'");
        view = (View) finder.findRequiredView(source, R.id.start_count3, "field 'startCount3'");
        target.startCount3 = (EditText) finder.castView(view, R.id.start_count3, "field 'startCount3'");
    }

    /**
     * Nulls every field that inject sets, so the activity holds no view references once reset; the
     * click listeners remain attached to the views themselves.
     */
    public void reset(T target) {
        target.back = null;
        target.txTopBar = null;
        target.rightBtn = null;
        target.type2 = null;
        target.type1 = null;
        target.type3 = null;
        target.startCount2 = null;
        target.endCount2 = null;
        target.startCount1 = null;
        target.startCount3 = null;
    }
}
