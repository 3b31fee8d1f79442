/*
 * Declares the shop-group edit view contract: refresh results typed as StatusData, plus a callback
 * that receives GroupDetailData.
 */
package com.brarelor.app.module.shop.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.shop.model.GroupDetailData;

public interface ShopGroupEditInterface extends RefreshInterface<StatusData> {
    void onGetGroupDetail(GroupDetailData detailData);
}
