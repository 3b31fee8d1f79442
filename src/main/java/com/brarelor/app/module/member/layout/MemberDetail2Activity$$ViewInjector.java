/*
 * Binds MemberDetail2Activity's views and click handlers. inject looks up each required view by
 * resource id in source and casts it into the matching target field. For clickable views it also
 * attaches a listener that forwards the clicked view to a target method. reset nulls the ten
 * fields that inject assigned. The four views bound only for clicks (add_record, add_plan,
 * add_call, add_sms) have no field, so reset leaves them alone.
 */
package com.brarelor.app.module.member.layout;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generated code from Butter Knife.
 */
public class MemberDetail2Activity$$ViewInjector<T extends MemberDetail2Activity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call carries a description that the finder uses in its error when the id
   * is missing from the layout. A layout without any of these ids therefore fails here instead of
   * leaving a null field behind. The order of lookups has no effect on the result, because each
   * view is found and wired on its own.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, so target.head and the view that calls
    // headClick are the same instance.
    view = finder.findRequiredView(source, R.id.head, "field 'head' and method 'headClick'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    // DebouncingOnClickListener ignores further clicks that arrive right after one is accepted. A
    // quick double tap on head therefore calls headClick once, not twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.headClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_left_title, "field 'backButton' and method 'backClicked'");
    target.backButton = finder.castView(view, R.id.txt_left_title, "field 'backButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton' and method 'editButtonClicked'");
    target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.editButtonClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
    // The pager is bound here as a field only. Its adapter and page listener are set up by the
    // activity itself.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.add_layout, "field 'buttomButtonLayout'");
    target.buttomButtonLayout = finder.castView(view, R.id.add_layout, "field 'buttomButtonLayout'");
    view = finder.findRequiredView(source, R.id.assign_Layout, "field 'assignLayout' and method 'assignClick'");
    target.assignLayout = finder.castView(view, R.id.assign_Layout, "field 'assignLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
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
          View p0
        ) {
          target.chooseSaleStageTv(p0);
        }
      });
    // add_record and the three views after it are looked up only to attach listeners. They have no
    // target field, so the description names just the method.
    view = finder.findRequiredView(source, R.id.add_record, "method 'addCommButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addCommButtonClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_plan, "method 'addPlanButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addPlanButtonClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_call, "method 'callMember'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.callMember(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_sms, "method 'sendSms'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendSms(p0);
        }
      });
  }

  /**
   * Only the fields set in inject are cleared. The listeners stay attached to their views, and
   * their anonymous classes still capture target.
   */
  @Override public void reset(T target) {
    target.head = null;
    target.backButton = null;
    target.rightButton = null;
    target.appBarLayout = null;
    target.viewPager = null;
    target.buttomButtonLayout = null;
    target.assignLayout = null;
    target.assignIcon = null;
    target.assignView = null;
    target.saleStageTv = null;
  }
}
