/*
 * Binds the views of a CountMsgEditActivity layout to the activity's fields and connects four
 * clickable views to its handler methods, then clears those fields again in reset. inject looks up
 * each id through the Finder against the given source and casts the view into the matching field.
 * For clickable ids it also attaches a DebouncingOnClickListener that forwards the click to the
 * target method. The count_moban_layout view only gets a click listener for onMsgTemplet and is
 * stored in no field, so reset has nothing to clear for it. Every lookup is required, so inject
 * needs a source whose layout already contains all these ids.
 */
package com.brarelor.app.module.tools.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

/**
 * Implements ButterKnife's Injector for the activity type or any subclass of it, so that
 * ButterKnife.inject on such an activity runs the bindings below.
 */
public class CountMsgEditActivity$$ViewInjector<T extends CountMsgEditActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each setOnClickListener call applies to
        // whichever view was found last. A listener block must therefore stay directly after its
        // own lookup, or the click would land on the wrong view.
        View view;
        // findRequiredView fails with an error that includes this description text when the id is
        // absent from the layout, instead of leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.back,
                "field 'back' and method 'onClickFinish'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener drops repeat clicks that arrive before it re-arms itself, so a
        // quick double tap on back reaches onClickFinish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClickFinish();
            }
        });
        // A plain field with no click handler: only the lookup and the cast are needed.
        view = (View) finder.findRequiredView(source, R.id.tx_top_bar,
                "field 'txTopBar'");
        target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
        view = (View) finder.findRequiredView(source, R.id.shop_container,
                "field 'shopContainer'");
        target.shopContainer = finder.castView(view, R.id.shop_container, "field 'shopContainer'");
        view = (View) finder.findRequiredView(source, R.id.add_shop,
                "field 'addShop' and method 'onClickAddShop'");
        target.addShop = finder.castView(view, R.id.add_shop, "field 'addShop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClickAddShop();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.type1,
                "field 'type1'");
        target.type1 = finder.castView(view, R.id.type1, "field 'type1'");
        view = (View) finder.findRequiredView(source, R.id.type2,
                "field 'type2'");
        target.type2 = finder.castView(view, R.id.type2, "field 'type2'");
        view = (View) finder.findRequiredView(source, R.id.type3,
                "field 'type3'");
        target.type3 = finder.castView(view, R.id.type3, "field 'type3'");
        view = (View) finder.findRequiredView(source, R.id.start_count3,
                "field 'startCount3'");
        target.startCount3 = finder.castView(view, R.id.start_count3, "field 'startCount3'");
        view = (View) finder.findRequiredView(source, R.id.count_msg_edit_text,
                "field 'countMsgEditText'");
        target.countMsgEditText = finder.castView(view, R.id.count_msg_edit_text,
                "field 'countMsgEditText'");
        view = (View) finder.findRequiredView(source, R.id.start_count2,
                "field 'startCount2'");
        target.startCount2 = finder.castView(view, R.id.start_count2, "field 'startCount2'");
        view = (View) finder.findRequiredView(source, R.id.end_count2,
                "field 'endCount2'");
        target.endCount2 = finder.castView(view, R.id.end_count2, "field 'endCount2'");
        view = (View) finder.findRequiredView(source, R.id.start_count1,
                "field 'startCount1'");
        target.startCount1 = finder.castView(view, R.id.start_count1, "field 'startCount1'");
        view = (View) finder.findRequiredView(source, R.id.add_msg,
                "field 'addMsg' and method 'onClickAddMsg'");
        target.addMsg = finder.castView(view, R.id.add_msg, "field 'addMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClickAddMsg();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.msg_rule,
                "field 'msgRule' and method 'onClick'");
        target.msgRule = finder.castView(view, R.id.msg_rule, "field 'msgRule'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick();
            }
        });
        // This view is bound for its click only; it gets a listener but no field on the target.
        view = (View) finder.findRequiredView(source, R.id.count_moban_layout,
                "method 'onMsgTemplet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onMsgTemplet();
            }
        });
    }

    /**
     * Nulls every field that inject assigned, so the activity no longer holds those views.
     * Listeners already set on the views are not removed.
     */
    @Override
    public void reset(T target) {
        target.back = null;
        target.txTopBar = null;
        target.shopContainer = null;
        target.addShop = null;
        target.type1 = null;
        target.type2 = null;
        target.type3 = null;
        target.startCount3 = null;
        target.countMsgEditText = null;
        target.startCount2 = null;
        target.endCount2 = null;
        target.startCount1 = null;
        target.addMsg = null;
        target.msgRule = null;
    }
}
