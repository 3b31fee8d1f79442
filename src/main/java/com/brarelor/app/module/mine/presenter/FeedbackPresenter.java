/*
 * Sends user feedback and changes the user's password through the server, reporting back to the
 * FeedbackInterface view. Both methods show loading, run the blocking HttpUtils call on a new
 * thread, post the decoding to the UI thread, and post a loading hide from a finally block.
 * Decoding parses the BaseData envelope, then reads the data field as plain JSON when secret is 0
 * or AES-decrypts it with the stored key. The context must be an Activity, since it is cast for
 * runOnUiThread and, after accepted feedback, for finish.
 */
package com.brarelor.app.module.mine.presenter;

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
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.mine.Interface.FeedbackInterface;
import com.brarelor.app.utils.ToastUtil;

/**
 * 用户反馈的
 *
 *
 */

public class FeedbackPresenter extends BasePresenter<FeedbackInterface> {
    /**
     * Stores the view in the inherited mView field.
     */
    public FeedbackPresenter(FeedbackInterface mView) {
        this.mView = mView;
    }

    /**
     * Shows loading on the caller's thread, sends the feedback text, toasts the server's info
     * message and closes the screen on state "1".
     */
    public void LoadData(final Context ctx, final String feedback) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // HttpUtils.sendFeedback takes the text first and the context second, unlike
                    // the other HttpUtils calls here.
                    final String responese = HttpUtils.sendFeedback(feedback, ctx, false);


                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty response only hides loading here; the finally block
                            // hides it again.
                            if (TextUtils.isEmpty(responese)) {
                                mView.hideLoading();
                            } else {
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                if (baseData != null) {
                                    String secretData;
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    // The envelope status is not checked, and the parsed
                                    // StatusData is used at once for its info and state.
                                    StatusData statusData = new Gson().fromJson(secretData, StatusData.class);
                                    ToastUtil.showTost(ctx, statusData.getInfo());
                                    // Only state "1" finishes the activity; any other state leaves
                                    // the user on the screen with the toast shown.
                                    if (statusData.getState().equals("1")) {
                                        ((Activity) ctx).finish();
                                    }
                                }

                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Queued after the result runnable, so the hide runs after the toast
                            // or finish has been handled.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Sends the current and the new password; the outcome reaches the view only through
     * onChangeUserPwd, and failures produce no toast.
     */
    public void changeUserPwd(final Context ctx, final String userPwd, final String userNewPwd) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.changeUserPwd(ctx, userPwd, userNewPwd, false);
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty response does nothing here; the finally block still hides
                            // loading.
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                // Both a parsed envelope and a status equal to Config.succuess are
                                // needed before anything is decoded or delivered.
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData;
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = new Gson().fromJson(secretData, StatusData.class);
                                    // The StatusData is passed on without a state check, so the
                                    // view reads the outcome.
                                    mView.onChangeUserPwd(statusData);
                                }

                            }
                        }
                    });
                } catch (BaseException e) {
                    // The three checked exceptions are printed only; the finally block then hides
                    // loading.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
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
}
