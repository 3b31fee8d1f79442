/*
 * Binds the tag-selection screen's views to its fields and connects two click handlers, as the
 * ButterKnife injector for WxCusTagSelectActivity. inject looks up each view by resource id and
 * casts it into the matching field. For back and btn_right it also attaches a listener that calls
 * onClick or onClickDetele. reset clears the same four fields.
 */
package com.brarelor.app.module.wxCus.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class WxCusTagSelectActivity$$ViewInjector<T extends com.brarelor.app.module.wxCus.layout.WxCusTagSelectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source lacks the id, so the layout must contain all four ids;
    // the quoted text only labels that error.
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores clicks that arrive before an earlier click has been
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tag_manage_recyclerView, "field 'tagRecyclerView'");
    target.tagRecyclerView = finder.castView(view, R.id.tag_manage_recyclerView, "field 'tagRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'rightBtn' and method 'onClickDetele'");
    target.rightBtn = finder.castView(view, R.id.btn_right, "field 'rightBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickDetele();
        }
      });
  }

  /**
   * Called through ButterKnife.reset in the activity's onDestroy, so the activity stops holding
   * its views.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.tagRecyclerView = null;
    target.rightBtn = null;
  }
}
