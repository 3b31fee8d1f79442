/*
 * Event carrying one boolean setting status in a public field, also reachable by getter and
 * setter; the empty constructor leaves it false.
 */
package com.brarelor.app.eventbus;

/**
 * 登录页面密码提示设置
 */
public class PasswordEvent {
    public boolean settingStatus;

    public boolean isSettingStatus() {
        return settingStatus;
    }

    public void setSettingStatus(boolean settingStatus) {
        this.settingStatus = settingStatus;
    }

    public PasswordEvent(boolean settingStatus) {
        this.settingStatus = settingStatus;
    }

    public PasswordEvent() {
    }
}
