/*
 * Extends RefreshInterface with StatusData and adds one method that takes the sale-state options
 * as MemberTagData.
 */
package com.brarelor.app.module.member.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.model.MemberTagData;

public interface SaleStateChooseInterface extends RefreshInterface<StatusData> {
    void onGetSaleStateData(MemberTagData data);

}
