/*
 * A mutable holder for a tab's numeric type and display name, with plain getters and setters.
 */
package com.sydania.main.widget;

/**
 * 日期选择器顶部的标签项
 */
public class TabItem {
    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
