/*
 * Declares the methods that receive SmsInfoData and a BirthdayMsgExistData state, on top of
 * RefreshInterface typed with StatusData.
 */
package com.brarelor.app.module.message.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.message.model.BirthdayMsgExistData;
import com.brarelor.app.module.tools.model.SmsInfoData;

public interface SmsInfoInterface extends RefreshInterface<StatusData> {
    void onGetSmsInfo(SmsInfoData smsInfoData);
    void onGetBirthdayStateInfo(BirthdayMsgExistData exist);
}
