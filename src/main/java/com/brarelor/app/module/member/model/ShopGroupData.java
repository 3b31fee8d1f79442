package com.brarelor.app.module.member.model;

import java.util.List;

/**
 * Reply of /wifiShop/getShopGroups: a shop's customer groups.
 */
public class ShopGroupData {
    private String state;
    private List<GroupBean> groupList;

    public String getState() {
        return state;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }
}
