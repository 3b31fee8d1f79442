/*
 * Drives the SMS activity list screen: it fetches one page of activities and deletes or disables a
 * single activity by its config id. Each method shows loading, runs the request on a new thread,
 * and then posts the handling of the reply to the UI thread through the context, which must be an
 * Activity. A reply reaches the view only if it is non-empty and has a success status. Its data is
 * either re-serialised JSON (secret 0) or an AES string decrypted with the stored secret key.
 * Caught exceptions are only printed, and a hideLoading runnable is posted from each finally
 * block, so on failure the view simply stops loading.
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
import com.brarelor.app.module.message.Interface.MsgListInterface;
import com.brarelor.app.module.message.model.MsgListData;

public class MsgListPresenter extends BasePresenter<MsgListInterface>{
    /**
     * Keeps the list view in the mView field from BasePresenter; all three requests report to it.
     */
    public MsgListPresenter(MsgListInterface msgListInterface) {
        mView = msgListInterface;
    }

    /**
     * pageno and pagesize are passed to SmsHttpUtils.getSMSActivities unchanged. Any paging
     * limits, or whether counting starts at 0 or 1, are decided by that call and the server, not
     * here.
     */
    public void getMsgList(final Context context, final int pageno, final int pagesize){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = SmsHttpUtils.getSMSActivities(context, pageno, pagesize, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty result gives the view no onGetMsgList call, so it keeps
                            // whatever list it already shows.
                            if (!TextUtils.isEmpty(result)) {
                                BaseData baseData = new Gson().fromJson(result, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData = null;
                                    // Secret 0 means data is already a JSON object and only needs
                                    // re-serialising. Any other value means data holds an
                                    // encrypted string, decrypted with the key from preferences.
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(),
                                                SharePeferenceHelper.getSecretKey());
                                    }
                                    MsgListData data = new Gson().fromJson(secretData, MsgListData.class);
                                    mView.onGetMsgList(data);
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Request failures are printed and not reported, so the view gets neither a
                    // list nor an error callback, only hideLoading.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This is queued after the result runnable from the same thread, so
                            // the list is delivered before loading is hidden.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Deletes the activity identified by cfgId and reports a success reply as a StatusData through
     * onDeleteSmsActivity. Empty, non-success and failed requests produce no callback.
     */
    public void deleteMsgSendConfg(final Context context, final String cfgId){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = SmsHttpUtils.delSmsActivity(context, cfgId, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(result)) {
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
                                    // The view gets the parsed StatusData and decides from its
                                    // state what to do next.
                                    mView.onDeleteSmsActivity(data);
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
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Disables the activity identified by cfgId. The request and the reply handling match
     * deleteMsgSendConfg except for the SmsHttpUtils call.
     */
    public void disableMsgSendConfg(final Context context, final String cfgId){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = SmsHttpUtils.disableSmsActivity(context, cfgId, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(result)) {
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
                                    // The disable result goes to the same onDeleteSmsActivity
                                    // callback as delete, so the view cannot tell from the
                                    // callback which of the two actions finished.
                                    mView.onDeleteSmsActivity(data);
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    // As in the other methods, each caught exception is only printed, and the
                    // finally block still posts hideLoading.
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Hides loading on the UI thread after any disable result has been
                            // handled.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }
}
