/*
 * Connects the detail fragment's view fields and click handlers to an inflated layout through
 * ButterKnife's Finder. inject looks up each required view by id and casts it into the target's
 * field where there is one. Where a click handler is named, it attaches a
 * DebouncingOnClickListener that forwards the click to the fragment. reset nulls the same six
 * fields so the fragment stops holding its views.
 */
package com.brarelor.app.module.wxCus.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;
import com.brarelor.app.utils.FlowTag.FlowTagLayout;

/**
 * Typed on the fragment so that inject can write its package-visible fields directly and call its
 * click methods.
 */
public class WxCusDetailMainFragmemt$$ViewInjector<T extends WxCusDetailMainFragmemt> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout. The description string
        // names the field and method in that failure message.
        view = (View) finder.findRequiredView(source, R.id.tag_layout, "field 'tagLayout' and method 'tagButtonClick'");
        // tag_layout is both stored and clickable, so the same lookup feeds the field and the
        // listener below.
        target.tagLayout = (LinearLayout) finder.castView(view, R.id.tag_layout, "field 'tagLayout'");
        // The debouncing listener drops clicks that follow too closely, so a double tap opens the
        // tag selector once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tagButtonClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.selected_tag_layout, "field 'selectedTagLayout'");
        target.selectedTagLayout = (FlowTagLayout) finder.castView(view, R.id.selected_tag_layout, "field 'selectedTagLayout'");

        view = (View) finder.findRequiredView(source, R.id.null_tag, "field 'nullTagView'");
        target.nullTagView = (TextView) finder.castView(view, R.id.null_tag, "field 'nullTagView'");

        view = (View) finder.findRequiredView(source, R.id.clerk_title_tv, "field 'clerkTitleTv'");
        target.clerkTitleTv = (TextView) finder.castView(view, R.id.clerk_title_tv, "field 'clerkTitleTv'");

        view = (View) finder.findRequiredView(source, R.id.shop_tv, "field 'shopTv'");
        target.shopTv = (TextView) finder.castView(view, R.id.shop_tv, "field 'shopTv'");

        view = (View) finder.findRequiredView(source, R.id.shop_choose_img, "field 'shopChooseImg'");
        target.shopChooseImg = (ImageView) finder.castView(view, R.id.shop_choose_img, "field 'shopChooseImg'");

        // This view and the two click-only views after it get no field. Only their listener keeps
        // a reference to the fragment.
        view = (View) finder.findRequiredView(source, R.id.edit_info_button, "method 'editMemberInfoClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.editMemberInfoClicked(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.shop_Layout, "method 'shopNameClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.shopNameClick(view);
            }
        });

        // edit_tag_button, tag_title_layout and tag_layout all route to tagButtonClick.
        view = (View) finder.findRequiredView(source, R.id.edit_tag_button, "method 'tagButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tagButtonClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tag_title_layout, "method 'tagButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tagButtonClick(view);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only fields are cleared; listeners stay on views that are discarded with the layout.
        target.tagLayout = null;
        target.selectedTagLayout = null;
        target.nullTagView = null;
        target.clerkTitleTv = null;
        target.shopTv = null;
        target.shopChooseImg = null;
    }
}
