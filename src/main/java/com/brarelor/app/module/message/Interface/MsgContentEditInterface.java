/*
 * Declares the methods that receive a template list, verify and send results as StatusData, and a
 * no-argument reset call, on top of RefreshInterface typed with Object.
 */
package com.brarelor.app.module.message.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.message.model.MsgTempletData;

import java.util.List;

public interface MsgContentEditInterface extends RefreshInterface<Object> {
    void onGetMsgTempletList(List<MsgTempletData.MsgTempletBean> list);
    void onVerifySmsInfo(StatusData statusData);
    void onSendMsg(StatusData statusData);
    void onResetChecked();
}
