/*
 * Immutable user-facing text and integer call type, both fixed at construction with no checks.
 */
package com.brarelor.app.eventbus;

/**
 *回拨失败或超时，提示改用手机直接拨打
 */
public class ExcuteDailEvent {
    private String info;
    private int callType;

    public ExcuteDailEvent(String info, int callType) {
        this.info = info;
        this.callType = callType;
    }

    public String getInfo() {
        return info;
    }

    public int getCallType() {
        return callType;
    }
}
