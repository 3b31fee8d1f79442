/*
 * Binds the edit-member screen's six annotated views from the given source and routes clicks on
 * three of them (back, save and head-edit) to the target's onClick. reset clears the same six
 * fields.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberEdit2Activity$$ViewInjector<T extends com.brarelor.app.module.member.layout.MemberEdit2Activity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call throws when the id is absent from the source. The description
   * string names the field in that error. Lookups run in declaration order, so the first missing
   * view stops the whole injection.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap on save starts only one submission.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = (View) finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'btnTopBarRight' and method 'onClick'");
    target.btnTopBarRight = (TextView) finder.castView(view, R.id.btn_top_bar_right, "field 'btnTopBarRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.top_bar_line, "field 'topBarLine'");
    // topBarLine is declared as a plain View, so it is assigned without a castView step.
    target.topBarLine = view;
    view = (View) finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = (CircleImageView) finder.castView(view, R.id.head, "field 'head'");
    view = (View) finder.findRequiredView(source, R.id.head_edit, "field 'headEdit' and method 'onClick'");
    target.headEdit = (ImageView) finder.castView(view, R.id.head_edit, "field 'headEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields that inject assigns, so detached views are not held by the activity.
   * A field added to inject also needs clearing here.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txTopBar = null;
    target.btnTopBarRight = null;
    target.topBarLine = null;
    target.head = null;
    target.headEdit = null;
  }
}
