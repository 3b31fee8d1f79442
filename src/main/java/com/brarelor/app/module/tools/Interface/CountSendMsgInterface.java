/*
 * View contract whose refresh payload is a list of CountSendMsgData.ConfigListEntity;
 * onDeleteConfg reports a delete result as StatusData.
 */
package com.brarelor.app.module.tools.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.tools.model.CountSendMsgData;

import java.util.List;

public interface CountSendMsgInterface extends RefreshInterface<List<CountSendMsgData.ConfigListEntity>> {

    void onDeleteConfg(StatusData status);
}
