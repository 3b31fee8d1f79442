/*
 * Backs a group-send message edit screen. It loads one configuration's detail, submits edited
 * fields, fetches a shop's groups and checks SMS content with the server. Each method shows
 * loading, runs its HttpUtils call on a fresh thread, and posts parsing and view callbacks to the
 * UI thread of the passed Activity, AES-decrypting the data when secret is nonzero. Only
 * submitGroupSendConfig turns a caught exception into a result for the view, through
 * showSubmitError; the other methods only log the exception. Every method queues hideLoading in
 * finally, and getVerifySmsContent also queues onResetChecked there.
 */
package com.brarelor.app.module.tools.presenter;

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
import com.brarelor.app.module.member.model.GroupBean;
import com.brarelor.app.module.member.model.ShopGroupData;
import com.brarelor.app.module.tools.Interface.GroupSendMsgEditInterface;
import com.brarelor.app.module.tools.model.GroupSendConfigDetailData;

import java.util.List;

/**
 * Presenter for a GroupSendMsgEditInterface view, stored in the inherited mView field.
 */
public class GroupSendMsgEditPresenter extends BasePresenter<GroupSendMsgEditInterface> {


    /**
     * Every request method calls mView at once through showLoading, so the view passed here must
     * be ready to receive calls.
     */
    public GroupSendMsgEditPresenter(GroupSendMsgEditInterface mView) {
        this.mView = mView;
    }

    /**
     * Reports a failed submit to the view as a state "0" result with the network-failure text.
     */
    private void showSubmitError(Context context) {
        // The failure result is built by parsing a JSON literal, so it passes through the same
        // StatusData mapping as a server response, with state "0".
        final StatusData data = new Gson().fromJson("{\"state\":\"0\",\"info\":\"网络错误，请稍后再试\"}", StatusData.class);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onCommitMsg(data);
            }
        });
    }


    /**
     * Loads the full detail of one configuration by configId and passes the parsed
     * GroupSendConfigDetailData to loadDataView. On a non-success status or an exception, the view
     * only gets hideLoading.
     */
    public void getGroupSendConfigDetail(Context context,String configId){
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String str=HttpUtils.getGroupSendConfigDetail(context,configId,false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike getShopGroup, this method has no empty check. Gson returns
                            // null for a null or empty string, and the baseData null check then
                            // skips that response.
                            BaseData baseData=new Gson().fromJson(str, BaseData.class);
                            if (baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                String clearData = "";
                                // Secret 0 means the data is plain JSON, which is re-serialized to
                                // a string. A nonzero secret means the data's toString is
                                // ciphertext, decrypted with the stored key before parsing.
                                if (baseData.getSecret() == 0) {
                                    clearData = new Gson().toJson(baseData.getData());
                                } else {
                                    clearData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                }
                                GroupSendConfigDetailData groupSendConfigDetailData=new Gson().fromJson(clearData, GroupSendConfigDetailData.class);


                                mView.loadDataView(groupSendConfigDetailData);


                            }

                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                }finally {
                    ((Activity)context).runOnUiThread(new Runnable() {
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
     * Sends every edited field as a string, unchanged, in one HttpUtils call, with configId naming
     * the configuration being edited and groupIds passed as a single string. The server's reply is
     * decoded into StatusData for onCommitMsg.
     */
    public void submitGroupSendConfig(Context context,String configId,String selectState,String selectDate,String selectTime,String content,String smstype,String shopId,String groupIds){
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String str=HttpUtils.submitGroupSendConfig(context,configId,selectState,selectDate,selectTime,content,smstype,shopId,groupIds,false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseData baseData=new Gson().fromJson(str, BaseData.class);
                            // A non-success status produces no onCommitMsg call here. A failure
                            // result comes only from the catch blocks below.
                            if (baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                String clearData = "";
                                if (baseData.getSecret() == 0) {
                                    clearData = new Gson().toJson(baseData.getData());
                                } else {
                                    clearData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                }
                                StatusData statusData=new Gson().fromJson(clearData,StatusData.class);

                                mView.onCommitMsg(statusData);
                            }

                        }
                    });
                } catch (BaseException e) {
                    // A caught exception is reported through onCommitMsg as a failed result.
                    e.printStackTrace();
                    // This runs on the worker thread, and showSubmitError posts to the UI thread
                    // itself, so it is safe to call here before finally.
                    showSubmitError(context);
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                    showSubmitError(context);
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                    showSubmitError(context);
                }finally {
                    ((Activity)context).runOnUiThread(new Runnable() {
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
     * Fetches the groups of one shop. The list reaches the view only after two checks pass: the
     * BaseData status must equal Config.succuess, and the decoded ShopGroupData state must be "1".
     */
    public void getShopGroup(Context context,String shopId){
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String str=HttpUtils.getShopGroup(context,shopId,false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // A null or "" response skips parsing entirely, so the view gets
                            // nothing but hideLoading.
                            if (!TextUtils.isEmpty(str)){
                                BaseData baseData=new Gson().fromJson(str, BaseData.class);
                                if (baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                    String clearData = "";
                                    if (baseData.getSecret() == 0) {
                                        clearData = new Gson().toJson(baseData.getData());
                                    } else {
                                        // The data is decrypted only when secret is nonzero;
                                        // otherwise it is re-serialized, as in the other methods.
                                        clearData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }


                                    ShopGroupData shopGroupData=new Gson().fromJson(clearData,ShopGroupData.class);

                                    // Example: a success BaseData whose decoded ShopGroupData has
                                    // state "0" passes the first check but fails this one, so
                                    // onGetShopGroup is never called.
                                    if (shopGroupData!=null&&shopGroupData.getState().equals("1")){
                                        List<GroupBean> list=shopGroupData.getGroupList();
                                        mView.onGetShopGroup(list);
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
                }finally {
                    ((Activity)context).runOnUiThread(new Runnable() {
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
     * Sends the SMS text and its smstype to the server for checking, and passes the decoded
     * StatusData to onGetVerifySmsContent.
     */
    public void getVerifySmsContent(Context context,String sms,String smstype){
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String str=HttpUtils.getVerifySmsContent(context,sms,smstype,false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseData baseData=new Gson().fromJson(str, BaseData.class);
                            // Only a success status reaches onGetVerifySmsContent; on any other
                            // status the view hears only the finally callbacks.
                            if (baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                String clearData = "";
                                if (baseData.getSecret() == 0) {
                                    clearData = new Gson().toJson(baseData.getData());
                                } else {
                                    clearData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                }

                                StatusData statusData=new Gson().fromJson(clearData, StatusData.class);

                                mView.onGetVerifySmsContent(statusData);
                            }

                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                }finally {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.hideLoading();
                            // This is queued in finally, so it runs after every check, whether it
                            // succeeded or failed. It follows hideLoading and any
                            // onGetVerifySmsContent already queued.
                            mView.onResetChecked();

                        }
                    });
                }
            }
        }).start();

    }
}
