/*
 * Wraps a response made of a state, an info message and a list of RecordBean entries; it and its
 * entries are Serializable, so the whole result can be serialized at once.
 */
package com.brarelor.app.module.mine.model;

import java.io.Serializable;
import java.util.List;

public class RecordData implements Serializable {
    private String state;
    private String info;
    /**
     * The getter returns this same list instance, so changes made through it affect this object;
     * it is null if never set.
     */
    private List<RecordBean> recordList;

    public void setState(String state) {
        this.state = state;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setRecordList(List<RecordBean> recordList) {
        this.recordList = recordList;
    }

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public List<RecordBean> getRecordList() {
        return recordList;
    }
}
