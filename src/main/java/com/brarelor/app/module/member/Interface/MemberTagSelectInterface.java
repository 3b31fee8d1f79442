/*
 * Extends RefreshInterface with StatusData. It adds loadDataError taking StatusData, a method for
 * AllMerchantTagData, and one for the StatusData result of setting a member's tags.
 */
package com.brarelor.app.module.member.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.tools.model.AllMerchantTagData;

public interface MemberTagSelectInterface extends RefreshInterface<StatusData> {
    void loadDataError(StatusData data);

    void onGetMerchantTagData(AllMerchantTagData data);

    void onSetMemberTag(StatusData data);
}
