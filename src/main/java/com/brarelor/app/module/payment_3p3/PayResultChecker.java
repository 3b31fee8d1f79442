/*
 * Polls the server for the final state of one trade number. checkPayResult reports onPayChecking
 * and starts a thread that waits; a second thread then queries over HTTP, decodes the BaseData
 * envelope (plain or AES-decrypted) into StatusData, and reports success when the state is "1".
 * Any other outcome goes through checkToReCheck, which retries until the attempt counter passes
 * MAX_CHECK_TIMES and then reports failure. The listener must be set before checkPayResult, and
 * callbacks arrive on worker threads.
 */
package com.brarelor.app.module.payment_3p3;

import android.content.Context;
import android.os.Looper;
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

public class PayResultChecker {
    private String outTradeNo;
    private OnCheckPayListener onCheckPayListener;
    /**
     * Indexed by checkedTimes - 1, so it needs at least MAX_CHECK_TIMES entries. Each attempt
     * waits 3000 ms before it queries.
     */
    private final int[] delayTimes = {3000, 3000};
    private final int MAX_CHECK_TIMES = 2;
    /**
     * Starts at 1 and is incremented after each query is launched: 2 after the first and 3 after
     * the second. checkToReCheck gives up once the counter exceeds 2, so there are two queries in
     * all, each after a 3 s wait.
     */
    private int checkedTimes = 1;

    private Context context;

    public PayResultChecker(Context context, String outTradeNo) {
        this.context = context;
        this.outTradeNo = outTradeNo;
    }

    public PayResultChecker(Context context, String outTradeNo, OnCheckPayListener onCheckPayListener) {
        this.context = context;
        this.outTradeNo = outTradeNo;
        this.onCheckPayListener = onCheckPayListener;
    }

    public PayResultChecker() {
    }

    /**
     * 轮询查询支付结果
     */
    public void checkPayResult() {
        // An empty or null trade number fails at once on the caller's thread, without sending any
        // request.
        if (TextUtils.isEmpty(this.outTradeNo)) {
            if (onCheckPayListener != null) {
                onCheckPayListener.onPayCheckFailed();
            }
        } else {
            if (onCheckPayListener != null) {
                onCheckPayListener.onPayChecking();
            }
            check();
        }
    }

    private void check() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //延时
                    Thread.sleep(delayTimes[checkedTimes -1]);
                    // genRequest only starts another thread, so the counter is bumped right after
                    // launch, not after the query finishes.
                    genRequest();
                    checkedTimes++;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached if the sleep or the thread start throws. It retries through the same
                    // counter.
                    checkToReCheck();
                }
            }
        });
        thread.start();
    }

    private void checkToReCheck() {
        if (checkedTimes > MAX_CHECK_TIMES) {
            if (onCheckPayListener != null) {
                onCheckPayListener.onPayCheckFailed();
            }
        } else {
            check();
        }

    }

    private void genRequest() {
        Thread thread = new Thread( new Runnable() {

            @Override
            public void run() {
                // The Looper prepared here is quit before loop() at the end, so that loop()
                // returns at once. The early returns below skip this step.
                Looper.prepare();
                try {
                    String json = HttpUtils.getCheckPayResult(context, outTradeNo, false);
                    Gson gson = new Gson();
                    BaseData result = gson.fromJson(json, BaseData.class);

                    if (result != null) {
                        // A secret of 0 means data is already a JSON object, so it is
                        // re-serialized. Otherwise data is a cipher string, decrypted with the
                        // stored secret key.
                        if (result.getStatus().equals(Config.succuess)) {
                            String decJson;
                            if (result.getSecret() == 0) {
                                decJson = new Gson().toJson(result.getData());
                            } else {
                                decJson = AESManager.decrypt(result.getData().toString(), SharePeferenceHelper.getSecretKey());
                            }

                            StatusData statusData = gson.fromJson(decJson, StatusData.class);
                            // Only state "1" counts as paid. A null StatusData, any other state, a
                            // non-success status or a null response falls through to
                            // checkToReCheck below.
                            if (statusData != null && statusData.getState().equals("1")) {
                                if (onCheckPayListener != null) {
                                    onCheckPayListener.onPayCheckSuccess();
                                }
                                return;
                            }
                        }
                    }

                } catch (BaseException e) {
                    // A BaseException retries at once and returns before the Looper cleanup.
                    checkToReCheck();
                    e.printStackTrace();
                    return;

                } catch (WrongPasswordException e) {
                    // This exception and the one below are only logged, then fall through to the
                    // same retry as an unpaid result.
                    e.printStackTrace();

                } catch (NewDeviceException e) {
                    e.printStackTrace();
                }
                checkToReCheck();
                Looper.myLooper().quit();
                Looper.loop();
                }
            });
        thread.start();
    }


    /**
     * onPayChecking fires when polling starts. Success or failure is then reported from the worker
     * threads.
     */
    public interface OnCheckPayListener {
        void onPayChecking();
        void onPayCheckSuccess();
        void onPayCheckFailed();
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setOnCheckPayListener(OnCheckPayListener onCheckPayListener) {
        this.onCheckPayListener = onCheckPayListener;
    }

}
