/*
 * Declares the callback contract for a merchant list screen that receives a List of
 * ManagerMerchantBean results.
 */
package com.brarelor.app.module.manager.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.manager.model.ManagerMerchantBean;

import java.util.List;

public interface ManageMerchantInterface extends RefreshInterface<List<ManagerMerchantBean>>{

}
