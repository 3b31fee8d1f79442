/*
 * Binds the tag category screen's views onto the activity. inject finds each required view by id,
 * casts and stores it, and attaches debouncing click listeners so the back view calls onClick and
 * the right button calls onSave. reset nulls the five fields that inject set.
 */
package com.brarelor.app.module.tools.layout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class TagCategoryActivity$$ViewInjector<T extends com.brarelor.app.module.tools.layout.TagCategoryActivity> implements ButterKnife.Injector<T> {
  /**
   * view is reused for every lookup. Each listener is therefore attached right after its own
   * lookup, before the next one replaces the reference.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    // The save button is debounced, which guards against repeated rapid clicks firing onSave, and
    // so its submit request, more than once.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'rightBtn' and method 'onSave'");
    target.rightBtn = (ImageButton) finder.castView(view, R.id.btn_right, "field 'rightBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSave();
        }
      });
    view = finder.findRequiredView(source, R.id.tag_category_edit, "field 'categoryEdit'");
    target.categoryEdit = (EditText) finder.castView(view, R.id.tag_category_edit, "field 'categoryEdit'");
    view = finder.findRequiredView(source, R.id.type_checkbox, "field 'typeCheckBox'");
    target.typeCheckBox = (CheckBox) finder.castView(view, R.id.type_checkbox, "field 'typeCheckBox'");
  }

  /**
   * Only the activity's references are dropped; the listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.rightBtn = null;
    target.categoryEdit = null;
    target.typeCheckBox = null;
  }
}
