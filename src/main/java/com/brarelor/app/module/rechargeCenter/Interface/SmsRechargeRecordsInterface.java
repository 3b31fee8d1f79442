/*
 * Callback for SMS recharge history: besides RefreshInterface's StatusData handling, it receives
 * the loaded SmsRechargeData.
 */
package com.brarelor.app.module.rechargeCenter.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.rechargeCenter.model.SmsRechargeData;

public interface SmsRechargeRecordsInterface extends RefreshInterface<StatusData>{
    void onGetSmsRechargeRecords(SmsRechargeData data);
}
