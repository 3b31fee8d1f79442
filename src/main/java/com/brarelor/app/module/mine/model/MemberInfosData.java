/*
 * Holds a member's account details as plain mutable properties whose getters and setters store and
 * return values unchanged, with no validation or conversion. State and info sit beside profile
 * values such as name, head portrait URL, car number and type, bill address, ticket count and
 * limits. maxLimit is kept as a String while limit is an int, so comparing the two needs maxLimit
 * parsed first. Unset int fields read as 0 and unset String fields as null.
 */
package com.brarelor.app.module.mine.model;

public class MemberInfosData {
    /**
     * Kept as text, unlike limit, so getMaxLimit returns exactly what was set, or null if nothing
     * was.
     */
    private String maxLimit;
    private String headPortraitUrl;

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public String getMaxLimit() {
        return maxLimit;
    }

    public void setMaxLimit(String maxLimit) {
        this.maxLimit = maxLimit;
    }

    /**
     * The int fields default to 0 until set, so a 0 cannot be told apart from a value that was
     * never supplied.
     */
    private int limit;
    private int freePwdStatus;
    private String billAddr;
    private String userCode;
    private String state;
    private String info;
    private String carType;
    private int tradePassStatus;
    private String carNo;
    /**
     * Stored as a String rather than a number, so it is returned as set with no parsing.
     */
    private String ticketCount;
    private String name;
    private String personId;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setFreePwdStatus(int freePwdStatus) {
        this.freePwdStatus = freePwdStatus;
    }

    public void setBillAddr(String billAddr) {
        this.billAddr = billAddr;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setTradePassStatus(int tradePassStatus) {
        this.tradePassStatus = tradePassStatus;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public int getLimit() {
        return limit;
    }

    public int getFreePwdStatus() {
        return freePwdStatus;
    }

    public String getBillAddr() {
        return billAddr;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public String getCarType() {
        return carType;
    }

    public int getTradePassStatus() {
        return tradePassStatus;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public String getName() {
        return name;
    }

    public String getPersonId() {
        return personId;
    }
}
