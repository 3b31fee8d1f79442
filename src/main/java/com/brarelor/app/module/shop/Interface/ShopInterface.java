/*
 * Declares the shop view contract: the refresh contract typed with Object, plus a callback that
 * receives the shop list as ShopBean items.
 */
package com.brarelor.app.module.shop.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.shop.model.ShopBean;

import java.util.List;

public interface ShopInterface extends RefreshInterface<Object> {
    /**
     * 获取门店列表数据
     *
     * @param list
     */
    void onGetShopList(List<ShopBean> list);
}
