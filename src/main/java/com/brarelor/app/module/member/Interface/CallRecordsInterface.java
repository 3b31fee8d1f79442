/*
 * Extends RefreshInterface with StatusData and adds one method that receives call-record data as
 * CallRecordData.
 */
package com.brarelor.app.module.member.Interface;

import com.brarelor.app.module.dial.model.CallRecordData;
import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;

public interface CallRecordsInterface extends RefreshInterface<StatusData> {
    void onGetRecords(CallRecordData data);
}
