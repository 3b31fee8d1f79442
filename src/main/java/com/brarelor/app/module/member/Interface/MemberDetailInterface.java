/*
 * Extends RefreshInterface with StatusData. One method receives MemberDetailData, and six more
 * each receive a StatusData result for tag add, tag delete, track notes, claiming, sale stage and
 * renouncing.
 */
package com.brarelor.app.module.member.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.model.MemberDetailData;

public interface MemberDetailInterface extends RefreshInterface<StatusData> {

    void onGetMemberDetailData(MemberDetailData data);

    void onAddTagData(StatusData data);

    void onDelTagData(StatusData data);

    void onSubmitTrackNote(StatusData data);

    void onClaimMember(StatusData data);

    void onChooseSaleStage(StatusData data);

    void onRenounceMember(StatusData data);


}
