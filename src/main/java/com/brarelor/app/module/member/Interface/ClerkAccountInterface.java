/*
 * Extends RefreshInterface with StatusData and adds one method that receives a list of
 * ClerkAccountData.AccoutListEntity entries for clerk accounts.
 */
package com.brarelor.app.module.member.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.model.ClerkAccountData;

import java.util.List;

public interface ClerkAccountInterface extends RefreshInterface<StatusData> {
    void onGetAccountList(List<ClerkAccountData.AccoutListEntity> list);
}
