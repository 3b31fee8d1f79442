/*
 * Read-only response to a verification code request, carrying state, info text and the returned
 * code value.
 */
package com.brarelor.app.module.main.model;

/**
 * 获取验证码返回：code为验证码的md5
 */
public class RegistCodeModel {
    private String state;
    private String info;
    private String code;

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public String getCode() {
        return code;
    }
}
