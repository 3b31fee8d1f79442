/*
 * Callbacks for a view that gets a StatusData refresh result plus a separate list of
 * ShopDeviceBean devices.
 */
package com.brarelor.app.module.mine.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.mine.model.ShopDeviceBean;

import java.util.List;

public interface AddZoneInterface extends RefreshInterface<StatusData> {
    void getDeviceList(List<ShopDeviceBean> deviceList);
}
