/*
 * Declares the shop-list view contract: refresh results typed as StatusData, plus a callback that
 * receives the shops as ShopBean items.
 */
package com.brarelor.app.module.shop.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.shop.model.ShopBean;

import java.util.List;

public interface GetShopListInterface extends RefreshInterface<StatusData> {
    void onGetShopList(List<ShopBean> list);
}
