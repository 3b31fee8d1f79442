/*
 * Callbacks a view implements: the refresh payload is AutoGroupSendConfigDetailData, SMS
 * verification and commit results arrive as StatusData, and onResetChecked takes no argument.
 */
package com.brarelor.app.module.tools.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.tools.model.AutoGroupSendConfigDetailData;

public interface AutoGroupSendMsgEditInterface extends RefreshInterface<AutoGroupSendConfigDetailData> {
    void onVerifySmsInfo(StatusData status);

    void onCommitMsg(StatusData status);

    void onResetChecked();
}
