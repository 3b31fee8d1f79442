package com.brarelor.app.module.shop.model;

/**
 * Result of a device operation: state "1" done, "0" still running. ssid is the device's current
 * Wi-Fi name once done.
 */
public class OperateResultData {
    private String state;
    private String info;
    private String ssid;

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public String getSsid() {
        return ssid;
    }
}
