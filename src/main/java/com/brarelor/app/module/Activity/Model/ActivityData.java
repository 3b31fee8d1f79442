package com.brarelor.app.module.Activity.Model;

import java.util.List;

/**
 * Reply of /online/getActivityList and /online/getActivityListEnable: marketing activities.
 */
public class ActivityData {
    private List<ActivityItemData> activityList;

    public List<ActivityItemData> getActivityList() {
        return activityList;
    }
}
