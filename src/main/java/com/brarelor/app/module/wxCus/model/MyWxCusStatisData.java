package com.brarelor.app.module.wxCus.model;

/**
 * Reply of /wxcustomer/countFriendNum and /wxcustomer/countShopCustomerNum: WeChat customer counts,
 * all of them and today's new ones.
 */
public class MyWxCusStatisData {
    private String state;
    private int sum;
    private int today;

    public String getState() {
        return state;
    }

    public int getSum() {
        return sum;
    }

    public int getToday() {
        return today;
    }
}
