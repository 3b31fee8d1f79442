/*
 * Binds the views of ToolsFragment's inflated layout to its fields and wires fifteen tappable rows
 * to the fragment's click methods. ToolsFragment.onCreateView calls ButterKnife.inject(this,
 * view), which runs inject with that view as source, and ToolsFragment.onDestroyView calls
 * ButterKnife.reset, which runs reset. Five views are kept as fields. reports_layout is both kept
 * as a field and given a listener. The other fourteen rows only get listeners that forward to a
 * no-argument method on the target.
 */
package com.brarelor.app.module.tools.layout;

import android.view.View;

import butterknife.ButterKnife;

import com.brarelor.app.R;

public class ToolsFragment$$ViewInjector<T extends com.brarelor.app.module.tools.layout.ToolsFragment> implements ButterKnife.Injector<T> {
  /**
   * Looks up each id under source and then writes the field or attaches the listener. Every lookup
   * uses findRequiredView, so if the layout lacks any of these ids, injection stops with an
   * exception whose message carries the quoted field or method description. Renaming or removing
   * an id in tools_layout2 therefore breaks the screen when it is created.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_top_bar_left, "field 'backBtn'");
    // castView converts the found View to the field's declared type, here ImageButton. If the
    // layout gives this id a different widget type, the failure happens at this point rather than
    // later in initHead.
    target.backBtn = finder.castView(view, R.id.btn_top_bar_left, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.top_bar_layout, "field 'topBarLayout'");
    target.topBarLayout = finder.castView(view, R.id.top_bar_layout, "field 'topBarLayout'");
    // This row is both stored and wired, so the fragment can fire the very same debounced listener
    // through reportsLayout.performClick() when a BaiduReportEvent arrives.
    view = finder.findRequiredView(source, R.id.reports_layout, "field 'reportsLayout' and method 'onClickReport'");
    target.reportsLayout = finder.castView(view, R.id.reports_layout, "field 'reportsLayout'");
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread. A fast double tap therefore calls onClickReport once instead of starting two
    // activities.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickReport();
        }
      });
    view = finder.findRequiredView(source, R.id.tool_notice_img, "field 'noticeImg'");
    target.noticeImg = finder.castView(view, R.id.tool_notice_img, "field 'noticeImg'");
    // No field is bound for flag_layout. The local view variable is simply reused, and the
    // listener is the only link between this row and the fragment.
    view = finder.findRequiredView(source, R.id.flag_layout, "method 'clickFlag'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickFlag();
        }
      });
    view = finder.findRequiredView(source, R.id.vip_manage_layout, "method 'onClickVip'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickVip();
        }
      });
    view = finder.findRequiredView(source, R.id.sms_service_layout, "method 'onClickSmsService'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickSmsService();
        }
      });
    view = finder.findRequiredView(source, R.id.notice_layout, "method 'onClickNotice'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickNotice();
        }
      });
    view = finder.findRequiredView(source, R.id.shop_manage, "method 'onClickShop'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickShop();
        }
      });
    view = finder.findRequiredView(source, R.id.worker_manage, "method 'onClickWorker'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickWorker();
        }
      });
    view = finder.findRequiredView(source, R.id.msg_manage_layout, "method 'onClickMsg'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickMsg();
        }
      });
    view = finder.findRequiredView(source, R.id.call_service_layout, "method 'onClickCall'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCall();
        }
      });
    view = finder.findRequiredView(source, R.id.mem_notice_layout, "method 'onClickMemNotice'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickMemNotice();
        }
      });
    view = finder.findRequiredView(source, R.id.template_layout, "method 'onClickTemplate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickTemplate();
        }
      });
    view = finder.findRequiredView(source, R.id.task_layout, "method 'onClickTask'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickTask();
        }
      });
    view = finder.findRequiredView(source, R.id.activity_layout, "method 'onClickActivity'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.wx_cus_layout, "method 'onClickWxCus'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickWxCus();
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_layout, "method 'onClickCopon'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCopon();
        }
      });
  }

  /**
   * Nulls only the five bound fields so the fragment stops referencing the destroyed views.
   * Listeners are left on the views themselves, which go away with the view hierarchy.
   */
  @Override public void reset(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.topBarLayout = null;
    target.reportsLayout = null;
    target.noticeImg = null;
  }
}
