/*
 * View contract for the overview screen: refresh callbacks for OverviewData, plus receiving a
 * store list and hiding the store chooser.
 */
package com.brarelor.app.module.data.Interface;

import com.brarelor.app.module.data.model.OverviewData;
import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.shop.model.ShopBean;

import java.util.List;

public interface OverviewInterface extends RefreshInterface<OverviewData> {
    void onGetShopList(List<ShopBean> list);
    void hidingChoiceShopLayout();
}
