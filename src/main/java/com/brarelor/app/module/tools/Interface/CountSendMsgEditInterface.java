/*
 * Callbacks a view implements: refresh carries VisitSendConfigDetailData, SMS verification and
 * commit results arrive as StatusData, and onResetChecked takes nothing.
 */
package com.brarelor.app.module.tools.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.tools.model.VisitSendConfigDetailData;

public interface CountSendMsgEditInterface extends RefreshInterface<VisitSendConfigDetailData> {

    void onVerifySmsInfo(StatusData status);

    void onCommitMsg(StatusData status);

    void onResetChecked();
}
