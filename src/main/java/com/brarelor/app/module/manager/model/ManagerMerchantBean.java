package com.brarelor.app.module.manager.model;

import java.io.Serializable;

/**
 * One merchant as the manager sees it. It is Serializable so it can travel in Intents and Bundles.
 * signature is the SMS signature; logo is the logo image address.
 */
public class ManagerMerchantBean implements Serializable {
    private String merchantId;
    private String name;
    private String signature;
    private String account;
    private String pwd;
    private String telephone;
    private String addr;
    private String remark;
    private String logo;

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getSignature() {
        return signature;
    }

    public String getAccount() {
        return account;
    }

    public String getPwd() {
        return pwd;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddr() {
        return addr;
    }

    public String getRemark() {
        return remark;
    }

    public String getLogo() {
        return logo;
    }
}
