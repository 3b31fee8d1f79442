/*
 * Binds MemberCouponsActivity's five fields: the title, back button, record list, empty-data tip
 * and member label. Each is looked up as a required view by id and cast into the target's field.
 * Only the back button gets a listener, and reset nulls all five fields.
 */
package com.brarelor.app.module.coupon.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class MemberCouponsActivity$$ViewInjector<T extends MemberCouponsActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is passed on because the activity's onClick(View) picks its action by
          // the view's id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_records, "field 'lvRecords'");
    target.lvRecords = finder.castView(view, R.id.lv_records, "field 'lvRecords'");
    view = finder.findRequiredView(source, R.id.no_data_tip, "field 'noDataTip'");
    target.noDataTip = finder.castView(view, R.id.no_data_tip, "field 'noDataTip'");
    view = finder.findRequiredView(source, R.id.member_tv, "field 'memberTv'");
    target.memberTv = finder.castView(view, R.id.member_tv, "field 'memberTv'");
  }

  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.lvRecords = null;
    target.noDataTip = null;
    target.memberTv = null;
  }
}
