/*
 * Declares the shop-management view contract only by typing the refresh contract with a list of
 * ShopBean.
 */
package com.brarelor.app.module.shop.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.shop.model.ShopBean;

import java.util.List;

public interface ManageShopInterface extends RefreshInterface<List<ShopBean>> {

}
