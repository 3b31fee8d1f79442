/*
 * Callback for the recharge center screen, adding handlers for loaded call info and SMS info to
 * RefreshInterface's StatusData callbacks.
 */
package com.brarelor.app.module.rechargeCenter.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.rechargeCenter.model.CallInfoData;
import com.brarelor.app.module.tools.model.SmsInfoData;

public interface RechargeCenterInterface extends RefreshInterface<StatusData> {
    void onGetCallInfo(CallInfoData data);
    void onGetSmsInfo(SmsInfoData data);
}
