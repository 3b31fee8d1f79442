/*
 * Binds the views of a TagManageActivity to its fields, hooks three of them to its click methods,
 * and clears those fields again on reset. inject finds each required view in source through the
 * finder and casts it to the field's type. For back, add_category_layout and btn_right it also
 * attaches a DebouncingOnClickListener that calls onClick, addCategory or onClickDetele on the
 * target. reset nulls the same seven fields so the target holds no view references afterwards.
 */
package com.brarelor.app.module.tools.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class TagManageActivity$$ViewInjector<T extends com.brarelor.app.module.tools.layout.TagManageActivity> implements ButterKnife.Injector<T> {
    /**
     * The local view is reused for every lookup, so each setOnClickListener call applies to the
     * view found just before it; the quoted description names the field and method in the error
     * ButterKnife raises when an id is missing from the layout.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
        target.titleText = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
        // At this point view is the back layout, so its debounced listener calls the activity's
        // onClick and a burst of repeated taps is collapsed.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick();
                    }
                });
        // The add-category row is both stored and made clickable here; the activity later toggles
        // setClickable on this same view to block the handler in delete mode.
        view = (View) finder.findRequiredView(source, R.id.add_category_layout, "field 'addCategoryLayout' and method 'addCategory'");
        target.addCategoryLayout = (LinearLayout) finder.castView(view, R.id.add_category_layout, "field 'addCategoryLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.addCategory();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.category_title, "field 'categoryTitleView'");
        target.categoryTitleView = (TextView) finder.castView(view, R.id.category_title, "field 'categoryTitleView'");
        view = (View) finder.findRequiredView(source, R.id.category_title_img, "field 'categoryTitleImg'");
        target.categoryTitleImg = (ImageView) finder.castView(view, R.id.category_title_img, "field 'categoryTitleImg'");
        view = (View) finder.findRequiredView(source, R.id.tag_manage_recyclerView, "field 'tagRecyclerView'");
        target.tagRecyclerView = (UltimateRecyclerView) finder.castView(view, R.id.tag_manage_recyclerView, "field 'tagRecyclerView'");
        // The right header button drives the two-step delete mode through onClickDetele.
        view = (View) finder.findRequiredView(source, R.id.btn_right, "field 'rightBtn' and method 'onClickDetele'");
        target.rightBtn = (ImageButton) finder.castView(view, R.id.btn_right, "field 'rightBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClickDetele();
                    }
                });
    }

    /**
     * Only the fields are cleared; the listeners attached in inject remain on the views
     * themselves.
     */
    @Override public void reset(T target) {
        target.titleText = null;
        target.back = null;
        target.addCategoryLayout = null;
        target.categoryTitleView = null;
        target.categoryTitleImg = null;
        target.tagRecyclerView = null;
        target.rightBtn = null;
    }
}
