/*
 * Adds a zone detection analysis record and loads the devices the account can use for it, talking
 * to the server on worker threads and handing results to the AddZoneInterface view. Each request
 * runs a blocking HttpUtils call on a new thread, then posts a runnable to the UI thread. That
 * runnable parses the BaseData envelope, turns its data field into a JSON string (re-serialised
 * when secret is 0, AES-decrypted with the stored key otherwise) and parses that into the result
 * type. The context passed in must be an Activity, because it is cast for runOnUiThread and, after
 * a successful add, for finish.
 */
package com.brarelor.app.module.mine.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.mine.Interface.AddZoneInterface;
import com.brarelor.app.module.mine.model.ShopDeviceBean;
import com.brarelor.app.module.mine.model.ZoneDevicesData;
import com.brarelor.app.utils.ToastUtil;

import java.util.List;

/**
 * 添加分区检测分析
 *
 *
 */

public class AddZonePresenter extends BasePresenter<AddZoneInterface> {

    /**
     * Stores the view in the inherited mView field, which every UI-thread callback below reads.
     */
    public AddZonePresenter(AddZoneInterface mView) {
        this.mView = mView;
    }

    /**
     * Sends every field unchanged to HttpUtils.submitRdSeaAna with false as the last argument,
     * then reports the outcome by toast and, on state "1", closes the screen.
     */
    public void adaZone(final Context context, final String recordId, final String title,
                        final String province, final String city, final String district,
                        final String street, final String longitude, final String latitude, final String addr, final String beginTime, final String endTime, final String serialNum, final String detectRange,
                        final String note) {
        // Loading is shown on the caller's thread before the worker starts; the empty-response
        // branch, the decode branch and onRequestFailed each hide it again.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking network call, kept off the UI thread; any of the three checked
                    // exceptions skips the result runnable and goes to onRequestFailed instead.
                    final String responese = HttpUtils.submitRdSeaAna(context, recordId, title, province, city, district, street, longitude, latitude, addr,
                            beginTime, endTime, serialNum, detectRange, note, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty response ends the request quietly, with no toast and
                            // no view callback.
                            if (TextUtils.isEmpty(responese)) {
                                mView.hideLoading();
                            } else {
                                // Unlike the device-list request, the envelope status is not
                                // compared with Config.succuess here; only the inner state decides
                                // success.
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                if (baseData != null) {
                                    String secretData;
                                    // With secret 0 the data is already a JSON tree, so it is
                                    // written back to a string to share the parse below; otherwise
                                    // data.toString() is the ciphertext given to AESManager.
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = new Gson().fromJson(secretData, StatusData.class);

                                    // Hidden before the toast and before any possible finish, so
                                    // the indicator is gone whatever the state.
                                    mView.hideLoading();
                                    if (statusData != null) {
                                        // The server's info text is toasted for every state, so
                                        // failure reasons reach the user as well.
                                        ToastUtil.showTost(context, statusData.getInfo());
                                        // Only state "1" counts as success; the view gets the
                                        // StatusData first, while the activity is still alive, and
                                        // the activity is finished afterwards.
                                        if (statusData.getState().equals("1")) {
                                            mView.loadDataView(statusData);
                                            ((Activity) context).finish();
                                        }
                                    }
                                }

                            }
                        }
                    });
                } catch (BaseException e) {
                    // All three exception types are handled the same way.
                    onRequestFailed(context, e);
                } catch (WrongPasswordException e) {
                    onRequestFailed(context, e);
                } catch (NewDeviceException e) {
                    onRequestFailed(context, e);
                }
            }
        }).

                start();
    }


    /**
     * 获取绑定的设备
     */
    public void getRdSegAnaDevList(final Context ctx) {
        // Unlike adaZone, this request does not show loading itself; the finally block still hides
        // it on every path.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking fetch of the bound devices; a thrown exception goes to
                    // onRequestFailed and then to the finally block.
                    final String response = HttpUtils.getRdSeqAnaDevList(ctx, false);
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(response)) {
                                mView.hideLoading();
                            } else {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null) {
                                    // Only a status equal to Config.succuess is decoded; any other
                                    // status shows the envelope's error message and delivers
                                    // nothing.
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String secretData;
                                        if (baseData.getSecret() == 0) {
                                            secretData = new Gson().toJson(baseData.getData());
                                        } else {
                                            secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        ZoneDevicesData zoneDevicesData = new Gson().fromJson(secretData, ZoneDevicesData.class);
                                        // A null parse result or any state other than "1" leaves
                                        // the view untouched; the device list is passed on as
                                        // returned, possibly empty.
                                        if (zoneDevicesData != null && zoneDevicesData.getState().equals("1")) {
                                            List<ShopDeviceBean> list = zoneDevicesData.getDevices();
                                            mView.getDeviceList(list);
                                        }
                                    } else {
                                        ToastUtil.showTost(ctx, baseData.getErrorMessage());
                                    }
                                }

                            }
                        }
                    });
                } catch (BaseException e) {
                    onRequestFailed(ctx, e);
                } catch (WrongPasswordException e) {
                    onRequestFailed(ctx, e);
                } catch (NewDeviceException e) {
                    onRequestFailed(ctx, e);
                } finally {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Queued after the result runnable, so on the UI thread the hide runs
                            // after the list is delivered; after a failure it repeats the hide
                            // already posted by onRequestFailed.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).

                start();
    }

    /**
     * Prints the stack trace on the worker thread, then posts the hide and the toast to the UI
     * thread; a null or empty message hides loading with no toast.
     */
    private void onRequestFailed(final Context context, final Exception e) {
        e.printStackTrace();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.hideLoading();
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ToastUtil.showTost(context, e.getMessage());
                }
            }
        });
    }

}
