/*
 * Binds the views of an AddCusPlanActivity layout to the activity's fields and wires its click
 * handlers, then clears those fields again on reset. inject looks up each view by resource id
 * through the Finder and casts it to the field's type. For each clickable view it attaches a
 * DebouncingOnClickListener that forwards to one method on the target. reset nulls the same
 * sixteen fields so the activity no longer holds its views. The tv_tag view is looked up only for
 * its click, so it has no field to clear.
 */
package com.brarelor.app.module.Plan.Layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class AddCusPlanActivity$$ViewInjector<T extends AddCusPlanActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes injection
   * fail instead of leaving a field null. The description string names the field or method in the
   * resulting error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must follow its own
    // lookup before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on back does
    // not run back() twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    // The save button is stored as barRight and routed to submit(), which validates the form
    // before anything is sent.
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'barRight' and method 'submit'");
    target.barRight = finder.castView(view, R.id.btn_top_bar_right, "field 'barRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.cus_title_layout, "field 'cusTitleLayout' and method 'onClickCusTitle'");
    target.cusTitleLayout = finder.castView(view, R.id.cus_title_layout, "field 'cusTitleLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickCusTitle();
        }
      });
    view = finder.findRequiredView(source, R.id.cus_name_tv, "field 'cusNameTv'");
    target.cusNameTv = finder.castView(view, R.id.cus_name_tv, "field 'cusNameTv'");
    view = finder.findRequiredView(source, R.id.add_cus_btn, "field 'addCusBtn'");
    target.addCusBtn = finder.castView(view, R.id.add_cus_btn, "field 'addCusBtn'");
    view = finder.findRequiredView(source, R.id.type_layout, "field 'typeLayout' and method 'onClickedType'");
    target.typeLayout = finder.castView(view, R.id.type_layout, "field 'typeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickedType();
        }
      });
    view = finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.type_tv, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.activity_layout, "field 'activityLayout' and method 'onActivityLayout'");
    target.activityLayout = finder.castView(view, R.id.activity_layout, "field 'activityLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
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
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv' and method 'chooseTime'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.chooseTime();
        }
      });
    view = finder.findRequiredView(source, R.id.title_et, "field 'titleEditText'");
    target.titleEditText = finder.castView(view, R.id.title_et, "field 'titleEditText'");
    // tv_tag gets no field; only its click is bound, which opens the template chooser through
    // onClickedTemplate.
    view = finder.findRequiredView(source, R.id.tv_tag, "method 'onClickedTemplate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickedTemplate();
        }
      });
  }

  /**
   * Called through ButterKnife.reset in onDestroy. It drops the activity's references to its views
   * but leaves the click listeners attached to them.
   */
  @Override public void reset(T target) {
    target.txTopBar = null;
    target.back = null;
    target.barRight = null;
    target.cusTitleLayout = null;
    target.cusNameTv = null;
    target.addCusBtn = null;
    target.typeLayout = null;
    target.typeTv = null;
    target.activityLayout = null;
    target.activityNameTv = null;
    target.textLayout = null;
    target.contentEdit = null;
    target.webUrlLayout = null;
    target.urlEdit = null;
    target.timeTv = null;
    target.titleEditText = null;
  }
}
