package com.brarelor.app.module.Plan.Model;

import java.util.ArrayList;

/**
 * One collapsible group of the plan centre ("今天", "明天", ...): a header, a footer and the plans
 * under it. Whether the group is open is kept here, not in the adapter.
 */
public class PlanGroupEntity {
    private String header;
    private String footer;
    private boolean expand;
    private ArrayList<PlanCenterListData.TaskListItemData> children;

    public PlanGroupEntity(String header, String footer, boolean expand,
                           ArrayList<PlanCenterListData.TaskListItemData> children) {
        this.header = header;
        this.footer = footer;
        this.expand = expand;
        this.children = children;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getHeader() {
        return header;
    }

    public boolean isExpand() {
        return expand;
    }

    public ArrayList<PlanCenterListData.TaskListItemData> getChildren() {
        return children;
    }
}
