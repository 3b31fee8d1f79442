package com.brarelor.app.module.coupon.model;

import java.io.Serializable;

/**
 * One coupon: its detail (/coupon/couponDetail) and a row of a member's coupons. Serializable
 * because it is handed on as the "couponData" extra.
 */
public class CouponData implements Serializable {
    private String state;
    private String info;
    private Long couponId;
    private String name;
    private String member;
    private String beginTime;
    private String endTime;

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public Long getCouponId() {
        return couponId;
    }

    public String getName() {
        return name;
    }

    public String getMember() {
        return member;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
