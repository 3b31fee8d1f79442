/*
 * Declares the shop-edit view contract by typing the refresh contract with StatusData and adding
 * nothing else.
 */
package com.brarelor.app.module.shop.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;

public interface ShopEditInterface extends RefreshInterface<StatusData>{
}
