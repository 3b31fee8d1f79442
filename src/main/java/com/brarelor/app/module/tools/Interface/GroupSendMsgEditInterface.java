/*
 * Callbacks a view implements: refresh carries GroupSendConfigDetailData, onGetShopGroup takes a
 * list of GroupBean, the verify-content and commit callbacks take StatusData, and onResetChecked
 * takes nothing.
 */
package com.brarelor.app.module.tools.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.model.GroupBean;
import com.brarelor.app.module.tools.model.GroupSendConfigDetailData;

import java.util.List;

public interface GroupSendMsgEditInterface extends RefreshInterface<GroupSendConfigDetailData> {

    void onGetShopGroup(List<GroupBean> list);

    void onGetVerifySmsContent(StatusData status);

    void onCommitMsg(StatusData status);

    void onResetChecked();

}
