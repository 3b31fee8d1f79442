package com.brarelor.app.module.message.model;

import java.util.List;

/**
 * A group SMS task as the editor loads it. isAllShops "1" means every shop, otherwise shopList
 * names them. visitCountType "-1" means no visit-count filter, "0" exactly startCount visits and
 * "1" from startCount to endCount. The time filters are "yyyy-MM-dd" or empty.
 */
public class GroupMsgData {
    private String state;
    private String info;
    private String name;
    private String sendTime;
    private String isAllShops;
    private List<ShopListBean> shopList;
    private List<TagListBean> tagList;
    private String visitCountType;
    private String startCount;
    private String endCount;
    private String registerTimeStart;
    private String registerTimeEnd;
    private String lastVisitTimeStart;
    private String lastVisitTimeEnd;
    private String content;
    private String editable;
    private String editeInfo;

    public String getName() {
        return name;
    }

    public String getSendTime() {
        return sendTime;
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

    public String getVisitCountType() {
        return visitCountType;
    }

    public String getStartCount() {
        return startCount;
    }

    public String getEndCount() {
        return endCount;
    }

    public String getRegisterTimeStart() {
        return registerTimeStart;
    }

    public String getRegisterTimeEnd() {
        return registerTimeEnd;
    }

    public String getLastVisitTimeStart() {
        return lastVisitTimeStart;
    }

    public String getLastVisitTimeEnd() {
        return lastVisitTimeEnd;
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
