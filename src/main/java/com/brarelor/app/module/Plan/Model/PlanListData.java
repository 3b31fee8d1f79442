/*
 * Read-only reply holder for a flat list of plans and a state string. Its row type has the same
 * fields as PlanCenterListData.TaskListItemData plus isCanExecute. The two row types are separate
 * classes, so code that handles both lists reads each type on its own.
 */
package com.brarelor.app.module.Plan.Model;

import java.util.List;

/**
 * A list of plans: today's plans (/market/getTodayPlanList) or one customer's plans
 * (/market/getCustomerPlanList).
 */
public class PlanListData {
    private String state;
    private List<TaskListItemData> taskList;

    public String getState() {
        return state;
    }

    public List<TaskListItemData> getTaskList() {
        return taskList;
    }

    public static class TaskListItemData {
        private String taskId;
        private String title;
        private String type;
        private String flag;
        private String executeTime;
        /**
         * The counts are ints, so a value missing from the reply reads as 0.
         */
        private int executeCount;
        private int targetClientNum;
        private int actualClientNum;
        /**
         * Kept as a string, like flag and type. If the reply omits it, it is null, not false.
         */
        private String isCanExecute;

        public String getTaskId() {
            return taskId;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getFlag() {
            return flag;
        }

        public String getExecuteTime() {
            return executeTime;
        }

        public int getExecuteCount() {
            return executeCount;
        }

        public int getTargetClientNum() {
            return targetClientNum;
        }

        public int getActualClientNum() {
            return actualClientNum;
        }

        public String getIsCanExecute() {
            return isCanExecute;
        }
    }
}
