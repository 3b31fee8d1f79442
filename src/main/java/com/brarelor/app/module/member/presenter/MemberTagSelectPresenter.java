/*
 * Submits a set of tag ids for a member or client record and loads the full merchant tag
 * catalogue, each through a blocking HttpUtils call on a new thread, with results posted back to
 * the MemberTagSelectInterface view through runOnUiThread. Every method calls showLoading first
 * and posts hideLoading from a finally block, so the indicator clears after a success, after a
 * caught exception, and after any other exception thrown on the worker. On the UI thread a
 * non-empty response is parsed into BaseData and checked against Config.succuess; its payload is
 * decrypted with AESManager when getSecret() is not 0, and is then mapped to StatusData or
 * AllMerchantTagData. The context must be an Activity.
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
import com.brarelor.app.module.member.Interface.MemberTagSelectInterface;
import com.brarelor.app.module.tools.model.AllMerchantTagData;

public class MemberTagSelectPresenter extends BasePresenter<MemberTagSelectInterface> {

    /**
     * The view stored in mView here receives every callback and loading call from the methods
     * below.
     */
    public MemberTagSelectPresenter(MemberTagSelectInterface view) {
        mView = view;
    }

    /**
     * 请求完善会员标签
     *
     * @param context
     * @param identity
     * @param memberId
     * @param tagIds
     * @param cleanUpFlag
     */
    public void submitMemberTag(final Context context, final String identity, final String memberId, final String tagIds,
                                final String cleanUpFlag) {
        // The indicator is raised on the calling thread before the worker starts, so it appears
        // even when the request fails at once.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // tagIds and cleanUpFlag are forwarded as strings, with no parsing or
                    // validation in this class.
                    final String responese = HttpUtils.submitMemberTag(context, identity, memberId, tagIds, cleanUpFlag, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(responese)) {
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                if (baseData != null) {
                                    // Non-success statuses are dropped without a callback, leaving
                                    // the view with only hideLoading.
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String data;
                                        if (baseData.getSecret() == 0) {
                                            data = new Gson().toJson(baseData.getData());
                                        } else {
                                            data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        StatusData statusData = new Gson().fromJson(data,StatusData.class);
                                        // statusData may be null here and is still passed to
                                        // onSetMemberTag.
                                        mView.onSetMemberTag(statusData);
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
                    //回到主线程请求回调
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This Runnable is queued after the result Runnable, so onSetMemberTag
                            // runs before the indicator is hidden.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * 请求完善会员标签(微信客户)
     *
     * @param context
     * @param identity
     * @param clientId
     * @param tagIds
     * @param cleanUpFlag
     */
    public void submitWxCusTag(final Context context, final String identity, final String clientId, final String tagIds,
                                final String cleanUpFlag) {
        // Identical to submitMemberTag except that clientId is sent in the argument position used
        // for memberId; both call HttpUtils.submitMemberTag and both report through
        // onSetMemberTag, so the view cannot tell the two results apart by their callback.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String responese = HttpUtils.submitMemberTag(context, identity, clientId, tagIds, cleanUpFlag, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(responese)) {
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String data;
                                        if (baseData.getSecret() == 0) {
                                            data = new Gson().toJson(baseData.getData());
                                        } else {
                                            data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        StatusData statusData = new Gson().fromJson(data,StatusData.class);
                                        // As in submitMemberTag, a null StatusData is still passed
                                        // to onSetMemberTag.
                                        mView.onSetMemberTag(statusData);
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
                    //回到主线程请求回调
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
     * 获取全局标签
     *
     * @param context
     */
    public void getAllMerchantTag(final Context context) {
        // Takes no filter arguments: the whole catalogue is requested on every call and nothing is
        // cached in the presenter.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String responese = HttpUtils.getAllMerchantTag(context,false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(responese)) {
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String data;
                                        if (baseData.getSecret() == 0) {
                                            data = new Gson().toJson(baseData.getData());
                                        } else {
                                            data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        AllMerchantTagData tagData = new Gson().fromJson(data,AllMerchantTagData.class);
                                        // tagData is not checked for null before this callback.
                                        mView.onGetMerchantTagData(tagData);
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // All three checked exceptions are only printed, with no error callback to the
                    // view.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    //回到主线程请求回调
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Because this post follows the result post on the same main-thread
                            // queue, onGetMerchantTagData runs before hideLoading whenever both
                            // are posted.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }
}
