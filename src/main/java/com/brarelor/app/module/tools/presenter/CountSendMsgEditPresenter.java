/*
 * Runs the edit screen for a visit-count send configuration: it loads one configuration, submits
 * edits and checks SMS content with the server. Each public method shows loading, makes its HTTP
 * call on a new thread and posts every view callback back to the UI thread by casting the Context
 * to Activity, so the Context must be an Activity. A successful reply is a BaseData envelope whose
 * data is plain JSON when secret is 0, and AES ciphertext decrypted with the stored secret key
 * otherwise; it is then parsed into the target model. Only the submit path turns a listed
 * exception into a failure result for the view.
 */
package com.brarelor.app.module.tools.presenter;

import android.app.Activity;
import android.content.Context;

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
import com.brarelor.app.module.tools.Interface.CountSendMsgEditInterface;
import com.brarelor.app.module.tools.model.VisitSendConfigDetailData;

public class CountSendMsgEditPresenter extends BasePresenter<CountSendMsgEditInterface> {
    /**
     * Keeps the view in the inherited mView field. Every public method calls it on its first line,
     * so it must be set and non-null.
     */
    public CountSendMsgEditPresenter(CountSendMsgEditInterface baseView) {
        mView = baseView;
    }

    /**
     * Reports a failed submit to the view as a state "0" result with the network-failure text.
     */
    private void showSubmitError(Context context) {
        // Parsing a literal gives onCommitMsg the same StatusData type that a real reply produces.
        final StatusData data = new Gson().fromJson("{\"state\":\"0\",\"info\":\"网络错误，请稍后再试\"}", StatusData.class);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onCommitMsg(data);
            }
        });
    }

    /**
     * Fetches one configuration by configId and passes the parsed VisitSendConfigDetailData to
     * loadDataView. If the status is not a success, or a listed exception is thrown, the view only
     * gets hideLoading.
     */
    public void getVisitSendConfigDetail(final Context context, final String configId) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.getVisitSendConfigDetail(context, configId, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseData baseData = new Gson().fromJson(response, BaseData.class);
                            // Config.succuess is the only status that leads on. Gson returns null
                            // for an empty reply, and the null check turns that case into no
                            // callback.
                            if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                String strData;
                                // With secret 0 the data is plain JSON and is re-serialized, so
                                // both branches yield JSON text. Otherwise the string form of data
                                // is AES ciphertext, decrypted with the key from
                                // SharePeferenceHelper.
                                if (baseData.getSecret() == 0) {
                                    strData = new Gson().toJson(baseData.getData());
                                } else {
                                    strData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                }
                                VisitSendConfigDetailData messageData = new Gson().fromJson(strData, VisitSendConfigDetailData.class);

                                mView.loadDataView(messageData);
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Listed failures are only logged, so the view gets no error callback for a
                    // failed load.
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

    /**
     * Sends type, the start and end counts, content and shopIds for configId, all as strings, and
     * passes the server's StatusData to onCommitMsg. A listed exception instead sends the failure
     * result from showSubmitError, so the view gets an onCommitMsg on those paths too.
     */
    public void submitVisitSendConfig(final Context context,
                                      final String configId,
                                      final String type,
                                      final String startCount,
                                      final String endCount,
                                      final String content, final String shopIds) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Argument order must match HttpUtils.submitVisitSendConfig exactly, because
                    // every argument is a String and a swap would still compile.
                    final String response = HttpUtils.submitVisitSendConfig(context, configId, type, startCount, endCount,
                            content, shopIds, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseData baseData = new Gson().fromJson(response, BaseData.class);
                            if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                String strData;
                                if (baseData.getSecret() == 0) {
                                    strData = new Gson().toJson(baseData.getData());
                                } else {
                                    strData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                }
                                StatusData messageData = new Gson().fromJson(strData, StatusData.class);
                                mView.onCommitMsg(messageData);
                            }
                        }
                    });
                } catch (BaseException e) {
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


    /**
     * Asks the server to check content for the given smsType and passes the decoded StatusData to
     * onVerifySmsInfo. Failures are only logged.
     */
    public void getVerifySmsContent(final Context context, final String content, final String smsType) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.getVerifySmsContent(context, content, smsType, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseData baseData = new Gson().fromJson(response, BaseData.class);
                            if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                String strData;
                                if (baseData.getSecret() == 0) {
                                    strData = new Gson().toJson(baseData.getData());
                                } else {
                                    strData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                }
                                StatusData messageData = new Gson().fromJson(strData, StatusData.class);
                                mView.onVerifySmsInfo(messageData);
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
                            mView.hideLoading();
                            // This is called in finally after hideLoading, so the reset happens
                            // alike on success, on a non-success status and after a listed
                            // exception.
                            mView.onResetChecked();
                        }
                    });
                }
            }
        }).start();
    }
}
