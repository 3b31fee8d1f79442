/*
 * Declares the POS history view contract only by typing the refresh contract with a list of
 * PosHistoryBean.
 */
package com.brarelor.app.module.shop.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.shop.model.PosHistoryBean;

import java.util.List;

public interface PosHistoryInterface extends RefreshInterface<List<PosHistoryBean>> {
}
