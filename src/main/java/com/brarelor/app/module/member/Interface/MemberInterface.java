/*
 * Extends RefreshInterface with Object and declares methods that receive announcement data, a list
 * of ShopBean shops, and ArrivalsData arrivals.
 */
package com.brarelor.app.module.member.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.member.model.AnnounceData;
import com.brarelor.app.module.member.model.ArrivalsData;
import com.brarelor.app.module.shop.model.ShopBean;

import java.util.List;

public interface MemberInterface extends RefreshInterface<Object> {
    void onGetAnnounce(AnnounceData data);

    void onGetShopList(List<ShopBean> list);

    void onGetArrivalsData(ArrivalsData data);

}
