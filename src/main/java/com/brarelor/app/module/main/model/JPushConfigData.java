/*
 * Read-only holder for a push alias and its tag list; it has getters only, so something outside
 * this class fills it.
 */
package com.brarelor.app.module.main.model;

import java.util.List;

/**
 * 极光推送的别名和标签
 */
public class JPushConfigData {
    private String alias;
    private List<String> tagSet;

    public String getAlias() {
        return alias;
    }

    public List<String> getTagSet() {
        return tagSet;
    }
}
