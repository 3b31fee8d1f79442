/*
 * Adds to RefreshInterface one callback, onAddWxCus, that delivers a StatusData.
 */
package com.brarelor.app.module.wxCus.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;

public interface WxCusScanInterface extends RefreshInterface<Object> {

    void onAddWxCus(StatusData data);
}
