/*
 * Immutable client id and identity code, both strings fixed at construction with no checks, so
 * either may be null.
 */
package com.brarelor.app.eventbus;

/**
 * 推送的来访通知被点击：clientId 为客户 id，identity "1" 为会员，其他为微信客户
 */
public class NotiMemArriEvent {
    private String clientId;
    private String identity;

    public NotiMemArriEvent(String clientId, String identity) {
        this.clientId = clientId;
        this.identity = identity;
    }

    public String getClientId() {
        return clientId;
    }

    public String getIdentity() {
        return identity;
    }
}
