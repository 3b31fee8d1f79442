/*
 * Declares the methods that receive a loaded VisitMsgData and a submit result as StatusData, on
 * top of RefreshInterface typed with StatusData.
 */
package com.brarelor.app.module.message.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.message.model.VisitMsgData;

public interface VisitMsgDetailInterface extends RefreshInterface<StatusData> {
    void onGetVisitSmsDetail(VisitMsgData visitMsgData);

    void onSubmitVisitSms(StatusData statusData);
}
