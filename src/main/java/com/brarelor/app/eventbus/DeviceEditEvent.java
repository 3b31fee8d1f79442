/*
 * Event carrying a list position and a SubmitDeviceBean, both set only by the two-argument
 * constructor; the empty constructor leaves position 0 and the bean null.
 */
package com.brarelor.app.eventbus;

import com.brarelor.app.module.mine.model.SubmitDeviceBean;

/**
 *新增或修改设备
 */

public class DeviceEditEvent {
    private int position;
    private SubmitDeviceBean submitDeviceBean;
    public DeviceEditEvent(int position,SubmitDeviceBean submitDeviceBean){
        this.position=position;
        this.submitDeviceBean=submitDeviceBean;
    }
    public DeviceEditEvent(){

    }

    public SubmitDeviceBean getSubmitDeviceBean() {
        return submitDeviceBean;
    }

    public int getPosition() {
        return position;
    }
}
