/*
 * Loads the current pass-flow figures for one shop and forwards a request to hide the shop picker.
 * getCurPassFlow calls HttpUtils on a worker thread, then parses BaseData on the Activity's UI
 * thread. It unwraps the payload (plain JSON when secret is 0, otherwise AES-decrypted with the
 * stored key) into TrafficData for loadDataView. A BaseException posts hideLoading with a toast of
 * its message, a WrongPasswordException opens LoginActivity, and a NewDeviceException is caught
 * with nothing shown. In each case the finally block still posts hideLoading.
 */
package com.brarelor.app.module.mine.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.layout.LoginActivity;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.mine.Interface.YesterdayTrafficInterface;
import com.brarelor.app.module.mine.model.TrafficData;
import com.brarelor.app.utils.ToastUtil;

public class YesterdayTrafficPresenter extends BasePresenter<YesterdayTrafficInterface> {
    public YesterdayTrafficPresenter(YesterdayTrafficInterface view) {
        mView = view;
    }
    /**
     * shopId is passed unchanged to HttpUtils.getCurPassFlow.
     */
    public void getCurPassFlow(final Context context, final String shopId){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.getCurPassFlow(context,shopId,false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty or null response only hides loading; no message is shown.
                            if (TextUtils.isEmpty(response)) {
                                mView.hideLoading();
                            }else {
                                BaseData baseData = new Gson().fromJson(response,BaseData.class);
                                // A null parse result falls through with nothing done here, and
                                // the finally block still hides loading.
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String content;
                                        if (baseData.getSecret() == 0) {
                                            content = new Gson().toJson(baseData.getData());
                                        }else {
                                            content = AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                        }
                                        TrafficData trafficData = new Gson().fromJson(content,TrafficData.class);
                                        mView.loadDataView(trafficData);
                                    }else {
                                        mView.hideLoading();
                                        ToastUtil.showTost(context, baseData.getErrorMessage());
                                    }
                                }
                            }
                        }
                    });
                }catch (BaseException e){
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.hideLoading();
                            // The exception's own message becomes the toast text.
                            ToastUtil.showTost(context, e.getMessage());
                        }
                    });
                }catch (NewDeviceException e) {
                } catch (WrongPasswordException e) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Opens LoginActivity from the same Activity with no extras; the
                            // finally block still hides loading.
                            Intent intent = new Intent(context, LoginActivity.class);
                            ((Activity)context).startActivity(intent);
                        }
                    });
                }
                finally {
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
     * Runs on the caller's thread and forwards straight to the view, with no server call.
     */
    public void hidingChoiceShopLayout(){
        mView.hidingChoiceShopLayout();
    }
}
