/*
 * Loads the merchant's SMS info and call recharge info for one view. Each method shows loading and
 * runs its HTTP call on a fresh background thread. Back on the UI thread, it parses the BaseData
 * envelope, decrypts or re-serializes its data, and passes the typed model to the view. The two
 * methods share only mView, and each posts its own hideLoading, so calling both shows and hides
 * loading twice.
 */
package com.brarelor.app.module.rechargeCenter.presenter;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.RechargeHttpUtils;
import com.brarelor.app.http.SmsHttpUtils;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.rechargeCenter.Interface.RechargeCenterInterface;
import com.brarelor.app.module.rechargeCenter.model.CallInfoData;
import com.brarelor.app.module.tools.model.SmsInfoData;

public class RechargeCenterPresenter extends BasePresenter<RechargeCenterInterface> {
    /**
     * Stores the view in the inherited mView; both loaders call it unconditionally, so it must not
     * be null.
     */
    public RechargeCenterPresenter(RechargeCenterInterface view) {
        mView = view;
    }

    /**
     * 获取商户短信信息
     *
     * @param context
     */
    public void getMerchantSmsInfo(final Context context) {
        // Shown on the calling thread before the worker starts; the finally block posts the
        // matching hideLoading whatever the outcome.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A synchronous request, kept off the UI thread; context must be an Activity,
                    // because each result is posted through a cast to Activity.
                    final String response = SmsHttpUtils.getMerchantSmsInfo(context, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //是否对data解密，secrete为1解密，为0不解密
                            BaseData baseData = new Gson().fromJson(response, BaseData.class);
                            // If the body parses to null or the status is not success,
                            // onGetSmsInfo is not called at all, unlike the BaseException path.
                            if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                // With secret 0, the parsed data is written back to JSON and read
                                // again as SmsInfoData; any other value decrypts data's string
                                // form with the stored secret key.
                                String dataStr = baseData.getSecret() == 0 ? new Gson().toJson(baseData.getData()) :
                                        AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                SmsInfoData smsInfoData = new Gson().fromJson(dataStr, SmsInfoData.class);
                                mView.onGetSmsInfo(smsInfoData);
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Only this path reports an SMS failure to the view, through
                    // onGetSmsInfo(null), so the view's handler must accept null; the other two
                    // exceptions are just logged.
                    e.printStackTrace();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onGetSmsInfo(null);
                        }
                    });
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Queued after any result runnable from the same thread, so the view
                            // receives its data before loading is hidden.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取商户通话充值信息
     *
     * @param context
     */
    public void getMerchantCallInfo(final Context context) {
        // Same flow as getMerchantSmsInfo, with the call recharge endpoint and CallInfoData as the
        // model.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking call on the worker thread; the cast to Activity below requires
                    // context to be an Activity.
                    final String response = RechargeHttpUtils.getMerchantCallInfo(context, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //是否对data解密，secrete为1解密，为0不解密
                            BaseData baseData = new Gson().fromJson(response, BaseData.class);
                            if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                // Secret 0 re-serializes data for the second parse; otherwise the
                                // string form of data is decrypted with the stored secret key
                                // before becoming CallInfoData.
                                String dataStr = baseData.getSecret() == 0 ? new Gson().toJson(baseData.getData()) :
                                        AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                CallInfoData callInfoData = new Gson().fromJson(dataStr, CallInfoData.class);
                                mView.onGetCallInfo(callInfoData);
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Unlike the SMS loader, a BaseException here sends no onGetCallInfo, so the
                    // view is not told of the failure beyond hideLoading.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }
}
