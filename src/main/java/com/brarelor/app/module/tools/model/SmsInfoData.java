package com.brarelor.app.module.tools.model;

/**
 * The merchant's SMS account: messages left and messages sent, as text.
 */
public class SmsInfoData {
    private String state;
    private String info;
    private String surplusCount;
    private String sendCount;

    public String getState() {
        return state;
    }

    public String getSurplusCount() {
        return surplusCount;
    }

    public String getSendCount() {
        return sendCount;
    }
}
