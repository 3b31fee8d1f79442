/*
 * A view contract whose RefreshInterface results are lists of ShopDeviceBean, adding no methods of
 * its own.
 */
package com.brarelor.app.module.mine.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.mine.model.ShopDeviceBean;

import java.util.List;

public interface ZoneDevicesInterface extends  RefreshInterface<List<ShopDeviceBean>> {
}
