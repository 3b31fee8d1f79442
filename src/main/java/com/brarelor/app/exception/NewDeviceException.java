/*
 * Checked exception whose four constructors pass any message and cause straight to Exception.
 */
package com.brarelor.app.exception;

/**
 * 新增设备异常
 */
public class NewDeviceException extends Exception {
    /**
     * A fixed serial version keeps serialized instances readable while the class shape stays
     * compatible.
     */
    private static final long serialVersionUID = 2L;

    public NewDeviceException() {
    }

    public NewDeviceException(String detailMessage) {
        super(detailMessage);
    }

    public NewDeviceException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NewDeviceException(Throwable throwable) {
        super(throwable);
    }
}
