package com.brarelor.app.module.payment_3p3.model;

/**
 * A signed payment order from the backend. For Alipay only payInfo is used, the signed order
 * string handed to the SDK. For WeChat the other fields fill the SDK's pay request.
 */
public class WxAliData {
    private String state;
    private String info;
    private String payInfo;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
