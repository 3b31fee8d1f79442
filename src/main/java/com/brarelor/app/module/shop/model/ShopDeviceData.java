/*
 * Holds a shop's device-list reply: a state string, an info string and the ShopDeviceBean list,
 * each field private and read through getters.
 */
package com.brarelor.app.module.shop.model;

import com.brarelor.app.module.mine.model.ShopDeviceBean;

import java.util.List;

/**
 * A shop's device list with state and info.
 */
public class ShopDeviceData {
    private String state;
    private String info;
    private List<ShopDeviceBean> deviceList;

    public String getState() {
        return state;
    }

    public List<ShopDeviceBean> getDeviceList() {
        return deviceList;
    }
}
