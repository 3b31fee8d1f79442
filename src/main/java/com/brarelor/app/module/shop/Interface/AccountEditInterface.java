/*
 * Declares the account-edit view contract: refresh results typed as StatusData, plus two callbacks
 * that deliver the shop list as ShopBean items and the shop groups as GroupBean items.
 */
package com.brarelor.app.module.shop.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.model.GroupBean;
import com.brarelor.app.module.shop.model.ShopBean;

import java.util.List;

public interface AccountEditInterface extends  RefreshInterface<StatusData>{
    /**
     * 获取门店信息
     *  @param shopBeanList
     */
    void onGetShopList(List<ShopBean> shopBeanList);

    /**
     * 获取门店分组
     * @param groupBeanList
     */
    void onGetShopGroup(List<GroupBean> groupBeanList);
}
