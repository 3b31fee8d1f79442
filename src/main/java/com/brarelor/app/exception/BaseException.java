/*
 * Checked exception whose message is shown to the user. The two-argument form also keeps the
 * underlying cause for logging.
 */
package com.brarelor.app.exception;

/**
 * 请求异常，message为提示给用户的文字
 */
public class BaseException extends Exception {
    private static final long serialVersionUID = 1L;

    public BaseException(String detailMessage) {
        super(detailMessage);
    }

    public BaseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
