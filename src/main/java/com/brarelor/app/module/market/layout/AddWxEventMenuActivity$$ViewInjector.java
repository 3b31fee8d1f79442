/*
 * Binds AddWxEventMenuActivity's title text, back button and menu list to their layout views by
 * id. Back taps go to the activity's onClick through a debouncing listener. inject fills the
 * fields and reset clears them, so the fields are null outside that span.
 */
package com.brarelor.app.module.market.layout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;

public class AddWxEventMenuActivity$$ViewInjector<T extends AddWxEventMenuActivity>
         implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field in its
    // message.
    view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'txTopBar'");
    target.txTopBar = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'txTopBar'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.menu_list, "field 'menuList'");
    target.menuList = (UltimateRecyclerView) finder.castView(view, R.id.menu_list, "field 'menuList'");
  }

  @Override public void reset(T target) {
    target.txTopBar = null;
    target.back = null;
    target.menuList = null;
  }
}
