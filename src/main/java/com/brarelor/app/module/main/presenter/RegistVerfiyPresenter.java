/*
 * Runs two requests on a new thread each: checking a verification code for a phone number, and
 * fetching a registration code. Both use the same envelope handling. The raw response goes to the
 * UI thread, where it is logged and parsed into BaseData. The payload is then decoded, plain when
 * secret is 0 and AES-decrypted with the stored key otherwise. On success status it is parsed into
 * VerifyCodeBean or RegistCodeModel and passed to the view. Any other status shows the server's
 * error message as a toast. Request exceptions are only printed, and the finally block posts
 * hideLoading.
 */
package com.brarelor.app.module.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.Interface.LoginInterface;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.RegistCodeModel;
import com.brarelor.app.module.main.model.VerifyCodeBean;
import com.brarelor.app.utils.ToastUtil;

public class RegistVerfiyPresenter extends BasePresenter<LoginInterface> {

    /**
     * The view is needed as soon as either request starts.
     */
    public RegistVerfiyPresenter(LoginInterface loginInterface) {
        this.mView = loginInterface;
    }

    /**
     * showLoading runs on the caller's thread. Parsing and the view result happen later on the UI
     * thread.
     */
    public void vefifyCode(final Context ctx, final String phone, final String verifyCode) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the network call runs on the worker thread. The response string is
                    // captured for the posted Runnable.
                    final String responese = HttpUtils.verifyCode(ctx, phone, verifyCode);
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both methods log under the tag "httpmsg" with the same
                            // "RegistionCode" prefix, so verify responses share that label.
                            Log.i("httpmsg", "RegistionCode----" + responese);
                            if (TextUtils.isEmpty(responese)) {
                                // The finally block posts another hideLoading, so an empty
                                // response gives the view two such calls.
                                mView.hideLoading();
                            } else {
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                // A null envelope leads to no view change apart from the later
                                // hideLoading.
                                if (null != baseData) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String data;
                                        if (baseData.getSecret() == 0) {
                                            data = new Gson().toJson(baseData.getData());
                                        } else {
                                            // Decryption and the JSON parsing that follows run on
                                            // the UI thread.
                                            data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        VerifyCodeBean verifyCodeBean = new Gson().fromJson(data, VerifyCodeBean.class);
                                        // Passes the parsed bean to the view, even if Gson
                                        // produced null from the decoded text.
                                        mView.veryfyCode(verifyCodeBean);
                                    } else {
                                        ToastUtil.showTost(ctx, baseData.getErrorMessage());
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException baseException) {
                    // Catches only what the worker thread throws: the request and the post itself.
                    // A parse failure inside the posted Runnable happens later on the UI thread,
                    // outside this try.
                    baseException.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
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
     * Same flow as vefifyCode, but the request sends no phone or code.
     */
    public void registCode(final Context ctx) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The registration code request runs off the UI thread. Its string result is
                    // handled in the posted Runnable.
                    final String responese = HttpUtils.getRegistionCode(ctx);
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("httpmsg", "RegistionCode----" + responese);
                            if (TextUtils.isEmpty(responese)) {
                                mView.hideLoading();
                            } else {
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                if (null != baseData) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String data;
                                        if (baseData.getSecret() == 0) {
                                            data = new Gson().toJson(baseData.getData());
                                        } else {
                                            data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        RegistCodeModel registCodeModel = new Gson().fromJson(data, RegistCodeModel.class);
                                        // Delivers the parsed model only when the status matched
                                        // success.
                                        mView.registCode(registCodeModel);
                                    } else {
                                        ToastUtil.showTost(ctx, baseData.getErrorMessage());
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException baseException) {
                    baseException.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted after the result Runnable, so hideLoading runs after the view
                            // has received the result or the toast.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();

    }
}
