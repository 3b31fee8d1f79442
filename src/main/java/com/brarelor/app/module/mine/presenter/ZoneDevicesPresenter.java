/*
 * Lists the devices and removes one by serial number. getRdSegAnaDevList fetches on a worker
 * thread, unwraps the payload (plain when secret is 0, AES-decrypted otherwise) into
 * ZoneDevicesData and, when its state is "1", passes getDevices to loadDataView. Its exceptions
 * are toasted through showError, and its finally block hides loading. After a delete reports state
 * "1", delRdSeqAnaDev calls getRdSegAnaDevList again from the UI thread, which shows loading and
 * starts a second thread.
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
import com.brarelor.app.module.mine.Interface.ZoneDevicesInterface;
import com.brarelor.app.module.mine.model.ShopDeviceBean;
import com.brarelor.app.module.mine.model.ZoneDevicesData;
import com.brarelor.app.utils.ToastUtil;

import java.util.List;

public class ZoneDevicesPresenter extends BasePresenter<ZoneDevicesInterface> {
    public ZoneDevicesPresenter(ZoneDevicesInterface view) {
        mView = view;
    }
    /**
     * The request takes nothing but the context; no shop or record id is sent.
     */
    public void getRdSegAnaDevList(final Context context){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    final String response = HttpUtils.getRdSeqAnaDevList(context,false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(response)) {
                                mView.hideLoading();
                            }else {
                                BaseData baseData = new Gson().fromJson(response,BaseData.class);
                                if(baseData != null ){
                                    if( baseData.getStatus().equals(Config.succuess)){
                                        String content;
                                        if (baseData.getSecret() == 0) {
                                            content = new Gson().toJson(baseData.getData());
                                        }else {
                                            content = AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                        }
                                        ZoneDevicesData zoneDevicesData = new Gson().fromJson(content,ZoneDevicesData.class);
                                        // A null result or any state other than "1" leaves the
                                        // view unchanged, and the finally block still hides
                                        // loading.
                                        if( zoneDevicesData != null && zoneDevicesData.getState().equals("1")){
                                            List<ShopDeviceBean> list = zoneDevicesData.getDevices();
                                            mView.loadDataView(list);
                                        }
                                    }else {
                                        ToastUtil.showTost(context, baseData.getErrorMessage());
                                    }
                                }

                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                    // showError posts the toast from this worker thread to the UI thread.
                    showError(context, e.getMessage());
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                    showError(context, e.getMessage());
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                    showError(context, e.getMessage());
                }finally {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();

    }
    /**
     * Unlike getRdSegAnaDevList, it calls no showLoading before the request and has no finally
     * block.
     */
    public void delRdSeqAnaDev(final Context context,String serialNum){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.delRdSeqAnaDev(context,serialNum,false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(response)) {
                                mView.hideLoading();
                            }else {
                                BaseData baseData = new Gson().fromJson(response,BaseData.class);
                                if(baseData != null){
                                    if( baseData.getStatus().equals(Config.succuess)){
                                        String content;
                                        if (baseData.getSecret() == 0) {
                                            content = new Gson().toJson(baseData.getData());
                                        }else {
                                            content = AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                        }
                                        StatusData data = new Gson().fromJson(content,StatusData.class);
                                        // The server's info text is toasted for every state,
                                        // success or not.
                                        ToastUtil.showTost(context, data.getInfo());
                                        // Reload the device list after a successful delete
                                        if(data.getState().equals("1")){
                                            // This runs on the UI thread, where getRdSegAnaDevList
                                            // calls showLoading directly before starting its own
                                            // worker thread.
                                            getRdSegAnaDevList(context);
                                        }
                                    }else {
                                        ToastUtil.showTost(context, baseData.getErrorMessage());
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Exceptions are only logged; no toast or reload follows.
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Static because it uses no presenter state. It posts the toast to the Activity's UI thread,
     * so context must be an Activity.
     */
    private static void showError(final Context context, final String msg) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showTost(context, msg);
            }
        });
    }
}
