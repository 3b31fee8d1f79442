/*
 * Serves the clerk-account screen by sending each request on a new background thread, then posting
 * the parsed result and the hiding of the loading indicator back to the Activity's UI thread. Both
 * methods decode a response the same way. A non-empty body is parsed into BaseData, and only when
 * its status equals Config.succuess is the data used: it is re-serialized with Gson when secret is
 * 0, or AES-decrypted with the stored secret key otherwise. The result is then parsed into the
 * target model and passed to mView. The context must be an Activity, because it is cast for
 * runOnUiThread.
 */
package com.brarelor.app.module.member.presenter;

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
import com.brarelor.app.module.member.Interface.ClerkAccountInterface;
import com.brarelor.app.module.member.model.ClerkAccountData;

import java.util.List;

public class ClerkAccountPresenter extends BasePresenter<ClerkAccountInterface> {
    public ClerkAccountPresenter(ClerkAccountInterface clerkAccountInterface) {
        mView = clerkAccountInterface;
    }

    /*获取可分配的店员账号列表*/
    public void getAccountList(final Context context, final String shopId, final int pageNo, final int pageSize) {
        // Shown on the calling thread before the worker starts; the finally block below posts the
        // matching hideLoading whether the request returns or throws.
        mView.showLoading();//显示加载

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Page number and size are sent as strings, e.g. pageNo 2 and pageSize 20
                    // become "2" and "20"; the request runs on this worker thread, and its result
                    // is parsed later on the UI thread.
                    String response = HttpUtils.getAccountForAssign(context, shopId, pageNo + "", pageSize + "", false);
                    final String s = response;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(s)) {
                                BaseData baseData = new Gson().fromJson(s, BaseData.class);//解析数据
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String json;
                                        // With secret 0 the data was already parsed once into
                                        // BaseData, so it is turned back into JSON text; any other
                                        // value treats the data's string form as AES ciphertext.
                                        if (baseData.getSecret() == 0) {
                                            json = new Gson().toJson(baseData.getData());//不解密
                                        } else {
                                            json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }

                                        ClerkAccountData clerkAccountData = new Gson().fromJson(json, ClerkAccountData.class);//并解析成自己的对象
                                        if (clerkAccountData != null) {
                                            // The list is delivered only when the inner state is
                                            // the literal "1"; any other state, or a null parse
                                            // result, leaves the view without this callback.
                                            if (clerkAccountData.getState().equals("1")) {
                                                List<ClerkAccountData.AccoutListEntity> list = clerkAccountData.getList();
                                                mView.onGetAccountList(list);
                                            }

                                        }
                                    }


                                }

                            }

                        }
                    });
                } catch (BaseException e) {
                    // Only these three checked exceptions are caught, and only printed; for them
                    // the view gets no result callback, just the hideLoading posted by finally.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted after the result runnable from the same worker thread, so on
                            // the UI queue it runs after any onGetAccountList call.
                            mView.hideLoading();//隐藏加载
                        }
                    });
                }

            }
        }).start();

    }

    //分配会员
    public void assignMember(final Context context, final int identity, final String memberId, final String accountId) {

        mView.showLoading();//显示加载

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String response;
                    // identity 1 selects the assignMember request; every other value, e.g. 0 or 2,
                    // selects assignWxMember.
                    if (identity == 1) {
                        response = HttpUtils.assignMember(context, memberId, accountId, false);
                    } else {
                        response = HttpUtils.assignWxMember(context, memberId, accountId, false);
                    }
                    final String s = response;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(s)) {
                                BaseData baseData = new Gson().fromJson(s, BaseData.class);//解析数据
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String json;
                                        if (baseData.getSecret() == 0) {
                                            json = new Gson().toJson(baseData.getData());//不解密
                                        } else {
                                            json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }

                                        StatusData statusData = new Gson().fromJson(json, StatusData.class);//并解析成自己的对象

                                        // Unlike the account list, no inner state is checked here:
                                        // whatever StatusData Gson produces is passed straight to
                                        // loadDataView.
                                        mView.loadDataView(statusData);


                                    }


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
                            mView.hideLoading();//隐藏加载
                        }
                    });
                }
            }
        }).start();

    }


}
