/*
 * Gathers the shop editor's values into one object before they are submitted, with a setter for
 * nearly every field. An empty shopId, its starting value, marks a shop that does not exist yet;
 * setShopId gives it an existing shop's id. devList holds the devices to submit as
 * SubmitDeviceBean entries.
 */
package com.brarelor.app.module.shop.model;

import com.brarelor.app.module.mine.model.SubmitDeviceBean;

import java.util.List;

/**
 * What the shop editor collects and submits. Built in code, not parsed. shopId starts as "",
 * which marks a new shop.
 */
public class SubmitShopData {
    /**
     * Starts as "" rather than null, so getShopId returns a non-null value until setShopId stores
     * something else.
     */
    private String shopId = "";
    private String shopName;
    private String addr;
    private String beginTime;
    private String endTime;
    /**
     * visitCount and visitDuration are set here, but this class has no getters for them.
     */
    private int visitCount;
    private int visitDuration;
    /**
     * Kept as text, as the edit field shows it.
     */
    private String bounceTime;
    /**
     * Unlike bounceTime, this is an int, so a value typed as text must be parsed before
     * setLeaveTime.
     */
    private int leaveTime;
    private String category;
    private List<SubmitDeviceBean> devList;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public void setVisitDuration(int visitDuration) {
        this.visitDuration = visitDuration;
    }

    public String getBounceTime() {
        return bounceTime;
    }

    public void setBounceTime(String bounceTime) {
        this.bounceTime = bounceTime;
    }

    public int getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(int leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<SubmitDeviceBean> getDevList() {
        return devList;
    }

    public void setDevList(List<SubmitDeviceBean> devList) {
        // Stores the list passed in, not a copy, so later changes to that list show up here.
        this.devList = devList;
    }
}
