package com.brarelor.app.module.shop.model;

import java.util.List;

/**
 * The shop list reply: state, info and the shops.
 */
public class ShopData {
    private String state;
    private String info;
    private List<ShopBean> list;

    public String getState() {
        return state;
    }

    public List<ShopBean> getList() {
        return list;
    }
}
