/*
 * Holds one row of customer flow figures as five strings: a time label, old customers, fresh
 * customers, old customer outflow and return frequency. OverviewData keeps a list of these rows,
 * and the class is Serializable so it can travel with that object.
 */
package com.brarelor.app.module.data.model;

import java.io.Serializable;

public class FlowBean implements Serializable{
    private String time;
    private String oldCustomer;
    private String freshCustomer;
    private String oldCustomerOutflow;
    private String returnFrequency;

    /**
     * Arguments are stored as given, in declaration order, with no parsing or null checks, so
     * numeric text stays text until a caller converts it.
     */
    public FlowBean(String time, String oldCustomer, String freshCustomer, String oldCustomerOutflow, String returnFrequency) {
        this.time = time;
        this.oldCustomer = oldCustomer;
        this.freshCustomer = freshCustomer;
        this.oldCustomerOutflow = oldCustomerOutflow;
        this.returnFrequency = returnFrequency;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOldCustomer() {
        return oldCustomer;
    }

    public void setOldCustomer(String oldCustomer) {
        this.oldCustomer = oldCustomer;
    }

    public String getFreshCustomer() {
        return freshCustomer;
    }

    public void setFreshCustomer(String freshCustomer) {
        this.freshCustomer = freshCustomer;
    }

    public String getOldCustomerOutflow() {
        return oldCustomerOutflow;
    }

    public void setOldCustomerOutflow(String oldCustomerOutflow) {
        this.oldCustomerOutflow = oldCustomerOutflow;
    }

    public String getReturnFrequency() {
        return returnFrequency;
    }

    public void setReturnFrequency(String returnFrequency) {
        this.returnFrequency = returnFrequency;
    }
}
