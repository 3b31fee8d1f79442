/*
 * Checked exception that carries only a message. It does not extend BaseException, so a catch for
 * one does not catch the other.
 */
package com.brarelor.app.exception;

/**
 * 密码错误异常
 */
public class WrongPasswordException extends Exception {
    private static final long serialVersionUID = 3L;

    public WrongPasswordException(String detailMessage) {
        super(detailMessage);
    }
}
