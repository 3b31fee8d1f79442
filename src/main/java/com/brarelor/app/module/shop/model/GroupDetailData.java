package com.brarelor.app.module.shop.model;

/**
 * One shop group: its name, its phone numbers as one text, and whether it is the default group
 * ("1", or "1.0" when a number was turned into text).
 */
public class GroupDetailData {
    private String state;
    private String info;
    private String name;
    private String phones;
    private String isDefault;

    public String getName() {
        return name;
    }

    public String getPhones() {
        return phones;
    }

    public String getIsDefault() {
        return isDefault;
    }
}
