/*
 * Backs the personal-centre screen: it loads the member profile, uploads a new head image and
 * loads the account balance, each through a blocking HttpUtils call on its own thread. On the UI
 * thread each reply is logged, its BaseData envelope must report Config.succuess, and its data is
 * read as plain JSON when secret is 0 or AES-decrypted with the stored key otherwise. Profile and
 * balance values are also written to SharePeferenceHelper before the view is called. Every method
 * shows loading first and hides it again from a finally block, and each needs an Activity context
 * for runOnUiThread.
 */
package com.brarelor.app.module.mine.presenter;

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
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.mine.Interface.MyInfoInterface;
import com.brarelor.app.module.mine.model.BalanceData;
import com.brarelor.app.module.mine.model.MemberInfosData;

import java.io.File;

/**
 * 个人中心界面的p
 *
 *
 */

public class MyInfoFragmentPresenter extends BasePresenter<MyInfoInterface> {

    /**
     * Stores the view in the inherited mView field used by all three requests.
     */
    public MyInfoFragmentPresenter(MyInfoInterface mView) {
        this.mView = mView;
    }


    /**
     * Loads the member profile, caches its fields locally, then passes it to loadDataView.
     */
    public void getMemberInfos(final Context ctx) {
        mView.showLoading();
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Blocking call with false as the last argument; any exception skips the
                    // result runnable.
                    final String responese = HttpUtils.getMemberInfos(ctx, false);
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The raw response is logged under the tag "httpmsg" before any
                            // parsing.
                            Log.i("httpmsg", "getRegistionCode----" + responese);
                            // A null or empty response only hides loading; the finally block hides
                            // it again.
                            if (TextUtils.isEmpty(responese)) {
                                mView.hideLoading();
                            } else {
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                // Nothing is decoded or delivered unless the envelope is present
                                // and its status equals Config.succuess.
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData;
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        // Data.toString() is the ciphertext; decryption uses the
                                        // key held by SharePeferenceHelper.
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    Log.i("secretData", "secretData---->" + secretData);
                                    // Gson turns an absent data field into null here, which skips
                                    // the caching below.
                                    MemberInfosData memberInfosData = new Gson().fromJson(secretData, MemberInfosData.class);

                                    if (memberInfosData != null) {
                                        // Each profile field is written to SharePeferenceHelper as
                                        // returned by the server, so later reads of these settings
                                        // reflect this response.
                                        SharePeferenceHelper.setCadType(memberInfosData.getCarType());
                                        SharePeferenceHelper.setBillAddr(memberInfosData.getBillAddr());
                                        SharePeferenceHelper.setCarNo(memberInfosData.getCarNo());
                                        SharePeferenceHelper.setPersonId(memberInfosData.getPersonId());
                                        SharePeferenceHelper.setNickName(memberInfosData.getName());
                                        SharePeferenceHelper.setFreePwdStatus(memberInfosData.getFreePwdStatus());
                                        SharePeferenceHelper.setFreePwdLimit(memberInfosData.getLimit());
                                        SharePeferenceHelper.setMaxLimit(memberInfosData.getMaxLimit());
                                        SharePeferenceHelper.setUserHeadUrl(memberInfosData.getHeadPortraitUrl());
                                        Log.i("headViewUrl", memberInfosData.getHeadPortraitUrl());

                                    }

                                    // Called even when the parse gave null, so the view must
                                    // accept a null profile.
                                    mView.loadDataView(memberInfosData);

                                }

                            }
                        }
                    });
                } catch (BaseException ex) {
                    ex.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Queued after the result runnable, so loading is hidden after the
                            // profile has been cached and delivered.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Uploads the given file as the user's head image; the reply is decoded only to be logged and
     * no view callback is made.
     */
    public void saveHeadImg(final Context ctx, final File headFile) {
        mView.showLoading();
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Blocking upload kept off the UI thread; a thrown exception is printed and
                    // loading is then hidden.
                    final String responese = HttpUtils.saveUserHead(ctx, headFile, false);
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("httpmsg", "getRegistionCode----" + responese);
                            if (TextUtils.isEmpty(responese)) {
                                mView.hideLoading();
                            } else {
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                // The envelope is decoded only when its status equals
                                // Config.succuess; otherwise nothing further happens.
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData;
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    // The decoded data is only logged, under the tag "secretData".
                                    Log.i("secretData", "secretData head---->" + secretData);
                                }
                            }
                        }
                    });
                } catch (BaseException ex) {
                    ex.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The finally block is the only hide on the decode path, since that
                            // branch calls no view method.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Loads the account balance, caches it locally and passes the BalanceData to onGetBalance.
     */
    public void getBalanceInfo(final Context ctx) {
        mView.showLoading();
        new Thread(new Runnable() {
            public void run() {
                try {
                    final String responese = HttpUtils.getBalanceInfo(ctx, false);
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("httpmsg", "getRegistionCode----" + responese);
                            // A null or empty response only hides loading.
                            if (TextUtils.isEmpty(responese)) {
                                mView.hideLoading();
                            } else {
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                // Requires a parsed envelope whose status equals Config.succuess
                                // before decoding.
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData;
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    Log.i("secretData", "secretData---->" + secretData);
                                    BalanceData balanceData = new Gson().fromJson(secretData, BalanceData.class);
                                    if (balanceData != null ) {
                                        // The cached balance is updated only when the parse gave a
                                        // result.
                                        SharePeferenceHelper.setDialBalance(balanceData.getBalance());
                                    }

                                    // Reached whenever the status check passes, so onGetBalance
                                    // may receive null.
                                    mView.onGetBalance(balanceData);
                                }

                            }
                        }
                    });
                } catch (BaseException ex) {
                    ex.printStackTrace();
                } catch (Exception e) {
                    // Every remaining exception is printed, and the finally block then hides
                    // loading.
                    e.printStackTrace();
                } finally {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Queued after the result runnable, so the hide follows the balance
                            // update.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

}
