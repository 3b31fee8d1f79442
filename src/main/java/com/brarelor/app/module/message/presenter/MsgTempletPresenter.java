/*
 * Loads SMS templates, sends SMS content to members and verifies SMS content, each with a blocking
 * HttpUtils call on a fresh background thread. The reply is handed to the UI thread, where the
 * BaseData envelope is parsed. On a success status its data is turned into JSON, directly when
 * secret is 0 and by AES decryption otherwise, then mapped to a model and passed to the
 * MsgContentEditInterface view. Loading is shown before the thread starts and hidden from a
 * finally block, so every exit path clears it. The context must be an Activity, since each method
 * casts it to post to the UI thread.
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
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.message.Interface.MsgContentEditInterface;
import com.brarelor.app.module.message.model.MsgTempletData;

import java.util.List;

/**
 * 功能：短信模板类
 */
public class MsgTempletPresenter extends BasePresenter<MsgContentEditInterface> {

    /**
     * Stores the view in the inherited mView field, which all three request methods call back into
     * from the UI thread.
     */
    public MsgTempletPresenter(MsgContentEditInterface msgContentEditInterface) {
        mView = msgContentEditInterface;
    }

    /**
     * Requests one page of templates of the given type, forwarding pageNo and pageSize unchanged,
     * and hands the template list to onGetMsgTempletList.
     */
    public void getMsgTempletList(Context context, String msgTempletType, int pageNo, int pageSize) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The response is read here on the worker thread and used only inside the UI
                    // runnable posted next.
                    String res = HttpUtils.getMsgTempletList(context, msgTempletType, pageNo, pageSize, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty or null reply returns with no callback, leaving the view's
                            // current list as it was; the finally block still hides loading.
                            if (TextUtils.isEmpty(res)) {
                                return;
                            } else {
                                BaseData baseData = new Gson().fromJson(res, BaseData.class);
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String json = "";
                                        // A secret of 0 means data is already parsed JSON and is
                                        // re-serialized; any other value means data holds cipher
                                        // text that is decrypted with the stored secret key.
                                        if (baseData.getSecret() == 0) {
                                            json = new Gson().toJson(baseData.getData());
                                        } else {
                                            json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        MsgTempletData msgTempletData = new Gson().fromJson(json, MsgTempletData.class);
                                        // There are two status checks: the envelope must report
                                        // Config.succuess, and the decoded template data must also
                                        // carry state "1". A reply whose envelope succeeds but
                                        // whose state is "0" delivers no list.
                                        if (msgTempletData != null && msgTempletData.getState().equals("1")) {
                                            List<MsgTempletData.MsgTempletBean> data = msgTempletData.getMsgTempletList();
                                            mView.onGetMsgTempletList(data);
                                        }
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch ( NewDeviceException e) {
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
     * Sends msgContent to the members in memberIds, both passed to HttpUtils unchanged. The result
     * reaches onSendMsg only on a success status.
     */
    public void sendMsgForMember(Context context, String memberIds, String msgContent) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String res = HttpUtils.sendMsgForMember(context, memberIds, msgContent, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(res)) {

                                BaseData baseData = new Gson().fromJson(res, BaseData.class);
                                if (baseData != null) {

                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String json = "";
                                        if (baseData.getSecret() == 0) {
                                            json = new Gson().toJson(baseData.getData());
                                        } else {
                                            json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        StatusData statusData = new Gson().fromJson(json, StatusData.class);
                                        // Non-success replies and the three caught exceptions give
                                        // no callback here, so the view sees only hideLoading.
                                        mView.onSendMsg(statusData);
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch ( NewDeviceException e) {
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
     * Asks the server to verify smsContent for smsType and reports the result through
     * onVerifySmsInfo.
     */
    public void getVerifySmsContent(Context context, String smsContent, String smsType) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String res = HttpUtils.getVerifySmsContent(context, smsContent, smsType, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // There is no empty check here. Gson returns null for null or empty
                            // input, and the baseData null check below then skips all handling.
                            BaseData baseData = new Gson().fromJson(res, BaseData.class);
                            if (baseData != null) {
                                if (baseData.getStatus().equals(Config.succuess)) {
                                    String json = "";
                                    if (baseData.getSecret() == 0) {
                                        json = new Gson().toJson(baseData.getData());
                                    } else {
                                        json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = new Gson().fromJson(json, StatusData.class);
                                    mView.onVerifySmsInfo(statusData);
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch ( NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.hideLoading();
                            // onResetChecked runs together with hideLoading on every outcome that
                            // reaches finally, whether or not verification succeeded.
                            mView.onResetChecked();
                        }
                    });
                }
            }
        }).start();
    }
}
