package com.brarelor.app.module.Activity.Interface;

import com.brarelor.app.module.Activity.Model.ActivityData;
import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;

/**
 * Description: 微活动列表的界面接口
 */
public interface ActivityInterface extends RefreshInterface<StatusData> {

    /**
     * 获取微活动列表成功
     */
    public void onGetActivityList(ActivityData data);
}
