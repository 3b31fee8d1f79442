/*
 * Read-only reply holder that sorts plans into four lists: today, tomorrow, later and earlier. It
 * also carries a state string. Any list may be null when the reply lacks it, so readers check
 * before iterating. The nested row type is a separate class from PlanListData.TaskListItemData,
 * which adds isCanExecute. Values of one type cannot be passed where the other is expected without
 * copying.
 */
package com.brarelor.app.module.Plan.Model;

import java.util.List;

/**
 * Reply of /market/getPlanList: the plans split by when they are due.
 */
public class PlanCenterListData {
    private String state;
    private List<TaskListItemData> todayTaskList;
    private List<TaskListItemData> tomorrowTaskList;
    private List<TaskListItemData> afterTaskList;
    private List<TaskListItemData> beforeTaskList;

    public String getState() {
        return state;
    }

    public List<TaskListItemData> getTodayTaskList() {
        return todayTaskList;
    }

    public List<TaskListItemData> getTomorrowTaskList() {
        return tomorrowTaskList;
    }

    public List<TaskListItemData> getAfterTaskList() {
        return afterTaskList;
    }

    public List<TaskListItemData> getBeforeTaskList() {
        return beforeTaskList;
    }

    /**
     * Summary row for one plan. type and flag stay strings here, while the detail reply holds type
     * as an int.
     */
    public static class TaskListItemData {
        private String taskId;
        private String title;
        private String type;
        private String flag;
        private String executeTime;
        /**
         * The counts are ints, so a value missing from the reply reads as 0 rather than null.
         */
        private int executeCount;
        private int targetClientNum;
        private int actualClientNum;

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
    }
}
