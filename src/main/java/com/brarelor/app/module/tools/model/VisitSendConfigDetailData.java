package com.brarelor.app.module.tools.model;

import com.brarelor.app.module.message.model.ShopSelectBean;

import java.util.List;

/**
 * One visit-count send configuration as the editor loads it: its shops, the count mode (type "1"
 * at least, "2" between, "3" at most) with its counts as text, and the message.
 */
public class VisitSendConfigDetailData {
    private String state;
    private String info;
    private List<ShopSelectBean> shopList;
    private String type;
    private String startCount;
    private String endCount;
    private String content;

    public List<ShopSelectBean> getShopList() {
        return shopList;
    }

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
}
