package com.brarelor.app.module.mine.model;

/**
 * Whether member-arrival notifications are on: enable 1 on, 0 off.
 */
public class NoticeStateData {
    private String state;
    private String info;
    private int enable;

    public int getEnable() {
        return enable;
    }
}
