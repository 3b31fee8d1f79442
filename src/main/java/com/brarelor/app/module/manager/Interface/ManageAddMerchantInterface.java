/*
 * Declares the callback contract for the add/edit merchant screen, whose results arrive as
 * StatusData.
 */
package com.brarelor.app.module.manager.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;

public interface ManageAddMerchantInterface extends RefreshInterface<StatusData>{

}
