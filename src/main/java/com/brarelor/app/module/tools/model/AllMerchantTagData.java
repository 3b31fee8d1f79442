/*
 * Holds a status pair, state and info, with a list of tag categories. Each TagCategoryData carries
 * its own tag list, so the whole object forms a two-level tree from category to tag.
 */
package com.brarelor.app.module.tools.model;

import java.util.List;

public class AllMerchantTagData {
    private String state;
    private String info;
    /**
     * Stays null until setCategoryList is called, and the getter hands back this same list object.
     */
    private List<TagCategoryData> categoryList;

    public void setState(String state) {
        this.state = state;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setCategoryList(List<TagCategoryData> categoryList) {
        this.categoryList = categoryList;
    }

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public List<TagCategoryData> getCategoryList() {
        return categoryList;
    }
}
