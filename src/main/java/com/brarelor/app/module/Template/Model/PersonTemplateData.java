package com.brarelor.app.module.Template.Model;

/**
 * Reply of /market/getPlanTemplateDetail: one template's title (name) and text.
 */
public class PersonTemplateData {
    private String state;
    private String name;
    private String content;

    public String getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
