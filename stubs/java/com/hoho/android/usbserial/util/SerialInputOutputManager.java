// Stand-in for usb-serial-for-android's SerialInputOutputManager (not served by Maven Central):
// the I/O loop of a serial port. run() stays RUNNING until stop(); the stand-in driver has no
// read or write, so written bytes are dropped and no data ever arrives.
package com.hoho.android.usbserial.util;

import com.hoho.android.usbserial.driver.UsbSerialDriver;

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

    private final UsbSerialDriver driver;
    private final Listener listener;
    private final String name;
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
            notifyAll();
        }
    }

    public void writeAsync(byte[] data) {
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
        synchronized (this) {
            while (state == State.RUNNING) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    break;
                }
            }
            state = State.STOPPED;
        }
        if (listener != null) {
            listener.onStateChanged(State.STOPPED);
        }
    }
}
