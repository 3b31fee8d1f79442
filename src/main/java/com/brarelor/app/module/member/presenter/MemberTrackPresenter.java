/*
 * Requests a member's tracking information and a member's linked records through HttpUtils, each
 * on a new background thread, and returns the parsed MemberTrackData or MemberCommData to the
 * MemberTrackInterface view on the UI thread. Both methods show the loading indicator before
 * starting and post hideLoading from a finally block, which is queued after the result callback. A
 * result is delivered only for a non-empty response whose BaseData status equals Config.succuess;
 * the payload is read as plain JSON when getSecret() is 0 and AES-decrypted with the stored key
 * otherwise. The context must be an Activity.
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
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.member.Interface.MemberTrackInterface;
import com.brarelor.app.module.member.model.MemberCommData;
import com.brarelor.app.module.member.model.MemberTrackData;

public class MemberTrackPresenter extends BasePresenter<MemberTrackInterface> {

    public MemberTrackPresenter(MemberTrackInterface view) {
        // Every callback and loading call in this presenter goes to the view stored here.
        mView = view;
    }

    /**
     * 请求会员跟踪信息
     *
     * @param context
     * @param clientId
     * @param identity
     */
    public void getMemberTrackData(final Context context, final String clientId, final String identity) {
        // clientId and identity are forwarded unchanged to HttpUtils.getMemberTrack; the loading
        // indicator is shown before the thread starts.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String responese = HttpUtils.getMemberTrack(context, clientId, identity, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(responese)) {
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                if (baseData != null) {
                                    // Any other status gives no data callback; the view only sees
                                    // hideLoading.
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String data;
                                        if (baseData.getSecret() == 0) {
                                            data = new Gson().toJson(baseData.getData());
                                        } else {
                                            data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        MemberTrackData trackData = new Gson().fromJson(data,MemberTrackData.class);
                                        // trackData is not checked for null, so
                                        // onGetMemberTrackData must handle a null argument when
                                        // the payload is empty.
                                        mView.onGetMemberTrackData(trackData);
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Failures are logged only; the view sees hideLoading without any data or
                    // error callback.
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
     * 获取会员关联记录
     *
     * @param context
     * @param memberId
     */
    public void getMemberRecordData(final Context context, final String memberId) {
        // Follows getMemberTrackData step for step, but calls HttpUtils.getMemberLink with only
        // memberId and maps the payload to MemberCommData.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String responese = HttpUtils.getMemberLink(context, memberId, false);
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
                                        MemberCommData commData = new Gson().fromJson(data,MemberCommData.class);
                                        // commData may be null here as well and is passed on
                                        // without a check.
                                        mView.onGetMemberRecordData(commData);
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
                        // As in getMemberTrackData, these exceptions are only printed, and the
                        // finally block below still clears the indicator.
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
}
