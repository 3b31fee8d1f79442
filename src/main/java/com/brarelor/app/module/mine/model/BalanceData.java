package com.brarelor.app.module.mine.model;

/**
 * The merchant's call balance, as text.
 */
public class BalanceData {
    private String state;
    private String info;
    private String balance;

    public String getBalance() {
        return balance;
    }
}
