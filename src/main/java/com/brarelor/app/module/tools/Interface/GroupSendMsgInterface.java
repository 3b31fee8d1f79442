/*
 * View contract that receives GroupSendMsgData both as its refresh payload and through
 * onGetGroupSendConfig, plus a StatusData deletion result.
 */
package com.brarelor.app.module.tools.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.tools.model.GroupSendMsgData;

public interface GroupSendMsgInterface extends RefreshInterface<GroupSendMsgData> {

    void onDeleteGroupSendConfg(StatusData status);

    void onGetGroupSendConfig(GroupSendMsgData data);

}
