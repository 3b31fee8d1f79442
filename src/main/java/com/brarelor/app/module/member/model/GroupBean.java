package com.brarelor.app.module.member.model;

import java.io.Serializable;

/**
 * One customer group of a shop (a row of /wifiShop/getShopGroups). Serializable because it is
 * handed on as the "groupItem" extra.
 */
public class GroupBean implements Serializable {
    private String groupId;
    private String name;
    private String type;
    private String isDefault;
    private String isSend;
    private String memCount;

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getIsSend() {
        return isSend;
    }

    public String getMemCount() {
        return memCount;
    }
}
