/*
 * Drives the edit screen for an auto group-send configuration: it loads one configuration, submits
 * an edited one and asks the server to check SMS content. Each public method shows loading, runs
 * its HTTP call on a new background thread, then posts view work to the UI thread through the
 * Context cast to Activity, so callers must pass an Activity. Replies share one decoding path:
 * parse a BaseData envelope, then on success either re-serialize its plain data or AES-decrypt it
 * with the stored secret key, and map the result onto the expected model. A finally block posts
 * hideLoading after any result callback.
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
import com.brarelor.app.module.tools.Interface.AutoGroupSendMsgEditInterface;
import com.brarelor.app.module.tools.model.AutoGroupSendConfigDetailData;

public class AutoGroupSendMsgEditPresenter extends BasePresenter<AutoGroupSendMsgEditInterface> {
    /**
     * Keeps the view in the inherited mView field. Every public method calls it on its first line,
     * so it must be non-null.
     */
    public AutoGroupSendMsgEditPresenter(AutoGroupSendMsgEditInterface baseView) {
        mView = baseView;
    }

    /**
     * Reports a failed submit to the view as a state "0" result with the network-failure text.
     */
    private void showSubmitError(Context context) {
        // Parsing a literal JSON string gives the view the same StatusData type it gets from a
        // real submit reply.
        final StatusData data = new Gson().fromJson("{\"state\":\"0\",\"info\":\"网络错误，请稍后再试\"}", StatusData.class);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onCommitMsg(data);
            }
        });
    }

    /**
     * Loads the configuration for configId and passes the parsed AutoGroupSendConfigDetailData to
     * loadDataView. If the status is not a success, or a listed exception is thrown, the view only
     * gets hideLoading.
     */
    public void getAutoGroupSendConfigDetail(final Context context, final String configId) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This call blocks on the network, which is why it runs on the worker thread
                    // rather than the UI thread.
                    final String response = HttpUtils.getAutoGroupSendConfigDetail(context, configId, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseData baseData = new Gson().fromJson(response, BaseData.class);
                            // Only a status equal to Config.succuess leads to a callback. Gson
                            // returns null for an empty reply, and the null check turns that case
                            // into no callback at all.
                            if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                String strData;
                                // Secret 0 means data is a plain JSON value, so Gson writes it
                                // back to text and both branches end with JSON to parse. Any other
                                // value treats the string form of data as ciphertext and decrypts
                                // it with the key from SharePeferenceHelper.
                                if (baseData.getSecret() == 0) {
                                    strData = new Gson().toJson(baseData.getData());
                                } else {
                                    strData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                }
                                AutoGroupSendConfigDetailData messageData = new Gson().fromJson(strData, AutoGroupSendConfigDetailData.class);
                                mView.loadDataView(messageData);
                            }
                        }
                    });
                } catch (BaseException e) {
                    // The three checked HTTP failures are only logged here, so a failed load shows
                    // the user no error.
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
     * Sends every edited field of one configuration as strings in a single request and reports the
     * server's StatusData through onCommitMsg. Unlike the load and verify methods, each listed
     * exception also posts a failure result through showSubmitError, so the view gets an
     * onCommitMsg on those paths as well.
     */
    public void submitAutoGroupSendConfig(final Context context,
                                          final String configId,
                                          final String type,
                                          final String startCount,
                                          final String endCount,
                                          final String content,
                                          final String smsType,
                                          final String sendType,
                                          final String day,
                                          final String time, final String shopIds) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The arguments follow this method's parameter order exactly. Every one is a
                    // String, so a swapped pair would still compile; keep both lists in step when
                    // adding a field.
                    final String response = HttpUtils.submitAutoGroupSendConfig(context, configId, type, startCount, endCount, content, smsType, sendType, day, time, shopIds, false);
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
                                // The decoded data is parsed as its own StatusData and handed to
                                // the view unchanged, since this method reads none of its fields.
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
                            // onResetChecked is called in finally, after hideLoading, on every
                            // outcome: success, a non-success status or a listed exception.
                            mView.onResetChecked();
                        }
                    });
                }
            }
        }).start();
    }
}
