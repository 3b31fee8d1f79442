/*
 * One tag category: an id, a display name, a type string and the TagBean list under it.
 * AllMerchantTagData holds a list of these.
 */
package com.brarelor.app.module.tools.model;

import java.util.List;

public class TagCategoryData {

    private String categoryId;
    private String categoryName;
    private List<TagBean> tagList;
    /**
     * categoryType is an ordinary string like the other fields and stays null until
     * setCategoryType is called.
     */
    private String categoryType;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setTagList(List<TagBean> tagList) {
        this.tagList = tagList;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }
}
