/*
 * Extends RefreshInterface with Object and declares four methods: ShopMembersData for open-sea
 * members, MemberTagData for stage states and again for sale states, and a ShopBean list. It
 * matches ShopMembersInterface except for the first method's name.
 */
package com.brarelor.app.module.member.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.member.model.MemberTagData;
import com.brarelor.app.module.member.model.ShopMembersData;
import com.brarelor.app.module.shop.model.ShopBean;

import java.util.List;

public interface OpenSeaMembersInterface extends RefreshInterface<Object> {
    void onGetOpenSeaMembers(ShopMembersData data);

    void onGetStageStateData(MemberTagData data);

    void onGetSaleStateData(MemberTagData data);

    void onGetShopList(List<ShopBean> data);
}
