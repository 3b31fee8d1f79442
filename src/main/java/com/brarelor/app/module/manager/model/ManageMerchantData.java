package com.brarelor.app.module.manager.model;

import java.util.List;

/**
 * One page of merchants with state and info.
 */
public class ManageMerchantData {
    private String state;
    private String info;
    private List<ManagerMerchantBean> merchantList;

    public String getState() {
        return state;
    }

    public List<ManagerMerchantBean> getMerchantList() {
        return merchantList;
    }
}
