/*
 * A view contract whose refresh results carry CheckDeviceData, adding nothing to RefreshInterface.
 */
package com.brarelor.app.module.mine.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.mine.model.CheckDeviceData;

public interface CheckDeviceInterface extends RefreshInterface<CheckDeviceData> {
}
