/*
 * Reads a device's current SSID and sets its Wi-Fi, each as a two-step remote operation. The first
 * request returns an operation id, and getOperateResult then polls for that operation's outcome.
 * getSsid and setWifi show the loading indicator and do all network work, parsing and sleeping on
 * one new worker thread. Only view updates are posted to the UI thread of the Activity passed as
 * context. The shown ending paths hide the indicator through the result callback, a toast with the
 * server's info, or showFailure. The retry counter is a field shared by every poll on this
 * presenter.
 */
package com.brarelor.app.module.shop.presenter;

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
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.shop.Interface.DeviceSsidInfoInterface;
import com.brarelor.app.module.shop.model.OperateIdData;
import com.brarelor.app.module.shop.model.OperateResultData;
import com.brarelor.app.utils.ToastUtil;

/**
 * 获取当前SSID
 */
public class DeviceSsidInfoPresenter extends BasePresenter<DeviceSsidInfoInterface> {
    /**
     * Counts the retries of the current poll. It is reset to 0 when a poll ends with state "1" or
     * after its last retry, and left as is on other endings. Two polls running at once on one
     * presenter would share it.
     */
    int count = 0;

    public DeviceSsidInfoPresenter(DeviceSsidInfoInterface deviceSsidInfoInterface) {
        mView = deviceSsidInfoInterface;
    }

    public void getSsid(final Context context, final String serialNum) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = HttpUtils.getSsid(context, serialNum, false);
                    // Unlike the other presenters, parsing happens on the worker thread with no
                    // empty-response check; a null basedata takes the final else branch below.
                    BaseData basedata = new Gson().fromJson(result, BaseData.class);
                    if (basedata != null) {
                        if (basedata.getStatus().equals(Config.succuess)) {
                            Gson gson = new Gson();
                            String decrypt;
                            if (basedata.getSecret() == 0) {
                                decrypt = gson.toJson(basedata.getData());
                            } else {
                                decrypt = AESManager.decrypt(basedata.getData().toString(), SharePeferenceHelper.getSecretKey());
                            }
                            final OperateIdData data = gson.fromJson(decrypt, OperateIdData.class);
                            if (data != null) {
                                if (data.getState().equals("1")) {
                                    // State "1" carries an operation id. The worker waits 3 s
                                    // before the first poll, which runs on this same thread.
                                    Thread.sleep(3000);
                                    // Action code 1 tags the eventual result as the SSID query, so
                                    // the view can tell it apart from a Wi-Fi set, which uses 2.
                                    getOperateResult(1, context, data.getId());
                                } else {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mView.hideLoading();
                                            ToastUtil.showTost(context, data.getInfo());
                                        }
                                    });
                                }
                            } else {
                                // With no parsed data there is no id, so the poll is made with a
                                // null id and action code 0.
                                getOperateResult(0, context, null);
                            }
                        } else {
                            showFailure(context);
                        }
                    } else {
                        getOperateResult(0, context, null);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    showFailure(context);
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                    showFailure(context);
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                    showFailure(context);
                } catch (InterruptedException e) {
                    // Thrown by the 3 s sleep if the worker is interrupted, and ended like any
                    // other failure.
                    e.printStackTrace();
                    showFailure(context);
                }
            }
        }).start();
    }

    /**
     * Follows the same flow as getSsid, sending ssid, isNoPwd and pwd with the request and tagging
     * the polled result with action code 2.
     */
    public void setWifi(final Context context, final String serialNum, final String ssid, final String
                                isNoPwd, final String pwd) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = HttpUtils.setWifi(context, serialNum, ssid, isNoPwd, pwd, false);
                    BaseData basedata = new Gson().fromJson(result, BaseData.class);
                    if (basedata != null) {
                        if (basedata.getStatus().equals(Config.succuess)) {
                            Gson gson = new Gson();
                            String decrypt;
                            if (basedata.getSecret() == 0) {
                                decrypt = gson.toJson(basedata.getData());
                            } else {
                                decrypt = AESManager.decrypt(basedata.getData().toString(), SharePeferenceHelper.getSecretKey());
                            }
                            final OperateIdData data = gson.fromJson(decrypt, OperateIdData.class);
                            if (data != null) {
                                if (data.getState().equals("1")) {
                                    Thread.sleep(3000);
                                    getOperateResult(2, context, data.getId());
                                } else {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mView.hideLoading();
                                            ToastUtil.showTost(context, data.getInfo());
                                        }
                                    });
                                }
                            } else {
                                getOperateResult(0, context, null);
                            }
                        } else {
                            showFailure(context);
                        }
                    } else {
                        getOperateResult(0, context, null);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    showFailure(context);
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                    showFailure(context);
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                    showFailure(context);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    showFailure(context);
                }
            }
        }).start();
    }

    /**
     * 查询操作结果，状态为"0"时每3秒重试，最多9次
     */
    public void getOperateResult(final int actionCode, final Context context, final String id) {
        // Blocks its calling thread with the request and with sleeps, so getSsid and setWifi call
        // it from their worker thread. If every query returns state "0", count climbs from 0 to 9
        // over nine retries, so up to ten queries are made, about 30 s of sleeping in all
        // including the first 3 s wait. The tenth "0" resets count and shows the server's info.
        try {
            String result = HttpUtils.getOperateResults(context, id, false);
            BaseData basedata = new Gson().fromJson(result, BaseData.class);
            if (basedata != null) {
                if (basedata.getStatus().equals(Config.succuess)) {
                    Gson gson = new Gson();
                    String decrypt;
                    if (basedata.getSecret() == 0) {
                        decrypt = gson.toJson(basedata.getData());
                    } else {
                        decrypt = AESManager.decrypt(basedata.getData().toString(), SharePeferenceHelper.getSecretKey());
                    }
                    final OperateResultData data = gson.fromJson(decrypt, OperateResultData.class);
                    if (data != null) {
                        if (data.getState().equals("1")) {
                            // Reset before posting, so a later poll on this presenter starts from
                            // zero.
                            count = 0;
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // actionCode is passed through unchanged, so the view learns
                                    // which request this result answers.
                                    mView.onGetOperateResut(actionCode, data);
                                    mView.hideLoading();
                                }
                            });
                        } else if (data.getState().equals("0")) {
                            // State "0" is retried while fewer than nine retries have been used.
                            // Any state other than "1" or "0" ends the poll at once with the
                            // server's info.
                            if (count < 9) {
                                count++;
                                Thread.sleep(3000);
                                // Each retry recurses rather than loops, so each attempt adds one
                                // stack frame, at most nine deep.
                                getOperateResult(actionCode, context, id);
                            } else {
                                count = 0;
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.hideLoading();
                                        ToastUtil.showTost(context, data.getInfo());
                                    }
                                });
                            }
                        } else {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.hideLoading();
                                    ToastUtil.showTost(context, data.getInfo());
                                }
                            });
                        }
                    } else {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.hideLoading();
                                ToastUtil.showTost(context, "操作失败");
                            }
                        });
                    }
                } else {
                    // A non-success envelope status ends the poll with the generic failure toast.
                    showFailure(context);
                }
            } else {
                showFailure(context);
            }
        } catch (BaseException e) {
            e.printStackTrace();
            showFailure(context);
        } catch (WrongPasswordException e) {
            e.printStackTrace();
            showFailure(context);
        } catch (NewDeviceException e) {
            e.printStackTrace();
            showFailure(context);
        } catch (InterruptedException e) {
            e.printStackTrace();
            showFailure(context);
        }
    }

    /**
     * Posts the shared failure ending, which hides the indicator and shows a fixed failure
     * message, so each error path that uses it leaves the screen in the same state.
     */
    private void showFailure(final Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.hideLoading();
                ToastUtil.showTost(context, "操作失败");
            }
        });
    }
}
