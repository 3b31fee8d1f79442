/*
 * Wraps a device list response with state and info, holding ShopDeviceBean entries so the whole
 * result is serializable.
 */
package com.brarelor.app.module.mine.model;

import java.io.Serializable;
import java.util.List;

public class ZoneDevicesData implements Serializable {
    private String state;
    private String info;
    /**
     * The getter hands back this same list instance, or null when none was set.
     */
    private List<ShopDeviceBean> devices;

    public void setState(String state) {
        this.state = state;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setDevices(List<ShopDeviceBean> devices) {
        this.devices = devices;
    }

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public List<ShopDeviceBean> getDevices() {
        return devices;
    }
}
