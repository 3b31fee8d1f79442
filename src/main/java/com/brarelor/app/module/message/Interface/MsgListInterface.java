/*
 * Declares the methods that receive a MsgListData page and a delete result as StatusData, on top
 * of RefreshInterface typed with GroupSendMsgData.
 */
package com.brarelor.app.module.message.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.message.model.MsgListData;
import com.brarelor.app.module.tools.model.GroupSendMsgData;

public interface MsgListInterface extends RefreshInterface<GroupSendMsgData> {
    void onGetMsgList(MsgListData msgListData);
    void onDeleteSmsActivity(StatusData statusData);
}
