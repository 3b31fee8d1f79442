/*
 * Binds SettingsActivity's six view fields and wires its clicks. Each required view is looked up
 * by id, cast into its field where there is one, and given a debouncing listener that calls back
 * into the activity. The check-update row carries two handlers: a click that asks for update info,
 * and a long click whose boolean result comes from editUrl. Rows bound only to methods (change
 * password, check update, left top-bar button, log off) keep no field, so reset clears just the
 * six fields.
 */
package com.brarelor.app.module.mine.layout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class SettingsActivity$$ViewInjector<T extends SettingsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    // back is both a field and a click target; its click calls the no-argument onClick, which
    // finishes the activity.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.app_downloaded, "field 'appDownloaded'");
    target.appDownloaded = finder.castView(view, R.id.app_downloaded, "field 'appDownloaded'");
    view = finder.findRequiredView(source, R.id.app_undown, "field 'appUndown'");
    target.appUndown = finder.castView(view, R.id.app_undown, "field 'appUndown'");
    view = finder.findRequiredView(source, R.id.member_notice_Layout, "field 'noticeLayout'");
    target.noticeLayout = finder.castView(view, R.id.member_notice_Layout, "field 'noticeLayout'");
    view = finder.findRequiredView(source, R.id.member_notice_checkbox, "field 'noticeCheckbox'");
    target.noticeCheckbox = finder.castView(view, R.id.member_notice_checkbox, "field 'noticeCheckbox'");
    view = finder.findRequiredView(source, R.id.to_change_pwd_Layout, "method 'toChangePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toChangePwd();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_settings_checkupdate, "method 'clickCheckUpdate' and method 'editUrl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCheckUpdate();
      }
    });
    // Not debounced, so every long press reaches editUrl and advances its counter; the value it
    // returns tells the view whether the long press was consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.editUrl();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_top_bar_left, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logoff, "method 'clickLogOff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickLogOff();
      }
    });
  }

  /**
   * Listeners set in inject are not removed here.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.appDownloaded = null;
    target.appUndown = null;
    target.noticeLayout = null;
    target.noticeCheckbox = null;
  }
}
