/*
 * Carries the device fields sent when submitting a device, serializable, with identity based on
 * the serial number alone. The two range getters strip ".00" only from non-empty values and return
 * null or empty text unchanged, using TextUtils.isEmpty. equals and hashCode both use serialNum,
 * so in a HashSet or a list contains check two beans with the same serial count as one whatever
 * their name, area or ranges.
 */
package com.brarelor.app.module.mine.model;

import android.text.TextUtils;

import java.io.Serializable;

public class SubmitDeviceBean implements Serializable {
    private String area;
    private String deviceName;
    private String serialNum;
    private String detectRange;
    private String flowDetectRange;
    /**
     * Starts as an empty string rather than null, so getModel returns "" until set.
     */
    private String model = "";
    private String note;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDetectRange() {
        // For example "20.00" gives "20"; an empty string or null skips replace and is returned as
        // it is.
        return !TextUtils.isEmpty(detectRange) ? detectRange.replace(".00","") : detectRange;
    }

    public void setDetectRange(String detectRange) {
        this.detectRange = detectRange;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getFlowDetectRange() {
        return !TextUtils.isEmpty(flowDetectRange) ? flowDetectRange.replace(".00","") : flowDetectRange;
    }

    public void setFlowDetectRange(String flowDetectRange) {
        this.flowDetectRange = flowDetectRange;
    }

    @Override
    public boolean equals(Object obj) {
        // Casts the argument directly and compares serial numbers only; the other fields play no
        // part in equality.
        SubmitDeviceBean other = (SubmitDeviceBean) obj;
        if (this.serialNum.equals(other.getSerialNum())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes serialNum alone to match equals; a null serial hashes to 0.
        return serialNum == null ? 0 : serialNum.hashCode();
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
