package com.brarelor.app.module.manager.wifiusb;

import android.hardware.usb.UsbDevice;

import com.hoho.android.usbserial.driver.UsbSerialDriver;

/**
 * One attached USB device paired with a serial driver that can talk to it.
 */
public class DeviceEntry {
    public final UsbDevice device;
    public final UsbSerialDriver driver;

    public DeviceEntry(UsbDevice device, UsbSerialDriver driver) {
        this.device = device;
        this.driver = driver;
    }
}
