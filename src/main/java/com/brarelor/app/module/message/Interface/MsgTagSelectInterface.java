/*
 * Declares the methods that receive all merchant tags, a load error and a tag-delete result, both
 * as StatusData, on top of RefreshInterface typed with StatusData.
 */
package com.brarelor.app.module.message.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.tools.model.AllMerchantTagData;

public interface MsgTagSelectInterface extends RefreshInterface<StatusData> {
    void onGetAllMerchantTagData(AllMerchantTagData allMerchantTagData);
    void loadDataError(StatusData statusData);
    void onDeleteMerchantTags(StatusData statusData);
}
