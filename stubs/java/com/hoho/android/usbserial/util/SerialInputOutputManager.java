// Stand-in for usb-serial-for-android's SerialInputOutputManager (not served by Maven Central):
// the I/O loop of a serial port. run() stays RUNNING until stop(); each turn it hands what the
// driver read to the listener's onNewData and writes what writeAsync queued. A driver error ends
// the loop through onRunError.
package com.hoho.android.usbserial.util;

import com.hoho.android.usbserial.driver.UsbSerialDriver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class SerialInputOutputManager implements Runnable {

    public enum State {
        STOPPED,
        RUNNING,
        STOPPING
    }

    public interface Listener {
        void onNewData(byte[] data);

        void onRunError(Exception e);

        void onStateChanged(State state);
    }

    private static final int READ_WAIT_MILLIS = 20;

    private final UsbSerialDriver driver;
    private final Listener listener;
    private final String name;
    private final ByteArrayOutputStream writeBuffer = new ByteArrayOutputStream();
    private final byte[] readBuffer = new byte[4096];
    private State state = State.STOPPED;

    public SerialInputOutputManager(UsbSerialDriver driver, Listener listener, String name) {
        this.driver = driver;
        this.listener = listener;
        this.name = name;
    }

    public synchronized State getState() {
        return state;
    }

    public synchronized void stop() {
        if (state == State.RUNNING) {
            state = State.STOPPING;
        }
    }

    public void writeAsync(byte[] data) {
        synchronized (writeBuffer) {
            writeBuffer.write(data, 0, data.length);
        }
    }

    @Override
    public void run() {
        synchronized (this) {
            if (state != State.STOPPED) {
                throw new IllegalStateException("Already running.");
            }
            state = State.RUNNING;
        }
        if (listener != null) {
            listener.onStateChanged(State.RUNNING);
        }
        try {
            while (getState() == State.RUNNING) {
                step();
                // The stub waits a fixed 20 ms after each turn, while the library's loop waits
                // only inside the driver's timed read; ProbeSerialDriver's read returns at once,
                // so without this pause the loop would spin.
                Thread.sleep(READ_WAIT_MILLIS);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onRunError(e);
            }
        } finally {
            synchronized (this) {
                state = State.STOPPED;
            }
            if (listener != null) {
                listener.onStateChanged(State.STOPPED);
            }
        }
    }

    private void step() throws IOException {
        int len = driver.read(readBuffer, READ_WAIT_MILLIS);
        if (len > 0 && listener != null) {
            listener.onNewData(Arrays.copyOf(readBuffer, len));
        }
        byte[] outBuff = null;
        synchronized (writeBuffer) {
            if (writeBuffer.size() > 0) {
                outBuff = writeBuffer.toByteArray();
                writeBuffer.reset();
            }
        }
        if (outBuff != null) {
            driver.write(outBuff, READ_WAIT_MILLIS);
        }
    }
}
