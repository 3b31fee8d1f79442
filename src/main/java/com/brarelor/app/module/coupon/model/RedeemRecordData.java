package com.brarelor.app.module.coupon.model;

import java.util.List;

/**
 * Reply of /coupon/redeemRecords: one page of coupon redeem records. Record declares no members
 * because no caller reads any yet.
 */
public class RedeemRecordData {
    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    public static class Record {
    }
}
