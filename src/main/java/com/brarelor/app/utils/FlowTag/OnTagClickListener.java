package com.brarelor.app.utils.FlowTag;

import android.view.View;

/**
 * Receives the layout, the clicked child view and that child's position.
 */
public interface OnTagClickListener {

  /**
   * 标签点击监听
   *
   * @param parent flowTagLayout的回调，这里是flowTagLayout
   * @param view its child view
   * @param position its child view position
   */
  void onItemClick(FlowTagLayout parent, View view, int position);
}
