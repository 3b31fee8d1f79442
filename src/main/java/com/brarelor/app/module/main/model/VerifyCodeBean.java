/*
 * Read-only result of submitting a verification code, with state and message.
 */
package com.brarelor.app.module.main.model;

/**
 * 提交验证码返回
 */
public class VerifyCodeBean {
    private String state;
    private String info;

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }
}
