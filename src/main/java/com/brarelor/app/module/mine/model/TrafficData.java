/*
 * Holds a traffic summary response: state and info, current and today's inside and outside counts,
 * customer split counts, a bounce count and a list of per-slot TrafficBean entries. All counts are
 * ints that read 0 until set, and the list is returned as the same instance that was stored, or
 * null if none was. No totals are computed here, so todayInside is not checked against the sum of
 * the flowData slots.
 */
package com.brarelor.app.module.mine.model;

import java.util.List;

public class TrafficData {
    private String state;
    private String info;
    /**
     * Stored separately from todayInside; nothing in this class derives one from the other.
     */
    private int nowInside;
    private int todayInside;
    private int todayOutside;
    private int freshCustomer;   //新客流
    private int oldCustomer;     //老客流
    private int bounceCount;     //跳出次数

    /**
     * Per-slot entries, each with its own time label and inside and outside counts.
     */
    private List<TrafficBean> flowData;

    public void setState(String state) {
        this.state = state;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setNowInside(int nowInside) {
        this.nowInside = nowInside;
    }

    public void setTodayInside(int todayInside) {
        this.todayInside = todayInside;
    }

    public void setFlowData(List<TrafficBean> flowData) {
        this.flowData = flowData;
    }

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public int getNowInside() {
        return nowInside;
    }

    public int getTodayInside() {
        return todayInside;
    }

    public List<TrafficBean> getFlowData() {
        return flowData;
    }

    public int getTodayOutside() {
        return todayOutside;
    }

    public void setTodayOutside(int todayOutside) {
        this.todayOutside = todayOutside;
    }

    public int getOldCustomer() {
        return oldCustomer;
    }

    public void setOldCustomer(int oldCustomer) {
        this.oldCustomer = oldCustomer;
    }

    public int getFreshCustomer() {
        return freshCustomer;
    }

    public void setFreshCustomer(int freshCustomer) {
        this.freshCustomer = freshCustomer;
    }

    public int getBounceCount() {
        return bounceCount;
    }

    public void setBounceCount(int bounceCount) {
        this.bounceCount = bounceCount;
    }
}
