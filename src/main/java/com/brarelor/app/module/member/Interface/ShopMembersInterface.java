/*
 * Extends RefreshInterface with Object. It receives ShopMembersData for a shop's members,
 * MemberTagData separately for stage states and sale states, and a list of ShopBean shops.
 */
package com.brarelor.app.module.member.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.member.model.MemberTagData;
import com.brarelor.app.module.member.model.ShopMembersData;
import com.brarelor.app.module.shop.model.ShopBean;

import java.util.List;

public interface ShopMembersInterface extends RefreshInterface<Object> {
    void onGetShopMembers(ShopMembersData data);

    void onGetStageStateData(MemberTagData data);

    void onGetSaleStateData(MemberTagData data);

    void onGetShopList(List<ShopBean> data);
}
