/*
 * Adds to RefreshInterface one callback, onSubmitMember, that delivers a StatusData.
 */
package com.brarelor.app.module.wxCus.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;

public interface WxCusEditInterface extends RefreshInterface<Object> {

    void onSubmitMember(StatusData data);
}
