// Stand-in for usb-serial-for-android's UsbSerialDriver (not served by Maven Central): a serial
// port on a USB device. The stand-in prober never creates one.
package com.hoho.android.usbserial.driver;

import java.io.IOException;

public interface UsbSerialDriver {
    void open() throws IOException;

    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    void close() throws IOException;
}
