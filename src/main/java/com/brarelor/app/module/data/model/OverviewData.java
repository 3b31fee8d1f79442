/*
 * Carries the overview figures that OverviewPresenter parses with Gson from the response data and
 * passes to its view. Counts are ints and the average stay time is a float. Money-style values are
 * kept as strings that ShopFlowFragment later parses as floats, and flowData holds the per-time
 * FlowBean rows. The accessors only read and write fields, and Gson fills the object by field
 * name, not by method name.
 */
package com.brarelor.app.module.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * 总览
 */
public class OverviewData implements Serializable {
    private int inside;
    private int freshCustomer;
    /**
     * OverviewPresenter hands the object to its view only when this equals "1".
     */
    private String state;
    private int bounceCount;
    private int oldCustomer;
    private int outside;
    /**
     * Written by two overloads, one taking an int and one a float. The int one widens its
     * argument, so setStayTimeAverage(5) stores 5.0.
     */
    private float stayTimeAverage;
    private String info;
    /**
     * The getter and setter pass the list reference itself, so a change made through either side
     * shows in the other.
     */
    private List<FlowBean> flowData;
    private int instoreCount;
    /**
     * outsideValue, insideValue, turnoverAverage and customerPrice must hold numeric text such as
     * "1500", because ShopFlowFragment.updateUI calls Float.valueOf on each.
     */
    private String outsideValue;
    private String insideValue;
    /**
     * Read and written through getTrunoverAverage and setTrunoverAverage. Gson matches field
     * names, so a JSON key named turnoverAverage fills it.
     */
    private String turnoverAverage;
    private String turnoverRatio;
    private String customerPrice;
    private int oldCustomerAddition;
    private int oldCustomerOutflow;

    public String getCustomerPrice() {
        return customerPrice;
    }

    public void setCustomerPrice(String customerPrice) {
        this.customerPrice = customerPrice;
    }

    public void setInside(int inside) {
        this.inside = inside;
    }

    public void setFreshCustomer(int freshCustomer) {
        this.freshCustomer = freshCustomer;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setBounceCount(int bounceCount) {
        this.bounceCount = bounceCount;
    }

    public void setOldCustomer(int oldCustomer) {
        this.oldCustomer = oldCustomer;
    }

    public void setOutside(int outside) {
        this.outside = outside;
    }

    public void setStayTimeAverage(int stayTimeAverage) {
        this.stayTimeAverage = stayTimeAverage;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getInside() {
        return inside;
    }

    public int getFreshCustomer() {
        return freshCustomer;
    }

    public String getState() {
        return state;
    }

    public int getBounceCount() {
        return bounceCount;
    }

    public int getOldCustomer() {
        return oldCustomer;
    }

    public int getOutside() {
        return outside;
    }

    public float getStayTimeAverage() {
        return stayTimeAverage;
    }

    public String getInfo() {
        return info;
    }

    public List<FlowBean> getFlowData() {
        return flowData;
    }

    public void setFlowData(List<FlowBean> flowData) {
        this.flowData = flowData;
    }

    public void setStayTimeAverage(float stayTimeAverage) {
        this.stayTimeAverage = stayTimeAverage;
    }

    public int getInstoreCount() {
        return instoreCount;
    }

    public void setInstoreCount(int instoreCount) {
        this.instoreCount = instoreCount;
    }

    public String getOutsideValue() {
        return outsideValue;
    }

    public void setOutsideValue(String outsideValue) {
        this.outsideValue = outsideValue;
    }

    public String getInsideValue() {
        return insideValue;
    }

    public void setInsideValue(String insideValue) {
        this.insideValue = insideValue;
    }

    public String getTrunoverAverage() {
        return turnoverAverage;
    }

    public void setTrunoverAverage(String trunoverAverage) {
        this.turnoverAverage = trunoverAverage;
    }

    public String getTurnoverRatio() {
        return turnoverRatio;
    }

    public void setTurnoverRatio(String turnoverRatio) {
        this.turnoverRatio = turnoverRatio;
    }

    public int getOldCustomerAddition() {
        return oldCustomerAddition;
    }

    public void setOldCustomerAddition(int oldCustomerAddition) {
        this.oldCustomerAddition = oldCustomerAddition;
    }

    public int getOldCustomerOutflow() {
        return oldCustomerOutflow;
    }

    public void setOldCustomerOutflow(int oldCustomerOutflow) {
        this.oldCustomerOutflow = oldCustomerOutflow;
    }
}
