/*
 * A view contract whose RefreshInterface results are lists of RecordBean, the items
 * ManageZoneAdapter shows.
 */
package com.brarelor.app.module.mine.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.mine.model.RecordBean;

import java.util.List;

public interface ManageZoneInterface extends RefreshInterface<List<RecordBean>> {
}
