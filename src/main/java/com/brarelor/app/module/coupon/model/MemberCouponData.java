/*
 * Holds the member coupons reply: a state, an info text and the member's coupons as CouponData
 * objects, all read through getters.
 */
package com.brarelor.app.module.coupon.model;

import java.util.List;

/**
 * Reply of /coupon/memberCoupons: a member's coupons.
 */
public class MemberCouponData {
    private String state;
    private String info;
    private List<CouponData> coupons;

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public List<CouponData> getCoupons() {
        return coupons;
    }
}
