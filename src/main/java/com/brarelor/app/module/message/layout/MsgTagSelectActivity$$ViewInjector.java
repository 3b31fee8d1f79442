/*
 * Binds MsgTagSelectActivity's title, back button, tag list, confirm button and all-customers
 * entry to its fields. The back button, the confirm button and the all-customers entry also get
 * debounced click listeners. Every view is looked up as required, so the layout must contain all
 * five ids. reset nulls each field that inject set.
 */
package com.brarelor.app.module.message.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class MsgTagSelectActivity$$ViewInjector<T extends MsgTagSelectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
    // The back view's clicks go to target.onClick, which closes the screen.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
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
    // btn_right serves as the confirm button, and its clicks go to onClickDetele.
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
    // The all-customers entry is both a field and a click target, bound through the same lookup.
    view = finder.findRequiredView(source, R.id.all_cus_tag, "field 'allCusTag' and method 'onClickAllCus'");
    target.allCusTag = finder.castView(view, R.id.all_cus_tag, "field 'allCusTag'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickAllCus();
        }
      });
  }

  /**
   * Listeners stay on the views; only the references held by target are dropped.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.back = null;
    target.tagRecyclerView = null;
    target.rightBtn = null;
    target.allCusTag = null;
  }
}
