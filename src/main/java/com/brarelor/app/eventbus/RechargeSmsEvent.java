/*
 * Serializable event carrying a balance as text, set only by the one-argument constructor; the
 * empty one leaves it null.
 */
package com.brarelor.app.eventbus;

import java.io.Serializable;

/**
 *短信充值成功刷新余额
 */
public class RechargeSmsEvent implements Serializable{
    private String balance;

    public RechargeSmsEvent() {
    }

    public RechargeSmsEvent(String balance) {
        this.balance = balance;
    }

    public String getBalance() {
        return balance;
    }


}
