/*
 * Binds NewAnnounceActivity's six views by id and routes clicks on three of them to target
 * methods. The back view calls back(), the top bar's right button calls submit(), and the date
 * text calls choiceDate(). Each lookup is required and is cast to the field's type. reset sets all
 * six fields to null.
 */
package com.brarelor.app.module.member.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class NewAnnounceActivity$$ViewInjector<T extends com.brarelor.app.module.member.layout.NewAnnounceActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    // The same view is both stored and given a listener, so the field and the click target are
    // always one object.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'barRight' and method 'submit'");
    target.barRight = finder.castView(view, R.id.btn_top_bar_right, "field 'barRight'");
    // Debounced listeners ignore a tap that arrives before the previous one has been dispatched,
    // so a burst of taps on the submit button does not call submit() for each tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.announce_title, "field 'announceTitle'");
    target.announceTitle = finder.castView(view, R.id.announce_title, "field 'announceTitle'");
    view = finder.findRequiredView(source, R.id.announce_content, "field 'announceContent'");
    target.announceContent = finder.castView(view, R.id.announce_content, "field 'announceContent'");
    view = finder.findRequiredView(source, R.id.date_text, "field 'dateTextView' and method 'choiceDate'");
    target.dateTextView = finder.castView(view, R.id.date_text, "field 'dateTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.choiceDate();
      }
    });
  }

  /**
   * reset drops the view references, and NewAnnounceActivity triggers it from onDestroy through
   * ButterKnife.reset.
   */
  @Override public void reset(T target) {
    target.txTopBar = null;
    target.back = null;
    target.barRight = null;
    target.announceTitle = null;
    target.announceContent = null;
    target.dateTextView = null;
  }
}
