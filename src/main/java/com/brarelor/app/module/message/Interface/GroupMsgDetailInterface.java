/*
 * Declares the methods that receive a loaded GroupMsgData and a submit result as StatusData, on
 * top of RefreshInterface typed with StatusData.
 */
package com.brarelor.app.module.message.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.message.model.GroupMsgData;

public interface GroupMsgDetailInterface extends RefreshInterface<StatusData> {
    void onGetGroupSmsDetail(GroupMsgData groupMsgData);
    void onSubmitGroupSms(StatusData statusData);
}
