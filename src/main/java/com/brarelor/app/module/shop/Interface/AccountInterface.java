/*
 * Declares the account-list view contract: the refresh contract typed with Object, plus one
 * callback that receives a list of AccountListData.AccoutListEntity.
 */
package com.brarelor.app.module.shop.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.shop.model.AccountListData;

import java.util.List;

public interface AccountInterface extends RefreshInterface<Object>{
    /**
     * 获取账户列表数据
     * @param accountList
     */
    void onGetAccountList(List<AccountListData.AccoutListEntity> accountList);
}
