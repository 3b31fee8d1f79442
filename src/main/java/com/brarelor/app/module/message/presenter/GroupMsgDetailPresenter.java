/*
 * Loads and saves one group SMS setting for a view, which covers its name, send time, content and
 * the filters that choose recipients. Every request runs on a fresh thread, and its outcome is
 * passed to the view inside runOnUiThread, so the context must be an Activity. A reply is used
 * only when its status equals Config.succuess. Its data is then either re-serialised JSON (secret
 * 0) or decrypted with the key from SharePeferenceHelper, and finally parsed into GroupMsgData or
 * StatusData. showLoading is called before the thread starts, and the finally block queues
 * hideLoading.
 */
package com.brarelor.app.module.message.presenter;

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
import com.brarelor.app.http.SmsHttpUtils;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.message.Interface.GroupMsgDetailInterface;
import com.brarelor.app.module.message.model.GroupMsgData;

public class GroupMsgDetailPresenter extends BasePresenter<GroupMsgDetailInterface>{

    /**
     * The view passed here receives every callback; it is kept in the mView field from
     * BasePresenter.
     */
    public GroupMsgDetailPresenter(GroupMsgDetailInterface groupMsgDetailInterface) {
        mView = groupMsgDetailInterface;
    }

    /**
     * Reports a failed submit to the view as a state "0" result without info, which re-enables
     * save and shows the view's network-failure text.
     */
    private void showSubmitError(Context context) {
        // A literal JSON object is parsed, so only state is filled in on the StatusData; the view
        // reads state "0" as a failure.
        final StatusData data = new Gson().fromJson("{\"state\":\"0\"}", StatusData.class);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onSubmitGroupSms(data);
            }
        });
    }

    /**
     * Requests the group SMS detail for id. An empty reply, a non-success status or a caught
     * exception ends with only hideLoading, and onGetGroupSmsDetail is not called.
     */
    public void getGroupSmsDetail(final Context context, final String id){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = SmsHttpUtils.getGroupSmsDetail(context, id, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty or null result skips parsing entirely, so no detail reaches
                            // the view.
                            if (!TextUtils.isEmpty(result)) {
                                BaseData baseData = new Gson().fromJson(result, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData = null;
                                    // When secret is 0, the data object is turned back into a JSON
                                    // string for the second parse. Otherwise its string form is
                                    // AES-decrypted with the stored secret key.
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(),
                                                SharePeferenceHelper.getSecretKey());
                                    }
                                    GroupMsgData data = new Gson().fromJson(secretData, GroupMsgData.class);
                                    mView.onGetGroupSmsDetail(data);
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
                            // Queued from the worker after any result runnable, so loading is
                            // hidden only after the UI thread has delivered the detail.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Every argument is forwarded unchanged, in the same order, to SmsHttpUtils.submitGroupSms,
     * followed by false. The filter values are passed on as strings and are not checked here.
     */
    public void submitGroupSms(final Context context,final String id,final String smsName,final String sendTime, final String content,
                               final String isAllShop,final String shopListId,final String tagListId,final String visitCountType,
                               final String startVisit,final String endVisit,final String regStartTime,final String regEndTime,
                               final String lastVisitStartTime,final String lastVisitEndTime){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = SmsHttpUtils.submitGroupSms(context, id, smsName, sendTime, content, isAllShop,
                            shopListId, tagListId, visitCountType, startVisit, endVisit, regStartTime, regEndTime,
                            lastVisitStartTime, lastVisitEndTime, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The result is parsed here without the emptiness check used in
                            // getGroupSmsDetail. A status other than success leaves the view
                            // without an onSubmitGroupSms call.
                            BaseData baseData = new Gson().fromJson(result, BaseData.class);
                            if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                String secretData = null;
                                if (baseData.getSecret() == 0) {
                                    secretData = new Gson().toJson(baseData.getData());
                                } else {
                                    secretData = AESManager.decrypt(baseData.getData().toString(),
                                            SharePeferenceHelper.getSecretKey());
                                }
                                StatusData data = new Gson().fromJson(secretData, StatusData.class);
                                mView.onSubmitGroupSms(data);
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Each caught request failure calls showSubmitError, so onSubmitGroupSms
                    // receives state "0" before hideLoading runs on the UI thread.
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
}
