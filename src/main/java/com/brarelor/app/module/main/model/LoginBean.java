/*
 * Read-only login response: the state code and info text, then the session id, secret key, role,
 * user id, username, phone and merchant name of whoever signed in. It has getters only and checks
 * nothing, so the caller must read state first to know whether the other fields mean anything.
 */
package com.brarelor.app.module.main.model;

/**
 * 登录返回数据：state "1"成功，"2"新设备，"0"/"-1"失败
 */
public class LoginBean {
    private String state;
    private String info;
    private String code;
    private String jsessionId;
    private String secretKey;
    private String role;
    private String username;
    private String merchantName;
    private String userId;
    private String mobilephone;

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public String getCode() {
        return code;
    }

    public String getJsessionId() {
        return jsessionId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getRole() {
        return role;
    }

    public String getUsername() {
        return username;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getUserId() {
        return userId;
    }

    public String getMobilephone() {
        return mobilephone;
    }
}
