/*
 * Declares the device SSID info view contract: refresh results typed as BaseData, plus a callback
 * that pairs an int type with an OperateResultData.
 */
package com.brarelor.app.module.shop.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.shop.model.OperateResultData;

public interface DeviceSsidInfoInterface extends RefreshInterface<BaseData> {
    void onGetOperateResut(int type, OperateResultData resultData);
}
