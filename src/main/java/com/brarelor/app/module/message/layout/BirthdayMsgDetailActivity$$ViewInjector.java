/*
 * Connects BirthdayMsgDetailActivity to its layout. inject looks up each required view by id and
 * casts it into the matching activity field. For back, btn_right and the three layout rows, it
 * also sets ButterKnife's debouncing click listener, which collapses rapid repeat taps and calls
 * the activity's handler. The activity's ButterKnife.inject(this) in onCreate runs inject, and
 * ButterKnife.reset in onDestroy runs reset. reset only nulls the six fields and leaves the
 * listeners in place.
 */
package com.brarelor.app.module.message.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

/**
 * View injection for com.brarelor.app.module.message.layout.BirthdayMsgDetailActivity
 */
@SuppressWarnings("ALL")
public class BirthdayMsgDetailActivity$$ViewInjector<T extends com.brarelor.app.module.message.layout.BirthdayMsgDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView raises an error using the given description when an id is missing, so the
     * layout must contain all nine ids used here.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
        // The same view is both stored in a field and given a click handler; the single lookup
        // serves both.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onBack();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClickedRightBtn'");
        target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClickedRightBtn();
                    }
                });
        view = finder.findRequiredView(source, R.id.activity_text, "field 'activityText'");
        target.activityText = finder.castView(view, R.id.activity_text, "field 'activityText'");
        view = finder.findRequiredView(source, R.id.msg_group_text, "field 'msgGroupText'");
        target.msgGroupText = finder.castView(view, R.id.msg_group_text, "field 'msgGroupText'");
        view = finder.findRequiredView(source, R.id.date_text, "field 'dateText'");
        target.dateText = finder.castView(view, R.id.date_text, "field 'dateText'");
        // The three layout rows only receive click handlers; no field keeps them.
        view = finder.findRequiredView(source, R.id.activity_layout, "method 'onActivityEdit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onActivityEdit();
                    }
                });
        view = finder.findRequiredView(source, R.id.msg_group_layout, "method 'onMsgTemplet'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onMsgTemplet();
                    }
                });
        view = finder.findRequiredView(source, R.id.date_layout, "method 'onDateEdit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onDateEdit();
                    }
                });
    }

    /**
     * Nulls exactly the six fields set in inject, matching the activity's onDestroy.
     */
    @Override public void reset(T target) {
        target.titleText = null;
        target.back = null;
        target.btnRight = null;
        target.activityText = null;
        target.msgGroupText = null;
        target.dateText = null;
    }
}
