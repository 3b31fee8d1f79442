package com.brarelor.app.module.rechargeCenter.model;

/**
 * The merchant's call account: minutes left and minutes used, as text.
 */
public class CallInfoData {
    private String state;
    private String info;
    private String balanceMin;
    private String callMin;

    public String getState() {
        return state;
    }

    public String getBalanceMin() {
        return balanceMin;
    }

    public String getCallMin() {
        return callMin;
    }
}
