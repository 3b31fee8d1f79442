/*
 * Binds MemberTrackRecordFragmemt's visitCountTV and regTimeTv to views found by id in the given
 * source, casting each one to the field's type. reset clears both fields, so the fragment keeps no
 * view references after ButterKnife.reset.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarelor.app.R;

public class MemberTrackRecordFragmemt$$ViewInjector<T extends com.brarelor.app.module.member.layout.MemberTrackRecordFragmemt> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.visit_count_tv, "field 'visitCountTV'");
    target.visitCountTV = finder.castView(view, R.id.visit_count_tv, "field 'visitCountTV'");
    view = finder.findRequiredView(source, R.id.reg_time_tv, "field 'regTimeTv'");
    target.regTimeTv = finder.castView(view, R.id.reg_time_tv, "field 'regTimeTv'");
  }

  @Override public void reset(T target) {
    target.visitCountTV = null;
    target.regTimeTv = null;
  }
}
