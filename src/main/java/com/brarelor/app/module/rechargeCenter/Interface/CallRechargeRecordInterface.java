/*
 * Callback for call recharge history: besides RefreshInterface's StatusData handling, it receives
 * the loaded CallRechargeData.
 */
package com.brarelor.app.module.rechargeCenter.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.rechargeCenter.model.CallRechargeData;

public interface CallRechargeRecordInterface extends RefreshInterface<StatusData> {
    void onGetCallRechargeRecords(CallRechargeData data);

}
