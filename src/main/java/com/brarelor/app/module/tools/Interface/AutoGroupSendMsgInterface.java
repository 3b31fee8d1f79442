/*
 * View contract whose refresh payload is a list of AutoGroupSendConfigData.ConfigListEntity, plus
 * a StatusData callback for deleting a config.
 */
package com.brarelor.app.module.tools.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.tools.model.AutoGroupSendConfigData;

import java.util.List;

public interface AutoGroupSendMsgInterface extends RefreshInterface<List<AutoGroupSendConfigData.ConfigListEntity>> {

    void onDeleteConfig(StatusData status);
}
