/*
 * Binds the views of MemberArriNoticeActivity's layout into its annotated fields and wires three
 * of them to its click handlers. inject looks up each required view in source by resource id,
 * casts it to the field's type and assigns it to the target. reset sets all eight of those fields
 * back to null. The description string passed with each lookup only labels that binding in error
 * messages.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class MemberArriNoticeActivity$$ViewInjector<T extends com.brarelor.app.module.member.layout.MemberArriNoticeActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The one view local is reused for every lookup, so each setOnClickListener must come
        // right after the lookup of its own id and before the next one.
        View view;
        view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
        target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClickedScan'");
        target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so a double tap does not start the scan activity twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClickedScan();
                    }
                });
        // The field named btnLeft is bound to the id back, and a click on it finishes the activity
        // through goback.
        view = finder.findRequiredView(source, R.id.back, "field 'btnLeft' and method 'goback'");
        target.btnLeft = finder.castView(view, R.id.back, "field 'btnLeft'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.goback();
                    }
                });
        view = finder.findRequiredView(source, R.id.shop_container, "field 'shopContainer'");
        target.shopContainer = finder.castView(view, R.id.shop_container, "field 'shopContainer'");
        view = finder.findRequiredView(source, R.id.shops, "field 'shops'");
        target.shops = finder.castView(view, R.id.shops, "field 'shops'");
        view = finder.findRequiredView(source, R.id.arrivals_list, "field 'arrivalsList'");
        target.arrivalsList = finder.castView(view, R.id.arrivals_list, "field 'arrivalsList'");
        view = finder.findRequiredView(source, R.id.btn_member_manage, "field 'btnMemberManage' and method 'onClickMemberManage'");
        target.btnMemberManage = finder.castView(view, R.id.btn_member_manage, "field 'btnMemberManage'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClickMemberManage();
                    }
                });
        view = finder.findRequiredView(source, R.id.arrivals, "field 'arrivalsText'");
        target.arrivalsText = finder.castView(view, R.id.arrivals, "field 'arrivalsText'");
    }

    @Override
    public void reset(T target) {
        target.txTopBar = null;
        target.btnRight = null;
        target.btnLeft = null;
        target.shopContainer = null;
        target.shops = null;
        target.arrivalsList = null;
        target.btnMemberManage = null;
        target.arrivalsText = null;
    }
}
