// Stand-in for usb-serial-for-android's UsbSerialProber (not served by Maven Central): it knows
// no serial chip, so no USB device yields a driver.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class UsbSerialProber {

    public static List<UsbSerialDriver> probeSingleDevice(UsbManager usbManager, UsbDevice usbDevice) {
        return new ArrayList<UsbSerialDriver>();
    }
}
