package com.brarelor.app.module.data.model;

/**
 * A chosen statistics range, sent with TimeSelectedEvent. flag is the range kind: 0 one day
 * (startTime "yyyy-MM-dd"), 1 one month (startTime "yyyy-MM"), 3 a custom span from startTime to
 * endTime. startPeriod and endPeriod are the hours of the day, such as "8:00".
 */
public class TimeSelectBean {
    private int flag;
    private String startTime;
    private String endTime;
    private String startPeriod;
    private String endPeriod;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartPeriod() {
        return startPeriod;
    }

    public void setStartPeriod(String startPeriod) {
        this.startPeriod = startPeriod;
    }

    public String getEndPeriod() {
        return endPeriod;
    }

    public void setEndPeriod(String endPeriod) {
        this.endPeriod = endPeriod;
    }
}
