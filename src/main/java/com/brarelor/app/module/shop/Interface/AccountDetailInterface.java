/*
 * Declares the account-detail view callback, which receives parsed AccountDetailData, on top of
 * the refresh contract typed with Object.
 */
package com.brarelor.app.module.shop.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.shop.model.AccountDetailData;

public interface AccountDetailInterface extends RefreshInterface<Object>{
    /**
     * 获取账户详情
     * @param accountDetailData
     */
    void onGetAccountData(AccountDetailData accountDetailData);
}
