/*
 * Holds one call as stored locally: caller, callee and callee name, start and end times, minutes,
 * status, identity, and a count used when rows are grouped. It is Serializable, which lets
 * CallRecordDetailActivity receive a whole record through its "record" extra. Every field has a
 * setter, and all fields except caller also have a getter.
 */
package com.brarelor.app.module.dial.model;

import java.io.Serializable;

/**
 * One call made from the app, as stored in callrecord_table. count is filled when records are
 * grouped by callee.
 */
public class CallRecord implements Serializable {
    private long id;
    private String caller;
    private String name;
    private String callee;
    private int calleeId;
    private String startTime;
    private String endTime;
    /**
     * Whole minutes of talk; CallRecordDetailActivity shows this value only when status is 1.
     */
    private int minutes;
    /**
     * CallRecordDetailActivity treats 1 as a connected call and treats any other value as not
     * connected.
     */
    private int status;
    private int identity;
    /**
     * Stays 0 until setCount is called.
     */
    private int count;

    public void setId(long id) {
        this.id = id;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    public void setCalleeId(int calleeId) {
        this.calleeId = calleeId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCallee() {
        return callee;
    }

    public int getCalleeId() {
        return calleeId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getStatus() {
        return status;
    }

    public int getIdentity() {
        return identity;
    }

    public int getCount() {
        return count;
    }
}
