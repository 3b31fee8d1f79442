/*
 * Binds the views of the plan detail layout to the matching fields of a PlanDetailActivity, wires
 * four click handlers to its methods, and clears those fields again on reset. inject looks up each
 * id in source through the ButterKnife Finder, casts the view to the field's type and stores it on
 * target. The id-to-field pairs must stay in step with the @InjectView and @OnClick annotations on
 * the activity, because an id missing from the layout fails at lookup.
 */
package com.brarelor.app.module.Plan.Layout;

import android.view.View;

import butterknife.ButterKnife;

import com.brarelor.app.R;

/**
 * Generic over T, so the same binding code serves PlanDetailActivity and any subclass; it writes
 * the activity's package-visible fields directly.
 */
public class PlanDetailActivity$$ViewInjector<T extends PlanDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is fetched with findRequiredView, whose description string names the field or method
   * that needs it and goes into the error raised when the id is absent from source; castView then
   * converts the view to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops any click that arrives before it re-enables itself after the
    // previous one, so a quick double tap on back calls onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Back calls the no-argument onClick overload, while the send button below calls
          // onClick(View); both exist on the activity, so the argument list decides which one
          // runs.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.tag_layout, "field 'tagLayout'");
    target.tagLayout = finder.castView(view, R.id.tag_layout, "field 'tagLayout'");
    view = finder.findRequiredView(source, R.id.selected_tag_layout, "field 'selectedTagLayout'");
    target.selectedTagLayout = finder.castView(view, R.id.selected_tag_layout, "field 'selectedTagLayout'");
    view = finder.findRequiredView(source, R.id.null_tag, "field 'nullTagView'");
    target.nullTagView = finder.castView(view, R.id.null_tag, "field 'nullTagView'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.share_times_tv, "field 'shareTimesTv'");
    target.shareTimesTv = finder.castView(view, R.id.share_times_tv, "field 'shareTimesTv'");
    view = finder.findRequiredView(source, R.id.activity_layout, "field 'activityLayout'");
    target.activityLayout = finder.castView(view, R.id.activity_layout, "field 'activityLayout'");
    view = finder.findRequiredView(source, R.id.activity_name, "field 'activityName'");
    target.activityName = finder.castView(view, R.id.activity_name, "field 'activityName'");
    view = finder.findRequiredView(source, R.id.text_layout, "field 'textLayout'");
    target.textLayout = finder.castView(view, R.id.text_layout, "field 'textLayout'");
    view = finder.findRequiredView(source, R.id.text_tv, "field 'textTv'");
    target.textTv = finder.castView(view, R.id.text_tv, "field 'textTv'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.img_layout, "field 'imgLayout'");
    target.imgLayout = finder.castView(view, R.id.img_layout, "field 'imgLayout'");
    view = finder.findRequiredView(source, R.id.share_img, "field 'shareImg'");
    target.shareImg = finder.castView(view, R.id.share_img, "field 'shareImg'");
    view = finder.findRequiredView(source, R.id.link_layout, "field 'linkLayout'");
    target.linkLayout = finder.castView(view, R.id.link_layout, "field 'linkLayout'");
    view = finder.findRequiredView(source, R.id.link_tv, "field 'linkTv'");
    target.linkTv = finder.castView(view, R.id.link_tv, "field 'linkTv'");
    view = finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.type_tv, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'sendButton' and method 'onClick'");
    target.sendButton = finder.castView(view, R.id.btn_send, "field 'sendButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The two preview buttons are bound only to methods and get no field, which is why reset has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.activity_preview_btn, "method 'onClickedActivityPreview'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickedActivityPreview();
        }
      });
    view = finder.findRequiredView(source, R.id.link_preview_btn, "method 'onClickedLinkPreview'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickedLinkPreview();
        }
      });
  }

  /**
   * Nulls the same nineteen fields that inject set; the click listeners are not removed from their
   * views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.tagLayout = null;
    target.selectedTagLayout = null;
    target.nullTagView = null;
    target.titleTv = null;
    target.timeTv = null;
    target.shareTimesTv = null;
    target.activityLayout = null;
    target.activityName = null;
    target.textLayout = null;
    target.textTv = null;
    target.textTitle = null;
    target.imgLayout = null;
    target.shareImg = null;
    target.linkLayout = null;
    target.linkTv = null;
    target.typeTv = null;
    target.sendButton = null;
  }
}
