/*
 * A view contract receiving StatusData through RefreshInterface, with no methods of its own.
 */
package com.brarelor.app.module.mine.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;

public interface DeviceEditInterface extends RefreshInterface<StatusData> {
}
