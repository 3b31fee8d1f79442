package com.brarelor.app.module.Template.Model;

import java.util.ArrayList;

/**
 * One collapsible template group: a header, a footer and the templates under it. Whether the
 * group is open is kept here, not in the adapter.
 */
public class TemplateGroupEntity {
    private String header;
    private String footer;
    private boolean expand;
    private ArrayList<TemplateListItem> children;

    public TemplateGroupEntity(String header, String footer, boolean expand,
                               ArrayList<TemplateListItem> children) {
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

    public ArrayList<TemplateListItem> getChildren() {
        return children;
    }
}
