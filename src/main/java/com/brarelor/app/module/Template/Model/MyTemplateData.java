/*
 * Holds the template list reply: a state string and the template groups, exposed through getters
 * and with no setters.
 */
package com.brarelor.app.module.Template.Model;

import java.util.List;

/**
 * Reply of /market/getPlanTemplateList: the template groups.
 */
public class MyTemplateData {
    private String state;
    private List<TemplateGroupItem> groupList;

    public String getState() {
        return state;
    }

    public List<TemplateGroupItem> getGroupList() {
        return groupList;
    }
}
