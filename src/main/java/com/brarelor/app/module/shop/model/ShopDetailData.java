package com.brarelor.app.module.shop.model;

import com.brarelor.app.module.mine.model.ShopDeviceBean;

import java.io.Serializable;
import java.util.List;

/**
 * One shop's settings and its devices. It is Serializable so the detail screen can hand it to the
 * shop editor as an Intent extra.
 */
public class ShopDetailData implements Serializable {
    private String state;
    private String info;
    private String name;
    private String addr;
    /**
     * Opening hours, "HH:mm".
     */
    private String beginTime;
    private String endTime;
    private int visitCount;
    private int visitDuration;
    /**
     * Minutes a visit must last not to count as a bounce.
     */
    private int bounceTime;
    /**
     * Minutes away after which a return counts as a new visit.
     */
    private int leaveTime;
    private List<ShopDeviceBean> deviceList;

    public String getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public int getVisitDuration() {
        return visitDuration;
    }

    public int getBounceTime() {
        return bounceTime;
    }

    public int getLeaveTime() {
        return leaveTime;
    }

    public List<ShopDeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<ShopDeviceBean> deviceList) {
        this.deviceList = deviceList;
    }
}
