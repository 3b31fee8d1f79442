/*
 * Runs the settings screen's server calls on background threads and hands each result back to the
 * view on the UI thread of the Activity passed in. Each public method shows the loading indicator,
 * calls HttpUtils on a new thread, then parses the response into BaseData on the UI thread. When
 * the status matches Config.succuess, the payload is used as plain JSON when secret is 0 and is
 * AES-decrypted with the stored key otherwise, then mapped to a typed model for the view. Failures
 * become toasts, and a finally block posts hideLoading after each call, so the context must be an
 * Activity.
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
import com.brarelor.app.module.mine.Interface.SettingsInterface;
import com.brarelor.app.module.mine.model.NoticeStateData;
import com.brarelor.app.module.mine.model.UpdateBean;
import com.brarelor.app.utils.ToastUtil;

/**
 * Inherits mView from BasePresenter; every callback below goes to the view stored by the
 * constructor.
 */
public class SettingsPresenter extends BasePresenter <SettingsInterface>{
    public SettingsPresenter(SettingsInterface view) {
        mView = view;
    }
    /**
     * An empty response shows a no-data toast, a success passes an UpdateBean to loadDataView, and
     * any other status toasts the server's error message. BaseException is the only exception
     * caught here, and it is only logged.
     */
    public void getUpdateInfo(final Context ctx){
        mView.showLoading();
        // The HTTP call blocks, so it runs on a new worker thread, and each call to this method
        // starts another thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
            try {
                final String response = HttpUtils.appUpdate(ctx,false);
                ((Activity)ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // TextUtils.isEmpty is true for both null and "", so either one takes the
                        // no-data branch.
                        if (TextUtils.isEmpty(response)) {
                            mView.hideLoading();
                            ToastUtil.showTost(ctx, "服务器未返回数据");
                        }else {
                            BaseData baseData = new Gson().fromJson(response,BaseData.class);
                            // The payload is read only when the status string equals
                            // Config.succuess.
                            if((baseData != null)&&baseData.getStatus().equals(Config.succuess)){
                                String content;
                                // When secret is 0, the data field is plain JSON, and toJson turns
                                // it back into a string so it can be parsed again into the typed
                                // model. Any other value means the data field's text is
                                // ciphertext, which is decrypted with the key kept by
                                // SharePeferenceHelper.
                                if (baseData.getSecret() == 0) {
                                    content = new Gson().toJson(baseData.getData());
                                }else {
                                    content = AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                }
                                UpdateBean bean = new Gson().fromJson(content,UpdateBean.class);
                                mView.loadDataView(bean);
                            }else {
                                ToastUtil.showTost(ctx, baseData.getErrorMessage());
                            }
                        }
                    }
                });
            }catch (BaseException e){
                // The exception is only logged and the user sees no message, but the finally block
                // still hides the loading indicator.
                e.printStackTrace();
            }
            finally {
                ((Activity)ctx).runOnUiThread(new Runnable() {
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
     * Follows the same flow as getUpdateInfo but maps the payload to NoticeStateData for
     * onGetMemberNotice. It also catches NewDeviceException and WrongPasswordException, and all
     * three exceptions are only logged.
     */
    public void getMemberNotice(final Context ctx){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.getMemberNotice(ctx,false);
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(response)) {
                                mView.hideLoading();
                                ToastUtil.showTost(ctx, "服务器未返回数据");
                            }else {
                                BaseData baseData = new Gson().fromJson(response,BaseData.class);
                                if((baseData != null)&&baseData.getStatus().equals(Config.succuess)){
                                    String content;
                                    if (baseData.getSecret() == 0) {
                                        content = new Gson().toJson(baseData.getData());
                                    }else {
                                        content = AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                    }
                                    NoticeStateData stateData = new Gson().fromJson(content,NoticeStateData.class);
                                    mView.onGetMemberNotice(stateData);
                                }else {
                                    ToastUtil.showTost(ctx, baseData.getErrorMessage());
                                }
                            }
                        }
                    });
                }catch (BaseException e){
                    e.printStackTrace();
                }catch (NewDeviceException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                }
                finally {
                    ((Activity)ctx).runOnUiThread(new Runnable() {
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
     * Sends the chosen state to the server. The view gets onSetMemberNotice with the returned
     * StatusData whatever its state, and a toast tells the user whether the change worked.
     */
    public void setMemberNotice(final Context ctx,final int state){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.setMemberNotice(ctx,state,false);
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(response)) {
                                mView.hideLoading();
                                ToastUtil.showTost(ctx, "服务器未返回数据");
                            }else {
                                BaseData baseData = new Gson().fromJson(response,BaseData.class);
                                if((baseData != null)&&baseData.getStatus().equals(Config.succuess)){
                                    String content;
                                    if (baseData.getSecret() == 0) {
                                        content = new Gson().toJson(baseData.getData());
                                    }else {
                                        content = AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = new Gson().fromJson(content,StatusData.class);
                                    // State "1" counts as success and shows the success toast; any
                                    // other value, for example "0", shows the failure toast.
                                    if(statusData.getState().equals("1")){
                                        mView.onSetMemberNotice(statusData);
                                        ToastUtil.showTost(ctx, "设置成功");
                                    }else {
                                        mView.onSetMemberNotice(statusData);
                                        ToastUtil.showTost(ctx, "设置失败");
                                    }
                                }else {
                                    ToastUtil.showTost(ctx, baseData.getErrorMessage());
                                }
                            }
                        }
                    });
                }catch (BaseException e){
                    e.printStackTrace();
                    // Catch blocks run on the worker thread, so the failure toast is posted
                    // through showToastOnUi.
                    showToastOnUi(ctx, "设置失败");
                }catch (NewDeviceException e) {
                    e.printStackTrace();
                    showToastOnUi(ctx, "设置失败");
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                    showToastOnUi(ctx, "设置失败");
                }
                finally {
                    ((Activity)ctx).runOnUiThread(new Runnable() {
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
     * Posts a toast to the UI thread of the given Activity; ctx must be an Activity or the cast
     * throws ClassCastException.
     */
    private void showToastOnUi(final Context ctx, final String msg){
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showTost(ctx, msg);
            }
        });
    }
}
