/*
 * View contract whose refresh payload is WxAliData, with loadDataError reporting a failure as
 * StatusData.
 */
package com.brarelor.app.module.tools.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.payment_3p3.model.WxAliData;

public interface PayInterface extends RefreshInterface<WxAliData> {
    void loadDataError(StatusData statusData);
}
