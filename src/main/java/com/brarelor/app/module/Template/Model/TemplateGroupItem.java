/*
 * Pairs one group's name with the templates listed under it; both are read through getters, and
 * the class has no setters.
 */
package com.brarelor.app.module.Template.Model;

import java.util.List;

/**
 * A template group with its templates.
 */
public class TemplateGroupItem {
    private String groupName;
    private List<TemplateListItem> templateList;

    public String getGroupName() {
        return groupName;
    }

    public List<TemplateListItem> getTemplateList() {
        return templateList;
    }
}
