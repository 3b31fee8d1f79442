/*
 * A view contract receiving UpdateBean through RefreshInterface. It adds callbacks for reading the
 * member notice state as NoticeStateData and for the StatusData result of setting it.
 */
package com.brarelor.app.module.mine.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.mine.model.NoticeStateData;
import com.brarelor.app.module.mine.model.UpdateBean;

public interface SettingsInterface extends RefreshInterface<UpdateBean> {
    void onGetMemberNotice(NoticeStateData noticeStateData);

    void onSetMemberNotice(StatusData data);
}
