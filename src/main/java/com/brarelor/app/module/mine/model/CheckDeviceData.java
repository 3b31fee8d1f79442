package com.brarelor.app.module.mine.model;

import java.io.Serializable;

/**
 * Result of checking a device's serial number. state "1" means the check ran; status then says
 * "0" free to add, "1" already linked, "2" invalid. It is Serializable so it can travel in an
 * Intent extra.
 */
public class CheckDeviceData implements Serializable {
    private String state;
    private String info;
    private String status;
    private String serialNum;
    private String modelName;
    private String model;
    private String firmwareVer;

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public String getStatus() {
        return status;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModel() {
        return model;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }
}
