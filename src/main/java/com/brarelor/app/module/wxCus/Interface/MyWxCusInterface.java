/*
 * Callbacks that hand a screen a WxCusListData and a MyWxCusStatisData, alongside the
 * RefreshInterface callbacks typed with Object.
 */
package com.brarelor.app.module.wxCus.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.wxCus.model.MyWxCusStatisData;
import com.brarelor.app.module.wxCus.model.WxCusListData;

public interface MyWxCusInterface extends RefreshInterface<Object> {

    void onGetMyWxCusList(WxCusListData data);

    void onGetMyWxCusStatis(MyWxCusStatisData data);
}
