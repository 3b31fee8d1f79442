/*
 * Read-only generic result with a state code and its message text.
 */
package com.brarelor.app.module.main.model;

/**
 * 通用操作结果：state为"1"表示成功，info为提示文字
 */
public class StatusData {
    private String state;
    private String info;

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }
}
