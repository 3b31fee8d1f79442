/*
 * Declares the shop-devices view contract: refresh results typed as ShopDeviceData, plus separate
 * StatusData callbacks for submitting and for binding a device.
 */
package com.brarelor.app.module.shop.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.shop.model.ShopDeviceData;

public interface ShopDevicesInterface extends RefreshInterface<ShopDeviceData> {
    void onSubmitDevice(StatusData statusData);

    void onBindDevice(StatusData statusData);
}
