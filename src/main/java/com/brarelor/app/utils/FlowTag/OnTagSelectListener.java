package com.brarelor.app.utils.FlowTag;

import java.util.List;

/**
 * 已选中Item的监听
 */
public interface OnTagSelectListener {
    /**
     * 已选中Item被点击，进行回调
     *
     * @param position 位置List  list大小代表选中了几个,最终选中的是list里面的值
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> position);
}
