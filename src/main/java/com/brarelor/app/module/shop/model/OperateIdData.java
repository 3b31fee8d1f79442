package com.brarelor.app.module.shop.model;

/**
 * Reply to a device operation request: state "1" means accepted, and id names the operation whose
 * result is then polled.
 */
public class OperateIdData {
    private String state;
    private String info;
    private String id;

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public String getId() {
        return id;
    }
}
