package com.brarelor.app.module.rechargeCenter.model;

import java.util.List;

/**
 * One page of SMS recharges with state and info.
 */
public class SmsRechargeData {
    private String state;
    private String info;
    private List<SmsRecord> recordList;

    public List<SmsRecord> getRecordList() {
        return recordList;
    }

    /**
     * One recharge: what was bought, the amount paid, the messages added and when.
     */
    public static class SmsRecord {
        private String goodsName;
        private String amount;
        private String smsCount;
        private String rechargeTime;

        public String getGoodsName() {
            return goodsName;
        }

        public String getAmount() {
            return amount;
        }

        public String getSmsCount() {
            return smsCount;
        }

        public String getRechargeTime() {
            return rechargeTime;
        }
    }
}
