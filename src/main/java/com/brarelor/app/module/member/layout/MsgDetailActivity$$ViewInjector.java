/*
 * Binds the views of MsgDetailActivity's layout to the activity's fields and wires the back
 * button, for ButterKnife to call. inject resolves each id from source through the finder, casts
 * the view to the field's type and stores it on the target. reset sets the same eight fields back
 * to null, so it has to list every field that inject assigns.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class MsgDetailActivity$$ViewInjector<T extends com.brarelor.app.module.member.layout.MsgDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    // The back view is looked up once and used both for the field and for the click listener
    // below, which is why the description names the field and the method.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    // ButterKnife's debouncing listener drops clicks that come in quick succession, so a double
    // tap calls target.back() once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.msg_title_d, "field 'msgTitle'");
    target.msgTitle = (TextView) finder.castView(view, R.id.msg_title_d, "field 'msgTitle'");
    view = finder.findRequiredView(source, R.id.msg_time_d, "field 'msgTime'");
    target.msgTime = (TextView) finder.castView(view, R.id.msg_time_d, "field 'msgTime'");
    view = finder.findRequiredView(source, R.id.author, "field 'authorText'");
    target.authorText = (TextView) finder.castView(view, R.id.author, "field 'authorText'");
    view = finder.findRequiredView(source, R.id.content_d, "field 'contentText'");
    target.contentText = (TextView) finder.castView(view, R.id.content_d, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.read_text, "field 'readText'");
    target.readText = (TextView) finder.castView(view, R.id.read_text, "field 'readText'");
    view = finder.findRequiredView(source, R.id.no_read_text, "field 'noReadText'");
    target.noReadText = (TextView) finder.castView(view, R.id.no_read_text, "field 'noReadText'");
  }

  @Override public void reset(T target) {
    target.txTopBar = null;
    target.back = null;
    target.msgTitle = null;
    target.msgTime = null;
    target.authorText = null;
    target.contentText = null;
    target.readText = null;
    target.noReadText = null;
  }
}
