package com.brarelor.app.module.rechargeCenter.model;

import java.util.List;

/**
 * One page of call-minute recharges with state and info.
 */
public class CallRechargeData {
    private String state;
    private String info;
    private List<CallRecord> recordList;

    public List<CallRecord> getRecordList() {
        return recordList;
    }

    /**
     * One recharge: what was bought, the amount paid, the minutes added and when.
     */
    public static class CallRecord {
        private String goodsName;
        private String amount;
        private String rechargeMin;
        private String rechargeTime;

        public String getGoodsName() {
            return goodsName;
        }

        public String getAmount() {
            return amount;
        }

        public String getRechargeMin() {
            return rechargeMin;
        }

        public String getRechargeTime() {
            return rechargeTime;
        }
    }
}
