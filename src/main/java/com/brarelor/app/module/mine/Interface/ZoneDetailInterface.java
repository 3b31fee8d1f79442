/*
 * A view contract receiving ZoneDetailData through RefreshInterface, plus separate StatusData
 * callbacks for deleting a zone and for submitting its end time.
 */
package com.brarelor.app.module.mine.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.mine.model.ZoneDetailData;

public interface ZoneDetailInterface extends  RefreshInterface<ZoneDetailData> {
    void onZoneDeleted(StatusData data);

    void onEndTimeSubmited(StatusData data);
}
