package com.brarelor.app.module.shop.model;

import java.util.List;

/**
 * One page of POS records with state and info.
 */
public class PosHistoryData {
    private String state;
    private String info;
    private List<PosHistoryBean> posList;

    public String getState() {
        return state;
    }

    public List<PosHistoryBean> getPosList() {
        return posList;
    }
}
