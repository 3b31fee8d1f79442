/*
 * One time slot of traffic counts: a time label as text, with inside and outside totals as ints
 * that read 0 until set.
 */
package com.brarelor.app.module.mine.model;

public class TrafficBean {
    private String time;
    private int inside;
    private int outside;

    /**
     * The parameter is named hour but is stored unchanged as the time label.
     */
    public void setTime(String hour) {
        this.time = hour;
    }

    public void setInside(int inside) {
        this.inside = inside;
    }

    public void setOutside(int outside) {
        this.outside = outside;
    }

    public String getTime() {
        return time;
    }

    public int getInside() {
        return inside;
    }

    public int getOutside() {
        return outside;
    }
}
