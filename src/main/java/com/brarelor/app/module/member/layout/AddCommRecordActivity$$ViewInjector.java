/*
 * Binds the views of AddCommRecordActivity. inject finds five views by ID in the given source,
 * assigns them to the target's fields, and connects the back button and the top bar's right button
 * to the target's back() and submit(). reset sets the fields back to null. findRequiredView fails
 * with the quoted description when an ID cannot be found, so each ID here must exist in the
 * activity's layout.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class AddCommRecordActivity$$ViewInjector<T extends com.brarelor.app.module.member.layout.AddCommRecordActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
      target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      ((android.view.View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          // A DebouncingOnClickListener drops repeat clicks that arrive in quick succession.
          // Below, this keeps a double tap from calling submit twice.
          @Override public void doClick(android.view.View p0) {
            target.back();
          }
        });
      view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'barRight' and method 'submit'");
      target.barRight = finder.castView(view, R.id.btn_top_bar_right, "field 'barRight'");
      ((android.view.View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(android.view.View p0) {
            target.submit();
          }
        });
      view = finder.findRequiredView(source, R.id.member_name, "field 'memberNameTv'");
      target.memberNameTv = finder.castView(view, R.id.member_name, "field 'memberNameTv'");
      view = finder.findRequiredView(source, R.id.comm_content, "field 'commContentEdit'");
      target.commContentEdit = finder.castView(view, R.id.comm_content, "field 'commContentEdit'");
    }

    @Override public void reset(T target) {
      target.txTopBar = null;
      target.back = null;
      target.barRight = null;
      target.memberNameTv = null;
      target.commContentEdit = null;
    }
  }
