package com.brarelor.app.module.shop.model;

import java.io.Serializable;

/**
 * One POS record of a shop for a day. It is Serializable so it can travel in Intents and Bundles.
 * recordDate reads "yyyy-MM-dd".
 */
public class PosHistoryBean implements Serializable {
    private int recordId;
    private int shopId;
    private String shopName;
    private String recordDate;
    /**
     * Turnover, kept as text.
     */
    private String tradeAmount;
    /**
     * Number of bills.
     */
    private int dealAmount;
    /**
     * Number of items sold; the key keeps the backend's spelling "goosAmount".
     */
    private int goosAmount;

    public int getRecordId() {
        return recordId;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public int getDealAmount() {
        return dealAmount;
    }

    public int getGoosAmount() {
        return goosAmount;
    }
}
