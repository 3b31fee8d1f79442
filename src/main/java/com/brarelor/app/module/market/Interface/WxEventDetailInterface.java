/*
 * Callback contract for an event detail screen: one call delivers the loaded detail and another
 * the status of a submit, besides RefreshInterface typed with StatusData.
 */
package com.brarelor.app.module.market.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.market.model.WxEventDetailData;

/**
 * 主动营销活动详细信息接口
 */
public interface WxEventDetailInterface extends RefreshInterface<StatusData> {
    void onGetWxEventDetail(WxEventDetailData eventDetailData);

    void onSubmitWxEvent(StatusData statusData);
}
