/*
 * Binds the editor's eleven view fields by resource id and attaches debounced click listeners that
 * route back, save, type, activity and template taps to the matching activity methods. Each lookup
 * goes through findRequiredView, so the layout must contain every listed id.
 */
package com.brarelor.app.module.market.layout;

import android.view.View;

import com.brarelor.app.R;

public class WxCotnentEditActivity$$ViewInjector<T extends com.brarelor.app.module.market.layout.WxCotnentEditActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override 
  public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // A back tap calls onBack, which finishes the editor without setting a result.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onSave'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    // A tap on the right-hand button calls onSave, which validates the input before returning it.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.onSave();
        }
      });
    view = finder.findRequiredView(source, R.id.type_layout, "field 'typeLayout' and method 'onClickedType'");
    target.typeLayout = finder.castView(view, R.id.type_layout, "field 'typeLayout'");
    // The type row opens the type chooser through onClickedType.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.onClickedType();
        }
      });
    view = finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.type_tv, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.activity_layout, "field 'activityLayout' and method 'onActivityLayout'");
    target.activityLayout = finder.castView(view, R.id.activity_layout, "field 'activityLayout'");
    // The activity row opens the activity picker through onActivityLayout.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.onActivityLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.activity_name, "field 'activityNameTv'");
    target.activityNameTv = finder.castView(view, R.id.activity_name, "field 'activityNameTv'");
    view = finder.findRequiredView(source, R.id.text_layout, "field 'textLayout'");
    target.textLayout = finder.castView(view, R.id.text_layout, "field 'textLayout'");
    view = finder.findRequiredView(source, R.id.content_edit, "field 'contentEdit'");
    target.contentEdit = finder.castView(view, R.id.content_edit, "field 'contentEdit'");
    view = finder.findRequiredView(source, R.id.webUrl_layout, "field 'webUrlLayout'");
    target.webUrlLayout = finder.castView(view, R.id.webUrl_layout, "field 'webUrlLayout'");
    view = finder.findRequiredView(source, R.id.url_edit, "field 'urlEdit'");
    target.urlEdit = finder.castView(view, R.id.url_edit, "field 'urlEdit'");
    // The tv_tag view gets only a listener and no field, so reset has nothing to clear for it. Its
    // taps open the template picker.
    view = finder.findRequiredView(source, R.id.tv_tag, "method 'onClickedTemplate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.onClickedTemplate();
        }
      });
  }

  /**
   * Clears the same eleven fields that inject set, so the activity no longer holds references to
   * its views.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.btnRight = null;
    target.typeLayout = null;
    target.typeTv = null;
    target.activityLayout = null;
    target.activityNameTv = null;
    target.textLayout = null;
    target.contentEdit = null;
    target.webUrlLayout = null;
    target.urlEdit = null;
  }
}
