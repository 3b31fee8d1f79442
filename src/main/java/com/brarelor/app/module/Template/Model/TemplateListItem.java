package com.brarelor.app.module.Template.Model;

/**
 * One message template in a group.
 */
public class TemplateListItem {
    private String templateId;
    private String name;

    public String getTemplateId() {
        return templateId;
    }

    public String getName() {
        return name;
    }
}
