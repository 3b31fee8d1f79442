/*
 * Serializable holder for one record's title, identifier and time, all stored and returned as
 * Strings exactly as set, so it serializes together with RecordData.
 */
package com.brarelor.app.module.mine.model;

import java.io.Serializable;

public class RecordBean implements Serializable {
    private String title;
    private String recordId;
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String time;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getTime() {
        return time;
    }
}
