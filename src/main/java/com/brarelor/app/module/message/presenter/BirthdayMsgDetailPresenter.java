/*
 * Loads and saves one birthday SMS setting for a view. Each call runs its network request on a new
 * thread and hands the parsed result back on the UI thread. Both requests handle the reply the
 * same way: they check for a success status, take data that is either plain JSON (secret 0) or an
 * AES-encrypted string decrypted with the stored secret key, and parse it into the reply type. The
 * context must be an Activity, because results and hideLoading are posted with runOnUiThread.
 * showLoading runs on the caller's thread before the worker starts, and hideLoading is posted from
 * each finally block.
 */
package com.brarelor.app.module.message.presenter;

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
import com.brarelor.app.http.SmsHttpUtils;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.message.Interface.BirthdayMsgDetailInterface;
import com.brarelor.app.module.message.model.BirthdayMsgData;

public class BirthdayMsgDetailPresenter extends BasePresenter<BirthdayMsgDetailInterface>{

    /**
     * Stores the view in the mView field from BasePresenter; every callback below goes to it.
     */
    public BirthdayMsgDetailPresenter(BirthdayMsgDetailInterface birthdayMsgDetailInterface) {
        mView = birthdayMsgDetailInterface;
    }

    /**
     * Reports a failed submit to the view as a state "0" result without info, which re-enables
     * save and shows the view's network-failure text.
     */
    private void showSubmitError(Context context) {
        final StatusData data = new Gson().fromJson("{\"state\":\"0\"}", StatusData.class);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onSubmitBirthdaySms(data);
            }
        });
    }

    /**
     * Fetches the detail for id. If the reply is empty or not a success, or the request throws one
     * of the caught exceptions, the view gets no onGetBirthdaySmsDetail call and only sees
     * hideLoading.
     */
    public void getBirthdaySmsDetail(final Context context, final String id){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = SmsHttpUtils.getBirthdaySmsDetail(context, id, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(result)) {
                                BaseData baseData = new Gson().fromJson(result, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData = null;
                                    // Secret 0 means data arrived as a JSON object and is
                                    // re-serialised to a string. Any other value means data is an
                                    // encrypted string, decrypted with the key kept in
                                    // preferences.
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(),
                                                SharePeferenceHelper.getSecretKey());
                                    }
                                    BirthdayMsgData data = new Gson().fromJson(secretData, BirthdayMsgData.class);
                                    mView.onGetBirthdaySmsDetail(data);
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This is posted from the same worker thread after the result
                            // runnable, so the UI thread handles the result first and then hides
                            // loading.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Saves name, content and time for id. Unlike the fetch, the reply is parsed without an
     * emptiness check, and only a success status produces an onSubmitBirthdaySms call.
     */
    public void submitBirthdaySms(final Context context,final String id,final String name,final String content,final String time){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = SmsHttpUtils.submitBirthdaySms(context, id, name, content, time,
                            false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseData baseData = new Gson().fromJson(result, BaseData.class);
                            if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                String secretData = null;
                                if (baseData.getSecret() == 0) {
                                    secretData = new Gson().toJson(baseData.getData());
                                } else {
                                    secretData = AESManager.decrypt(baseData.getData().toString(),
                                            SharePeferenceHelper.getSecretKey());
                                }
                                StatusData data = new Gson().fromJson(secretData, StatusData.class);
                                mView.onSubmitBirthdaySms(data);
                            }
                        }
                    });
                } catch (BaseException e) {
                    // A thrown request error reports a failed submit through showSubmitError so
                    // the view can leave its saving state; that runnable is queued before the
                    // hideLoading one in finally.
                    e.printStackTrace();
                    showSubmitError(context);
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                    showSubmitError(context);
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                    showSubmitError(context);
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
