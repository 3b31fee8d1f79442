/*
 * Extends RefreshInterface with StatusData and declares two methods: one takes MemberTrackData for
 * track data, and one takes MemberCommData for record data.
 */
package com.brarelor.app.module.member.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.model.MemberCommData;
import com.brarelor.app.module.member.model.MemberTrackData;

public interface MemberTrackInterface extends RefreshInterface<StatusData> {
    void onGetMemberTrackData(MemberTrackData data);

    void onGetMemberRecordData(MemberCommData data);


}
