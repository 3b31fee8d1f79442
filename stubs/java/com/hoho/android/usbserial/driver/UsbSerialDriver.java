// Stand-in for usb-serial-for-android's UsbSerialDriver (not served by Maven Central): a serial
// port on a USB device, opened, set up, read and written with timeouts, and closed.
package com.hoho.android.usbserial.driver;

import java.io.IOException;

public interface UsbSerialDriver {
    void open() throws IOException;

    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    /** Reads what has arrived into dest, waiting at most timeoutMillis; returns the byte count. */
    int read(byte[] dest, int timeoutMillis) throws IOException;

    /** Writes src; returns the byte count written. */
    int write(byte[] src, int timeoutMillis) throws IOException;

    void close() throws IOException;
}
