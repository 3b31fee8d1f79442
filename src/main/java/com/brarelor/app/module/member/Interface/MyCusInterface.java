/*
 * Extends RefreshInterface with Object. Separate methods take MemberTagData for stage states and
 * for sale states, and MyCustomerData for the customer list.
 */
package com.brarelor.app.module.member.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.member.model.MemberTagData;
import com.brarelor.app.module.member.model.MyCustomerData;

public interface MyCusInterface extends RefreshInterface<Object> {
    void onGetStageStateData(MemberTagData data);

    void onGetSaleStateData(MemberTagData data);

    void onGetMyCusData(MyCustomerData data);
}
