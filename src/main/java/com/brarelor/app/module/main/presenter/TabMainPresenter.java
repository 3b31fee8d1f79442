/*
 * Runs two background requests for the main tab: app update info and the ring-back number list.
 * Both fetch on a new thread, then parse on the UI thread through the BaseData envelope. They
 * decode a plain or AES-encrypted payload and hand UpdateBean or RingBackNumData to the view.
 * getUpdateInfo shows and hides the loading indicator and toasts when nothing comes back or the
 * status is not success. getRingBackNumbers shows nothing and changes the view only on success.
 */
package com.brarelor.app.module.main.presenter;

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
import com.brarelor.app.module.main.Interface.TabMainInterface;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.RingBackNumData;
import com.brarelor.app.module.mine.model.UpdateBean;
import com.brarelor.app.utils.ToastUtil;

public class TabMainPresenter extends BasePresenter<TabMainInterface> {

    public TabMainPresenter(TabMainInterface view) {
        mView = view;
    }

    /**
     * showLoading runs on the caller's thread, and ctx must be an Activity for the posted
     * callbacks.
     */
    public void getUpdateInfo(final Context ctx) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The network call runs on the worker thread, and its string result is
                    // captured for the UI thread.
                    final String response = HttpUtils.appUpdate(ctx, false);
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(response)) {
                                mView.hideLoading();
                                // An empty response hides loading and shows a fixed message. The
                                // finally block then posts a second hideLoading.
                                ToastUtil.showTost(ctx, "服务器未返回数据");
                            } else {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (null != baseData && baseData.getStatus().equals(Config.succuess)) {
                                    String dataJson;
                                    // With secret 0 the payload is parsed JSON and is serialized
                                    // back. Otherwise it is an encrypted string, decrypted with
                                    // the stored key.
                                    if (baseData.getSecret() == 0) {
                                        dataJson = new Gson().toJson(baseData.getData());
                                    } else {
                                        dataJson = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    UpdateBean updateBean = new Gson().fromJson(dataJson, UpdateBean.class);
                                    mView.loadDataView(updateBean);
                                } else {
                                    // Any status other than success shows the server's error
                                    // message.
                                    ToastUtil.showTost(ctx, baseData.getErrorMessage());
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Only BaseException is caught here, and it is just printed, so the user sees
                    // no message for it.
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
     * Shows no loading indicator. Failures are only printed, and the view is called just on
     * success.
     */
    public void getRingBackNumbers(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the worker thread. Parsing happens in the posted Runnable.
                    final String response = HttpUtils.downloadRingBackNumbers(context, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty response, or a status other than success, leaves the view
                            // untouched.
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (null != baseData && baseData.getStatus().equals(Config.succuess)) {
                                    String dataJson;
                                    if (baseData.getSecret() == 0) {
                                        dataJson = new Gson().toJson(baseData.getData());
                                    } else {
                                        dataJson = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    RingBackNumData ringBackNumData = new Gson().fromJson(dataJson, RingBackNumData.class);
                                    // Receives the parsed data on the UI thread, so the view can
                                    // update widgets directly.
                                    mView.onGetRingBackNumber(ringBackNumData);
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Each of the three checked exception types is printed and otherwise ignored.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        }).start();

    }
}
