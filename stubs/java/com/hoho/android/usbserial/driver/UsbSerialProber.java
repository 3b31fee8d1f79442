// Stand-in for usb-serial-for-android's UsbSerialProber (not served by Maven Central): a USB device
// with the WCH CH34x serial chip's vendor id (0x1a86, the chip the app's permission action names)
// yields one driver; any other device yields none. The stand-in has no chip to talk to, so the
// driver is ProbeSerialDriver, which plays the WiFi probe on the other end of the cable. One probe
// is kept per device name, so what was set on it survives closing and reopening the port.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsbSerialProber {
    private static final int VENDOR_WCH = 0x1a86;
    private static final Map<String, ProbeSerialDriver> probes = new HashMap<String, ProbeSerialDriver>();

    public static List<UsbSerialDriver> probeSingleDevice(UsbManager usbManager, UsbDevice usbDevice) {
        List<UsbSerialDriver> drivers = new ArrayList<UsbSerialDriver>();
        if (usbDevice != null && usbDevice.getVendorId() == VENDOR_WCH) {
            synchronized (probes) {
                ProbeSerialDriver probe = probes.get(usbDevice.getDeviceName());
                if (probe == null) {
                    probe = new ProbeSerialDriver(usbDevice.getDeviceName());
                    probes.put(usbDevice.getDeviceName(), probe);
                }
                drivers.add(probe);
            }
        }
        return drivers;
    }
}
