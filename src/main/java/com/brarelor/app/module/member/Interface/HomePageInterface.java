/*
 * Extends RefreshInterface with Object as its type argument and adds three methods, one each for
 * today's arrivals, announcement and task-plan data.
 */
package com.brarelor.app.module.member.Interface;

import com.brarelor.app.module.Plan.Model.PlanListData;
import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.member.model.AnnounceData;
import com.brarelor.app.module.member.model.TodayArrivalsData;

public interface HomePageInterface extends RefreshInterface<Object> {

    void onGetTodayArrivalsData(TodayArrivalsData data);

    void onGetAnnounce(AnnounceData data);

    void onGetTaskData(PlanListData data);

}
