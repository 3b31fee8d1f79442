/*
 * Connects the views of a WxCusDetailActivity layout to that activity's fields and click handlers.
 * inject looks up each id in source through the Finder, casts the view into the matching field,
 * and for clickable ids attaches a DebouncingOnClickListener that forwards the click to an
 * activity method. Some ids get only a field, some only a listener. reset clears the fields again,
 * so it belongs after the views are no longer used.
 */
package com.brarelor.app.module.wxCus.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WxCusDetailActivity$$ViewInjector<T extends WxCusDetailActivity>
    implements ButterKnife.Injector<T> {
  /**
   * One local view variable is reused for every lookup, and each listener captures the final
   * target, so clicks reach whichever activity was injected. A required id missing from the layout
   * makes findRequiredView fail, and the description string names the field or method that needed
   * it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head' and method 'headClick'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    // The debouncing listener drops extra clicks that arrive before the current one has been
    // handled, so a fast double tap on the avatar opens the picture screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.headClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_left_title, "field 'backButton' and method 'backClicked'");
    target.backButton = finder.castView(view, R.id.txt_left_title, "field 'backButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton' and method 'editButtonClicked'");
    target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.editButtonClicked(p0);
        }
      });
    // add_layout is bound only as a field, so taps on it do nothing here.
    view = finder.findRequiredView(source, R.id.add_layout, "field 'buttomButtonLayout'");
    target.buttomButtonLayout = finder.castView(view, R.id.add_layout, "field 'buttomButtonLayout'");
    view = finder.findRequiredView(source, R.id.assign_Layout, "field 'assignLayout' and method 'assignClick'");
    target.assignLayout = finder.castView(view, R.id.assign_Layout, "field 'assignLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.assignClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.assign_icon, "field 'assignIcon'");
    target.assignIcon = finder.castView(view, R.id.assign_icon, "field 'assignIcon'");
    view = finder.findRequiredView(source, R.id.assign_view, "field 'assignView'");
    target.assignView = finder.castView(view, R.id.assign_view, "field 'assignView'");
    view = finder.findRequiredView(source, R.id.sale_tv, "field 'saleStageTv' and method 'chooseSaleStageTv'");
    target.saleStageTv = finder.castView(view, R.id.sale_tv, "field 'saleStageTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.chooseSaleStageTv(p0);
        }
      });
    // The four bottom actions (record, plan, call, SMS) get listeners but no fields, so the
    // activity cannot reach these views, and reset does not touch them.
    view = finder.findRequiredView(source, R.id.add_record, "method 'addCommButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addCommButtonClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_plan, "method 'addPlanButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addPlanButtonClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_call, "method 'callMember'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.callMember(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_sms, "method 'sendSms'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sendSms(p0);
        }
      });
  }

  /**
   * Nulls only the eight fields inject assigned; the listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.head = null;
    target.backButton = null;
    target.rightButton = null;
    target.buttomButtonLayout = null;
    target.assignLayout = null;
    target.assignIcon = null;
    target.assignView = null;
    target.saleStageTv = null;
  }
}
