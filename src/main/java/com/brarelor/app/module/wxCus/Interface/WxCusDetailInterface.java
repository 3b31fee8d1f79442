/*
 * Callbacks for a customer detail view: one delivers WxCusDetailData, and the other five each
 * deliver a StatusData, matching RefreshInterface's type argument.
 */
package com.brarelor.app.module.wxCus.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.wxCus.model.WxCusDetailData;

public interface WxCusDetailInterface extends RefreshInterface<StatusData> {

    void onGetWxCusDetail(WxCusDetailData data);

    void onChooseSaleStage(StatusData data);

    void onClaimMember(StatusData data);

    void onRenounceMember(StatusData data);

    void onSubmitWxCusShop(StatusData data);

    void onSubmitTrackNote(StatusData data);
}
