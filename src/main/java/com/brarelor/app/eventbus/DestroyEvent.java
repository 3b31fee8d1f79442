/*
 * Immutable flag and class-name pair, fixed at construction. Receivers compare className with
 * their own full component class name.
 */
package com.brarelor.app.eventbus;

/**
 * 结束界面事件：flag "0"全部结束，"1"结束className以外的界面，其他值结束className界面
 */
public class DestroyEvent {
    private String flag;
    private String className;

    public DestroyEvent(String flag, String className) {
        this.flag = flag;
        this.className = className;
    }

    public String getFlag() {
        return flag;
    }

    public String getClassName() {
        return className;
    }
}
