/*
 * Describes one device's network address, firmware, model and detection settings as Strings,
 * serializable with the device list in ZoneDevicesData. Some getters reshape their output: both
 * range getters strip every ".00" from the stored text, and isDeleteMode turns null into "0". The
 * device name lives in deviceName but is reached through setName and getName. flowDetectRange and
 * bounceTime start with defaults that stay until a setter replaces them, even with null.
 */
package com.brarelor.app.module.mine.model;

import java.io.Serializable;

public class ShopDeviceBean implements Serializable {
    private String area;
    private String ip;
    private String note;
    private String firmwareVer;
    private String model;
    private String firewareVersion;
    private String modelName;
    private String deviceName;
    private String serialNum;
    private String detectRange;
    /**
     * Starts at "50", so getFlowDetectRange returns "50" for a device never given a value.
     */
    private String flowDetectRange="50";
    /**
     * Starts at "2" and, unlike the ranges, is returned with no ".00" stripping.
     */
    private String bounceTime="2";
    private String state;
    private String deleteMode;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
    }

    public String getFirewareVersion() {
        return firewareVersion;
    }

    public void setFirewareVersion(String firewareVersion) {
        this.firewareVersion = firewareVersion;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
    }

    /**
     * Returns the stored String, not a boolean; a null field reads as "0", and any other value,
     * including an empty one, passes through.
     */
    public String isDeleteMode() {
        return deleteMode==null? "0":deleteMode;
    }

    public void setDeleteMode(String deleteMode) {
        this.deleteMode = deleteMode;
    }

    /**
     * Writes deviceName; there is no separate name field, so getName reads back this same value.
     */
    public void setName(String name) {
        this.deviceName = name;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public void setDetectRange(String detectRange) {
        this.detectRange = detectRange;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getName() {
        return deviceName;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getDetectRange() {
        // Removes each ".00", so "30.00" becomes "30" while "30.5" is unchanged; a null field
        // returns null instead of reaching replace.
        return detectRange==null?null:detectRange.replace(".00","");
    }

    public String getState() {
        return state;
    }

    public String getBounceTime() {
        return bounceTime;
    }

    public void setBounceTime(String bounceTime) {
        this.bounceTime = bounceTime;
    }

    public String getFlowDetectRange() {
        // Same stripping as getDetectRange, so "50.00" comes back as "50" and the default "50" is
        // returned as is.
        return flowDetectRange==null?null:flowDetectRange.replace(".00","");
    }

    public void setFlowDetectRange(String flowDetectRange) {
        this.flowDetectRange = flowDetectRange;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
