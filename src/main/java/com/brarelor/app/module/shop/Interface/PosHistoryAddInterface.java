/*
 * Declares the POS history add view contract: refresh results typed as StatusData, plus a callback
 * that receives shops as ShopBean items.
 */
package com.brarelor.app.module.shop.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.shop.model.ShopBean;

import java.util.List;

public interface PosHistoryAddInterface extends RefreshInterface<StatusData> {
    void onGetShops(List<ShopBean> shopBeens);
}
