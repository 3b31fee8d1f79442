/*
 * One titled group of task items; the constructor starts childList empty so callers can add items
 * without a null check.
 */
package com.brarelor.app.module.Plan.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：分组实体类
 */
public class PlanGroupItem {
    public String title; //分组的title
    public List<PlanCenterListData.TaskListItemData> childList;

    public PlanGroupItem(){
        childList = new ArrayList<PlanCenterListData.TaskListItemData>();
    }


}
