/*
 * Fetches the merchant's SMS account information and whether a birthday SMS type exists, through
 * SmsHttpUtils on background threads. Each reply is posted to the UI thread, where the BaseData
 * envelope is parsed; on success its data becomes JSON (re-serialized when secret is 0,
 * AES-decrypted otherwise) and is mapped to a model for the SmsInfoInterface view. showLoading is
 * called before the thread starts and hideLoading is posted from finally, so the loader clears on
 * success and on each caught exception.
 */
package com.brarelor.app.module.message.presenter;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.SmsHttpUtils;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.message.Interface.SmsInfoInterface;
import com.brarelor.app.module.message.model.BirthdayMsgExistData;
import com.brarelor.app.module.tools.model.SmsInfoData;

/**
 * 功能：短信商家信息获取
 */
public class SmsInfoPresenter extends BasePresenter<SmsInfoInterface> {

    /**
     * Keeps the view in the inherited mView field for the loading calls and the result callbacks.
     */
    public SmsInfoPresenter(SmsInfoInterface smsInfoInterface) {
        mView = smsInfoInterface;
    }

    /**
     * Requests the merchant SMS info, maps a success reply to SmsInfoData and passes it to
     * onGetSmsInfo.
     */
    public void getMerchantSmsInfo(Context context) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The blocking request runs on the new thread, and its string is read later
                    // inside the UI-thread runnable.
                    String response = SmsHttpUtils.getMerchantSmsInfo(context, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty response makes Gson return null, which the check
                            // below treats as no result.
                            BaseData baseData = new Gson().fromJson(response, BaseData.class);
                            if (baseData != null) {
                                if (baseData.getStatus().equals(Config.succuess)) {
                                    String json = "";
                                    // A secret of 0 means data is plain parsed JSON to be written
                                    // back out; any other value means data is cipher text,
                                    // decrypted with the key kept through SharePeferenceHelper.
                                    if (baseData.getSecret() == 0) {
                                        json = new Gson().toJson(baseData.getData());
                                    } else {
                                        json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    SmsInfoData smsInfoData = new Gson().fromJson(json, SmsInfoData.class);
                                    mView.onGetSmsInfo(smsInfoData);
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // These failures are only logged and the view gets no callback for them, apart
                    // from the hideLoading posted by finally.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch ( NewDeviceException e) {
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

    /**
     * 判断是否存在生日通知短信类型
     *
     * @param context
     */
    public void getIsExistBirSms(Context context) {
        // Both methods share one loader, so if this request overlaps getMerchantSmsInfo, whichever
        // finishes first hides it.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = SmsHttpUtils.getIsExistBirSms(context, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseData baseData = new Gson().fromJson(response, BaseData.class);
                            if (baseData != null) {
                                if (baseData.getStatus().equals(Config.succuess)) {
                                    String json = "";
                                    if (baseData.getSecret() == 0) {
                                        json = new Gson().toJson(baseData.getData());
                                    } else {
                                        json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    // The birthday flag model is filled from the same decoded
                                    // JSON, and only a success status reaches
                                    // onGetBirthdayStateInfo.
                                    BirthdayMsgExistData birMsgExistData = new Gson().fromJson(json, BirthdayMsgExistData.class);
                                    mView.onGetBirthdayStateInfo(birMsgExistData);
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch ( NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This is posted after the result runnable from the same thread, so it
                            // runs after onGetBirthdayStateInfo whenever that callback was called.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();

    }
}
