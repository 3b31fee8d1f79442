/*
 * Extends RefreshInterface with StatusData and declares methods for a member's task list as
 * PlanListData and the StatusData result of submitting one.
 */
package com.brarelor.app.module.member.Interface;

import com.brarelor.app.module.Plan.Model.PlanListData;
import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;

public interface MemberTaskInterface extends RefreshInterface<StatusData> {

    void onGetMemberTaskData(PlanListData data);

    void onSubmitMemberTaskData(StatusData data);
}
