/*
 * Loads one page of the user's zone detection analysis records and hands the record list to the
 * ManageZoneInterface view. The request runs on a worker thread; on the UI thread the BaseData
 * envelope must report Config.succuess, and its data is read as plain JSON or AES-decrypted
 * according to the secret flag before being parsed as RecordData. Server-side errors and thrown
 * exceptions are shown as toasts. The context must be an Activity, because it is cast for
 * runOnUiThread.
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
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.mine.Interface.ManageZoneInterface;
import com.brarelor.app.module.mine.model.RecordBean;
import com.brarelor.app.module.mine.model.RecordData;
import com.brarelor.app.utils.ToastUtil;

import java.util.List;

/**
 * 我的分区检测分析
 *
 *
 */

public class ManageZonePresenter extends BasePresenter<ManageZoneInterface> {
    /**
     * Stores the view in the inherited mView field.
     */
    public ManageZonePresenter(ManageZoneInterface mView) {
        this.mView = mView;
    }

    /**
     * Page number and page size are passed to HttpUtils.getRdSeqAnaList as strings, unchanged;
     * this method does not show loading.
     */
    public void getZones(final Context ctx, final String pageNo, final String pageSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.getRdSeqAnaList(ctx, pageNo, pageSize, false);
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty response only hides loading, with no toast.
                            if (TextUtils.isEmpty(response)) {
                                mView.hideLoading();
                            } else {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null) {
                                    // A status other than Config.succuess shows the envelope's
                                    // error message and delivers no records.
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String secretData;
                                        if (baseData.getSecret() == 0) {
                                            // Secret 0 means the data field is plain JSON; any
                                            // other value means its string form is decrypted with
                                            // the stored key.
                                            secretData = new Gson().toJson(baseData.getData());
                                        } else {
                                            secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        RecordData recordData = new Gson().fromJson(secretData, RecordData.class);
                                        // The list is delivered only when the parse succeeds and
                                        // state is "1"; otherwise the view is not told anything.
                                        if (recordData != null && recordData.getState().equals("1")) {
                                            List<RecordBean> list = recordData.getRecordList();
                                            mView.loadDataView(list);
                                        }
                                    } else {
                                        ToastUtil.showTost(ctx, baseData.getErrorMessage());
                                    }
                                }

                            }
                        }
                    });
                } catch (final BaseException e) {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        // The BaseException message is shown to the user. e is declared final so
                        // this runnable can capture it. The other exceptions are printed and shown too.
                        @Override
                        public void run() {
                            ToastUtil.showTost(ctx, e.getMessage());
                        }
                    });
                } catch (NewDeviceException e) {
                    // The exception is printed on the worker thread before its message is handed
                    // to showError.
                    e.printStackTrace();
                    showError(ctx, e.getMessage());
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                    showError(ctx, e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Static because it uses only its arguments; it posts the toast to the UI thread, since it is
     * called from the worker, and does not change the loading state.
     */
    private static void showError(final Context ctx, final String msg) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showTost(ctx, msg);
            }
        });
    }

}
