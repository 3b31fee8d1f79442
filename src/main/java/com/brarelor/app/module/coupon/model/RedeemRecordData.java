/*
 * Holds one reply of redeem records; CouponRecordsAdapter shows each Record's coupon name, member,
 * shop name and redeem time in a row.
 */
package com.brarelor.app.module.coupon.model;

import java.util.List;

/**
 * Reply of /coupon/redeemRecords: one page of coupon redeem records.
 */
public class RedeemRecordData {
    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    /**
     * Declared static, so Record objects can exist without an enclosing RedeemRecordData.
     */
    public static class Record {
        private String name;
        private String member;
        private String shopName;
        private String redeemTime;

        public String getName() {
            return name;
        }

        public String getMember() {
            return member;
        }

        public String getShopName() {
            return shopName;
        }

        public String getRedeemTime() {
            return redeemTime;
        }
    }
}
