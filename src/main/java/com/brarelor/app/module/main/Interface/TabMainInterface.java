/*
 * View contract that renders UpdateBean data with loading callbacks and also receives
 * RingBackNumData results.
 */
package com.brarelor.app.module.main.Interface;

import com.brarelor.app.module.main.model.RingBackNumData;
import com.brarelor.app.module.mine.model.UpdateBean;

public interface TabMainInterface extends RefreshInterface<UpdateBean> {

	void onGetRingBackNumber(RingBackNumData ringBackNumData);

}
