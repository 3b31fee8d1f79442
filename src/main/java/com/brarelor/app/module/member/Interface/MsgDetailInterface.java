/*
 * Extends RefreshInterface with StatusData and adds getReadNum, which takes a MsgReadNumData
 * value.
 */
package com.brarelor.app.module.member.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.model.MsgReadNumData;

public interface MsgDetailInterface extends RefreshInterface<StatusData> {
    void getReadNum(MsgReadNumData data);
}
