/*
 * Callback contract for a screen that shows today's task list, on top of the inherited loading and
 * refresh callbacks.
 */
package com.brarelor.app.module.Plan.Interface;

import com.brarelor.app.module.Plan.Model.PlanListData;
import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;

public interface TodayTaskInterface extends RefreshInterface<StatusData> {

    void onGetTodayTaskList(PlanListData model);

}
