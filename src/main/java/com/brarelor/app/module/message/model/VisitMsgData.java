package com.brarelor.app.module.message.model;

import java.util.List;

/**
 * A visit-triggered SMS task as the editor loads it. isAllShops "1" means every shop, otherwise
 * shopList names them. countLimitType is the anti-disturb rule: "-1" none chosen, "0" no limit,
 * "1" 7 days, "2" 30 days, "3" once per task, "4" 3 days.
 */
public class VisitMsgData {
    private String state;
    private String info;
    private String name;
    private String isAllShops;
    private List<ShopListBean> shopList;
    private List<TagListBean> tagList;
    private String countLimitType;
    private String content;
    private String editable;
    private String editeInfo;

    public String getName() {
        return name;
    }

    public String getIsAllShops() {
        return isAllShops;
    }

    public List<ShopListBean> getShopList() {
        return shopList;
    }

    public List<TagListBean> getTagList() {
        return tagList;
    }

    public String getCountLimitType() {
        return countLimitType;
    }

    public String getContent() {
        return content;
    }

    public String getEditable() {
        return editable;
    }

    public String getEditeInfo() {
        return editeInfo;
    }

    /**
     * A shop the task sends for.
     */
    public static class ShopListBean {
        private String deptId;
        private String name;

        public String getDeptId() {
            return deptId;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A customer tag the task is limited to.
     */
    public static class TagListBean {
        private String tagId;
        private String name;

        public String getTagId() {
            return tagId;
        }

        public String getName() {
            return name;
        }
    }
}
