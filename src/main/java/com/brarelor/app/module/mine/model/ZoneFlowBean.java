/*
 * One point of a zone's flow series: a time label as text and an int flow count that reads 0 until
 * set, serializable together with ZoneDetailData.
 */
package com.brarelor.app.module.mine.model;

import java.io.Serializable;

public class ZoneFlowBean implements Serializable{
    private String time;
    private int flow;

    public void setTime(String time) {
        this.time = time;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public String getTime() {
        return time;
    }

    public int getFlow() {
        return flow;
    }
}
