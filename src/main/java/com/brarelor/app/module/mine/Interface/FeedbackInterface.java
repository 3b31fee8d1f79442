/*
 * A view contract receiving BaseData through RefreshInterface, plus a separate StatusData callback
 * for the password-change result.
 */
package com.brarelor.app.module.mine.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;

public interface FeedbackInterface extends RefreshInterface<BaseData> {
    void onChangeUserPwd(StatusData data);
}
