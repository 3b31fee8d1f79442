/*
 * Binds the member detail fragment's views and click handlers through ButterKnife's Finder. inject
 * looks up each required view by id, casts it into the matching field on the target, and attaches
 * a DebouncingOnClickListener that forwards the click to a target method. Three views, tag_layout,
 * edit_tag_button and tag_title_layout, all route to tagButtonClick, so each of them opens the
 * same tag screen. reset nulls the same five fields, so it pairs with one inject call per inflated
 * layout.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;
import com.brarelor.app.utils.FlowTag.FlowTagLayout;

public class MemberDetailMainFragmemt$$ViewInjector<T extends com.brarelor.app.module.member.layout.MemberDetailMainFragmemt> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only appears in the error findRequiredView raises when the id is
        // absent; tag_layout is both a field and a click target, so one lookup serves both
        // bindings.
        view = finder.findRequiredView(source, R.id.tag_layout, "field 'tagLayout' and method 'tagButtonClick'");
        target.tagLayout = finder.castView(view, R.id.tag_layout, "field 'tagLayout'");
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // does not open the tag screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.tagButtonClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.selected_tag_layout, "field 'selectedTagLayout'");
        target.selectedTagLayout = finder.castView(view, R.id.selected_tag_layout, "field 'selectedTagLayout'");
        view = finder.findRequiredView(source, R.id.null_tag, "field 'nullTagView'");
        target.nullTagView = finder.castView(view, R.id.null_tag, "field 'nullTagView'");
        view = finder.findRequiredView(source, R.id.shop_tv, "field 'shopTv'");
        target.shopTv = finder.castView(view, R.id.shop_tv, "field 'shopTv'");
        view = finder.findRequiredView(source, R.id.shop_choose_img, "field 'shopChooseImg'");
        target.shopChooseImg = finder.castView(view, R.id.shop_choose_img, "field 'shopChooseImg'");
        // edit_info_button has no field on the target; it is looked up only to attach its click
        // listener.
        view = finder.findRequiredView(source, R.id.edit_info_button, "method 'editMemberInfoClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.editMemberInfoClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edit_tag_button, "method 'tagButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.tagButtonClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tag_title_layout, "method 'tagButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.tagButtonClick(p0);
            }
        });
    }

    /**
     * Clears only the view fields so the target stops referencing a discarded layout; the click
     * listeners stay attached to the old views.
     */
    @Override public void reset(T target) {
        target.tagLayout = null;
        target.selectedTagLayout = null;
        target.nullTagView = null;
        target.shopTv = null;
        target.shopChooseImg = null;
    }
}
