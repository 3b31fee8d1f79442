/*
 * Holds a zone's detail response: status, title, address, a device's name, serial and detection
 * range, a time window, total and average flow as text, and a list of ZoneFlowBean points. Every
 * getter returns its stored value unchanged except getDetectRange, which removes ".00". Flow
 * totals are Strings while each ZoneFlowBean flow is an int, and nothing here checks totalFlow
 * against the list.
 */
package com.brarelor.app.module.mine.model;

import java.io.Serializable;
import java.util.List;

public class ZoneDetailData implements Serializable {
    private String deviceName;
    private String state;
    private String info;
    private String title;
    private String addr;
    private String serialNum;
    private String detectRange;
    /**
     * beginTime and endTime are kept as text, with no parsing or ordering check between them.
     */
    private String beginTime;
    private String endTime;
    /**
     * Returned exactly as set, as text, unlike the int flow in each list entry.
     */
    private String totalFlow;
    private String avgFlow;
    /**
     * The getter returns this same list, so edits made through it change this object.
     */
    private List<ZoneFlowBean> flowList;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public void setDetectRange(String detectRange) {
        this.detectRange = detectRange;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTotalFlow(String totalFlow) {
        this.totalFlow = totalFlow;
    }

    public void setAvgFlow(String avgFlow) {
        this.avgFlow = avgFlow;
    }

    public void setFlowList(List<ZoneFlowBean> flowList) {
        this.flowList = flowList;
    }

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public String getTitle() {
        return title;
    }

    public String getAddr() {
        return addr;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getDetectRange() {
        // Removes every ".00", so "15.00" becomes "15"; replace is called on the field directly,
        // so detectRange must be set before this is read.
        return detectRange.replace(".00", "");
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTotalFlow() {
        return totalFlow;
    }

    public String getAvgFlow() {
        return avgFlow;
    }

    public List<ZoneFlowBean> getFlowList() {
        return flowList;
    }
}
