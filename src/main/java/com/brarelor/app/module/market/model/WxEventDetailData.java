package com.brarelor.app.module.market.model;

import java.util.List;

/**
 * A WeChat marketing task as the editor loads it. type is the content kind: "1" a micro activity
 * (activityId, activityName), "2" text (content), "4" a web link (webUrl); "3" shows nothing.
 * executeTimeType "1" runs at executeTime within the effective span, "2" has no schedule.
 * isShop "0" and isTag "0" mean all shops and all customers; otherwise shopList and tagList name
 * them. editable "1" allows editing, otherwise editeInfo says why not.
 */
public class WxEventDetailData {
    private String state;
    private String info;
    private String title;
    private String type;
    private String activityId;
    private String activityName;
    private String content;
    private String webUrl;
    private String executeTimeType;
    private String effectiveBeginTime;
    private String effectiveEndTime;
    private String executeTime;
    private String isShop;
    private List<ShopListBean> shopList;
    private String isTag;
    private List<TagListBean> tagList;
    private String editable;
    private String editeInfo;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getContent() {
        return content;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getExecuteTimeType() {
        return executeTimeType;
    }

    public String getEffectiveBeginTime() {
        return effectiveBeginTime;
    }

    public String getEffectiveEndTime() {
        return effectiveEndTime;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public String getIsShop() {
        return isShop;
    }

    public List<ShopListBean> getShopList() {
        return shopList;
    }

    public String getIsTag() {
        return isTag;
    }

    public List<TagListBean> getTagList() {
        return tagList;
    }

    public String getEditable() {
        return editable;
    }

    public String getEditeInfo() {
        return editeInfo;
    }

    /**
     * A shop the task runs for.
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
