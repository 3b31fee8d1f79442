/*
 * Declares the methods that receive a loaded BirthdayMsgData and a submit result as StatusData, on
 * top of RefreshInterface typed with StatusData.
 */
package com.brarelor.app.module.message.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.message.model.BirthdayMsgData;

public interface BirthdayMsgDetailInterface extends RefreshInterface<StatusData> {
    void onGetBirthdaySmsDetail(BirthdayMsgData birthdayMsgData);
    void onSubmitBirthdaySms(StatusData statusData);
}
