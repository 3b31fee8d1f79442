/*
 * Asks the server about a device by serial number on a worker thread and passes the decoded
 * CheckDeviceData to the CheckDeviceInterface view on the UI thread. The response envelope is
 * unwrapped as in the other presenters, with a plain JSON or AES-decrypted data field chosen by
 * the secret flag. The context must be an Activity so results can be posted with runOnUiThread.
 */
package com.brarelor.app.module.mine.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.mine.Interface.CheckDeviceInterface;
import com.brarelor.app.module.mine.model.CheckDeviceData;

/**
 * 检测设备的presenter
 *
 *
 */

public class CheckDevicePresenter extends BasePresenter<CheckDeviceInterface> {

    /**
     * Keeps the view in the inherited mView field for the UI-thread callback.
     */
    public CheckDevicePresenter(CheckDeviceInterface mView) {
        this.mView = mView;
    }

    /**
     * Does not call showLoading; the view is only told to hide loading when a non-empty response
     * arrives.
     */
    public void CheckDevice(final Context context, final String sn) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking call made off the UI thread, with false as the last argument.
                    final String responese = HttpUtils.checkDevice(context, sn,
                            false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty response only hides loading and delivers no result.
                            if (TextUtils.isEmpty(responese)) {
                                mView.hideLoading();
                            } else {
                                BaseData baseData = new Gson().fromJson(responese,
                                        BaseData.class);
                                if (baseData != null ) {
                                    String secretData;
                                    // Secret 0 means data is plain JSON and is re-serialised; any
                                    // other value means data.toString() is decrypted with the
                                    // stored key.
                                    if(baseData.getSecret()==0){
                                        secretData=new Gson().toJson(baseData.getData());
                                    }else{
                                        secretData= AESManager.decrypt(baseData.getData().toString(),
                                                SharePeferenceHelper.getSecretKey());
                                    }

                                    // No state check is made, so the view receives whatever
                                    // parses; if data is absent with secret 0, Gson writes "null"
                                    // and reads it back as a null result.
                                    CheckDeviceData checkDeviceData = new Gson().fromJson(secretData, CheckDeviceData.class);

                                    mView.hideLoading();
                                    mView.loadDataView(checkDeviceData);
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Failures are only printed; no UI runnable is posted for them.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
