package com.brarelor.app.utils.FlowTag;

/**
 * 已选中位置初始化
 */
public interface OnInitSelectedPosition {
    /**
     * 是否选中
     *
     * @param position 位置
     * @return true为选中
     */
    boolean isSelectedPosition(int position);
}
