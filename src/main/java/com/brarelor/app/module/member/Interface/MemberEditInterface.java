/*
 * Extends RefreshInterface with Object and declares three methods: custom column definitions as
 * MemberCustomColumn, a manual-member submit result as MemberManualData, and a StatusData submit
 * result.
 */
package com.brarelor.app.module.member.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.model.MemberCustomColumn;
import com.brarelor.app.module.member.model.MemberManualData;

public interface MemberEditInterface extends RefreshInterface<Object> {
    void onGetCustomerColumn(MemberCustomColumn data);

    void onSubmitManualMember(MemberManualData data);

    void onSubmitMember(StatusData data);
}
