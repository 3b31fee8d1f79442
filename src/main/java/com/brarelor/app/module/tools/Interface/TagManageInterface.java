/*
 * View contract whose refresh payload is StatusData; load errors and delete results also arrive as
 * StatusData, and merchant tags as AllMerchantTagData.
 */
package com.brarelor.app.module.tools.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.tools.model.AllMerchantTagData;

public interface TagManageInterface extends RefreshInterface<StatusData> {

    void loadDataError(StatusData statusData);


    void onGetAllMerchantTagData(AllMerchantTagData data);

    void onDeleteMerchantTags(StatusData statusData);
}
