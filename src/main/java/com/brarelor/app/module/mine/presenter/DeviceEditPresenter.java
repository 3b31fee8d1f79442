/*
 * Submits a device's serial number, name and note to the server and passes the server's StatusData
 * reply to the DeviceEditInterface view. The HTTP call runs on a new thread, and the reply is
 * unwrapped on the UI thread: the envelope is parsed, and its data field is re-serialised or
 * AES-decrypted depending on the secret flag. Failures are reported by a short toast through
 * onSubmitFailed. The context must be an Activity, because it is cast for runOnUiThread.
 */
package com.brarelor.app.module.mine.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.mine.Interface.DeviceEditInterface;

/**
 * 设备编辑的presenter
 *
 *
 */

public class DeviceEditPresenter extends BasePresenter<DeviceEditInterface> {

    /**
     * Stores the view in the inherited mView field used by both UI-thread paths.
     */
    public DeviceEditPresenter(DeviceEditInterface mView) {
        this.mView = mView;
    }
    /**
     * Does not show loading itself, but every path that reaches the UI thread hides it.
     */
    public void submitDevice(final Context context, final String sn,final String deviceName,final String note) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking HttpUtils.addRdSeqAnaDev call with the three values in order and
                    // false last; any exception skips the result runnable.
                    final String responese = HttpUtils.addRdSeqAnaDev(context, sn,deviceName,note,
                            false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty response only hides loading.
                            if (TextUtils.isEmpty(responese)) {
                                mView.hideLoading();
                            } else {
                                BaseData baseData = new Gson().fromJson(responese,
                                        BaseData.class);
                                if (baseData != null ) {
                                    String secretData;
                                    // Secret 0 means the data field is plain JSON; otherwise its
                                    // string form is decrypted with SharePeferenceHelper's key.
                                    if(baseData.getSecret()==0){
                                        secretData=new Gson().toJson(baseData.getData());
                                    }else{
                                        secretData= AESManager.decrypt(baseData.getData().toString(),
                                                SharePeferenceHelper.getSecretKey());
                                    }

                                    StatusData statusData = new Gson().fromJson(secretData, StatusData.class);

                                    mView.hideLoading();
                                    // The StatusData goes to the view without any state check, so
                                    // the view decides what success means and what to show.
                                    mView.loadDataView(statusData);
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Each exception type is printed and then reported through onSubmitFailed.
                    e.printStackTrace();
                    onSubmitFailed(context, e);
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                    onSubmitFailed(context, e);
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                    onSubmitFailed(context, e);
                }
            }
        }).start();
    }

    /**
     * Posts to the UI thread because it is called from the worker; loading is hidden first, and
     * the toast appears only if the exception carries a non-empty message.
     */
    private void onSubmitFailed(final Context context, final Exception e) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.hideLoading();
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
