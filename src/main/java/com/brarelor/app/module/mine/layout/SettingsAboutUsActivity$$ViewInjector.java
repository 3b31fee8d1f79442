/*
 * Binds SettingsAboutUsActivity's views and click handlers. inject looks up each required view by
 * id in the source, casts it into the matching target field, and attaches debouncing click
 * listeners that forward to clickBack or onClick. findRequiredView fails when an id is absent from
 * the layout, and the quoted description names the field or method in that failure. The company
 * text gets only a listener, so no field holds it and reset has nothing of it to clear.
 */
package com.brarelor.app.module.mine.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

public class SettingsAboutUsActivity$$ViewInjector<T extends SettingsAboutUsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.vision_name_text, "field 'visionNameText'");
    target.visionNameText = finder.castView(view, R.id.vision_name_text, "field 'visionNameText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'clickBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_caozuo, "field 'btnCaozuo' and method 'onClick'");
    target.btnCaozuo = finder.castView(view, R.id.btn_caozuo, "field 'btnCaozuo'");
    // btn_caozuo, btn_gongneng and company_text all forward to the same onClick, which tells them
    // apart by the id of the clicked view passed in as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gongneng, "field 'btnGongneng' and method 'onClick'");
    target.btnGongneng = finder.castView(view, R.id.btn_gongneng, "field 'btnGongneng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.company_text, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the five fields; the listeners attached in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.visionNameText = null;
    target.back = null;
    target.btnCaozuo = null;
    target.btnGongneng = null;
  }
}
