/*
 * Read-only response with a state code and a list of ring-back caller numbers.
 */
package com.brarelor.app.module.main.model;

import java.util.List;

/**
 * 回拨来电号码列表
 */
public class RingBackNumData {
    private String state;
    private List<String> list;

    public String getState() {
        return state;
    }

    public List<String> getList() {
        return list;
    }
}
