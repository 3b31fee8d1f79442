/*
 * A view contract receiving TrafficData through RefreshInterface, plus a callback asking the view
 * to hide its shop-choice layout.
 */
package com.brarelor.app.module.mine.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.mine.model.TrafficData;

public interface YesterdayTrafficInterface extends RefreshInterface<TrafficData> {
    void hidingChoiceShopLayout();
}
