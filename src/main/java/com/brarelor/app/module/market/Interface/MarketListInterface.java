/*
 * Callback contract for a marketing-event list screen: it receives the loaded list and the status
 * results of delete and disable requests, besides what RefreshInterface declares for
 * GroupSendMsgData.
 */
package com.brarelor.app.module.market.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.market.model.MarketListData;
import com.brarelor.app.module.tools.model.GroupSendMsgData;

public interface MarketListInterface extends RefreshInterface<GroupSendMsgData> {
    void onGetMarketList(MarketListData marketListData);
    void onDeleteMarketEvent(StatusData statusData);
    void onDisableMarketEvent(StatusData statusData);

}
