/*
 * A view contract receiving MemberInfosData through RefreshInterface and, through a separate
 * callback, BalanceData.
 */
package com.brarelor.app.module.mine.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.mine.model.BalanceData;
import com.brarelor.app.module.mine.model.MemberInfosData;

public interface MyInfoInterface extends RefreshInterface<MemberInfosData> {
    void onGetBalance(BalanceData balance);
}
