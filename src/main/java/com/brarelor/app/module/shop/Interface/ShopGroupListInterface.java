/*
 * Declares the shop-group list view contract: the refresh contract typed with Object, plus a
 * callback that receives the groups as GroupBean items.
 */
package com.brarelor.app.module.shop.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.member.model.GroupBean;

import java.util.List;

public interface ShopGroupListInterface extends RefreshInterface<Object>{
    /**
     * 获取门店分组列表
     * @param groupBeans
     */
    void onGetShopGroups(List<GroupBean> groupBeans);
}
