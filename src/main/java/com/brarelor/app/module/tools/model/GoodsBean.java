/*
 * Mutable holder for one goods entry: id, name, original and current price, a discount kind and
 * amount, an enable flag, a description and an order id. Every value is kept as a string, and no
 * setter checks its input.
 */
package com.brarelor.app.module.tools.model;

public class GoodsBean {
    private String id;
    private String name;
    /**
     * orgPrice and price are both text, so the caller has to parse them before comparing them or
     * doing any arithmetic.
     */
    private String orgPrice;
    private String price;
    private String discountType;
    private String discount;
    private String enable;
    private String des;

    /**
     * orderId sits apart from the product fields and stays null unless setOrderId is called.
     */
    private String orderId;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgPrice(String orgPrice) {
        this.orgPrice = orgPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getDiscount() {
        return discount;
    }

    public String getEnable() {
        return enable;
    }

    public String getDes() {
        return des;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
