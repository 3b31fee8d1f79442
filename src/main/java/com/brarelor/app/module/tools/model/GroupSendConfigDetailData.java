package com.brarelor.app.module.tools.model;

import com.brarelor.app.module.member.model.GroupBean;

import java.util.List;

/**
 * One group-send configuration as the editor loads it: its shop, message, SMS kind, frequency
 * (type "1" daily, "2" weekly, "3" monthly, "4" once) with day and time, and the shop's groups
 * with their send marks.
 */
public class GroupSendConfigDetailData {
    private String state;
    private String info;
    private String shopId;
    private String shopName;
    private String content;
    private String type;
    private String smsType;
    private String day;
    private String time;
    private List<GroupBean> groupList;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getSmsType() {
        return smsType;
    }

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }
}
