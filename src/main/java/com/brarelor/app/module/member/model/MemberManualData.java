package com.brarelor.app.module.member.model;

/**
 * Reply of /mem/manualEntryMember. state "1" saved, "2" asks to confirm (info says why), "0"
 * failed.
 */
public class MemberManualData {
    private String state;
    private String info;
    private String memberId;
    private String shopMemberId;

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getShopMemberId() {
        return shopMemberId;
    }
}
