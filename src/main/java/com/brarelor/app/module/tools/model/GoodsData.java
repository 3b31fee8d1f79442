/*
 * Wraps a list of GoodsBean entries together with a status pair, state and info, and a free-text
 * article string. One GoodsData therefore describes a whole set of goods along with the status
 * sent with them.
 */
package com.brarelor.app.module.tools.model;

import java.util.List;

public class GoodsData {
    private String state;
    private String info;
    private String article;
    /**
     * The getter returns this same list object, which stays null until setGoodsList is called.
     */
    private List<GoodsBean> goodsList;

    public void setArticle(String article) {
        this.article = article;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setGoodsList(List<GoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    public String getArticle() {
        return article;
    }

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public List<GoodsBean> getGoodsList() {
        return goodsList;
    }

}
