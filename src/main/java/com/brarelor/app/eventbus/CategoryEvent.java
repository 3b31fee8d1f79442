/*
 * Event carrying one category string, set in the constructor and read-only afterwards.
 */
package com.brarelor.app.eventbus;

/**
 * 汽车反馈品牌选择
 */
public class CategoryEvent {
    private String category;

    public String getCategory() {
        return category;
    }

    public CategoryEvent(String category) {
        this.category = category;
    }
}
