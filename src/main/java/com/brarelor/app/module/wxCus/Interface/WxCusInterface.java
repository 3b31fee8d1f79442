/*
 * Callbacks that hand a view a WxCusListData, a list of ShopBean entries and a MyWxCusStatisData,
 * alongside the RefreshInterface callbacks typed with Object.
 */
package com.brarelor.app.module.wxCus.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.wxCus.model.MyWxCusStatisData;
import com.brarelor.app.module.wxCus.model.WxCusListData;

import java.util.List;

public interface WxCusInterface extends RefreshInterface<Object> {

    void onGetWxCusList(WxCusListData data);

    void onGetShopList(List<ShopBean> list);

    void onGetShopWxCusStatis(MyWxCusStatisData data);
}
