package com.brarelor.app.module.tools.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.tools.model.GoodsBean;
import com.brarelor.app.module.tools.model.GoodsData;

/**
 * Refresh payload is StatusData; goods arrive as GoodsData, and doPrePay takes a GoodsBean and
 * flag.
 */
public interface RechargeMsgInterface extends RefreshInterface<StatusData> {

    void onGetGoods(GoodsData goodsData);

    void doPrePay(GoodsBean goodsBean, String flag);
}
