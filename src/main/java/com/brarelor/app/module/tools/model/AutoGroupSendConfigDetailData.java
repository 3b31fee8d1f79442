package com.brarelor.app.module.tools.model;

import com.brarelor.app.module.message.model.ShopSelectBean;

import java.util.List;

/**
 * One automatic group-send configuration as the editor loads it. All values are text:
 * type is the visit-count mode ("1" at least, "2" between, "3" at most), sendType the frequency
 * ("1" daily, "2" weekly, "3" monthly, "4" once), smsType the SMS kind ("1" or "2"), day the
 * weekday digit, day of month or date, and time "HH:mm".
 */
public class AutoGroupSendConfigDetailData {
    private String state;
    private String info;
    private String type;
    private String startCount;
    private String endCount;
    private String content;
    private String smsType;
    private String sendType;
    private String day;
    private String time;
    private List<ShopSelectBean> shopList;

    public String getType() {
        return type;
    }

    public String getStartCount() {
        return startCount;
    }

    public String getEndCount() {
        return endCount;
    }

    public String getContent() {
        return content;
    }

    public String getSmsType() {
        return smsType;
    }

    public String getSendType() {
        return sendType;
    }

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public List<ShopSelectBean> getShopList() {
        return shopList;
    }
}
