/*
 * Declares the shop-detail view contract by typing the refresh contract with ShopDetailData.
 */
package com.brarelor.app.module.shop.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.shop.model.ShopDetailData;

public interface ShopDetailInterface extends RefreshInterface<ShopDetailData> {
}
