/*
 * View callback for the result of uploading an activity share, on top of the inherited
 * RefreshInterface callbacks.
 */
package com.brarelor.app.module.Activity.Interface;

import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;

/**
 * Description: 上传微活动分享结果的接口
 */
public interface ActivityResInterface extends RefreshInterface<StatusData> {
    void onUploadActivityRes(StatusData data);
}
