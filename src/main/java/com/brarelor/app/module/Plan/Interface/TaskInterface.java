/*
 * Callback contract a screen implements so the plan presenter can deliver task-centre lists, task
 * details and task-upload status, plus the inherited loading and refresh callbacks.
 */
package com.brarelor.app.module.Plan.Interface;

import com.brarelor.app.module.Plan.Model.PlanCenterListData;
import com.brarelor.app.module.Plan.Model.PlanDetailData;
import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;

public interface TaskInterface extends RefreshInterface<StatusData> {

    void onGetTaskCenterList(PlanCenterListData model);

    /**
     * Receives the server status after a task result is reported; implementers check its state to
     * decide whether the execution counts.
     */
    void onUploadTaskRes(StatusData model);

    void onGetTaskDetail(PlanDetailData model);
}
