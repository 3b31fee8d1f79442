/*
 * Submits edits to a customer record, including a head image file and a list of CustomerInfo
 * entries, and reports the outcome to a WxCusEditInterface view through onSubmitMember. The upload
 * runs through HttpUtils.submitWxCus on a new background thread. The reply is unwrapped on the UI
 * thread of the Activity passed as context. A caught exception still produces an onSubmitMember
 * call, carrying a state "0" StatusData built locally.
 */
package com.brarelor.app.module.wxCus.presenter;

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
import com.brarelor.app.module.member.model.CustomerInfo;
import com.brarelor.app.module.wxCus.Interface.WxCusEditInterface;

import java.io.File;
import java.util.List;

public class WxCusEditPresenter extends BasePresenter<WxCusEditInterface> {

    public WxCusEditPresenter(WxCusEditInterface wxCusEditInterface) {
        this.mView = wxCusEditInterface;
    }

    /**
     * Reports a failed submit to the view as a state "0" result with the network-failure text.
     */
    private void showSubmitError(Context context) {
        // Built on the worker thread and only read afterwards on the UI thread. State "0" with the
        // fixed info text is the only result this class creates itself.
        final StatusData data = new Gson().fromJson("{\"state\":\"0\",\"info\":\"网络连接失败，请稍后再试\"}", StatusData.class);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onSubmitMember(data);
            }
        });
    }


    public void submitWxCus(final Context context, final String customerId, final String remarkName,
                            final String wechatId, final String name, final String birthday, final String phone,
                            final String addr, final String gender, final String remark, final File headFile, final List<CustomerInfo> infoList) {
        // Shown before the thread starts and hidden only through the post in finally, which runs
        // after any result or error has been queued.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.submitWxCus(context, customerId, remarkName, wechatId, name, birthday, phone, addr, gender, remark, headFile, infoList, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData;
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = new Gson().fromJson(secretData, StatusData.class);
                                    // Any non-null StatusData is passed on whatever its state, so
                                    // a server state other than "1" reaches onSubmitMember the
                                    // same way the local state "0" error does.
                                    if (statusData != null) {
                                        mView.onSubmitMember(statusData);
                                    }
                                }
                            }
                        }
                    });
                }catch (BaseException e) {
                    e.printStackTrace();
                    // The error result is posted before the hide from finally, so the view gets
                    // onSubmitMember and then hideLoading, in that order.
                    showSubmitError(context);
                }catch (WrongPasswordException e) {
                    e.printStackTrace();
                    showSubmitError(context);
                }catch (NewDeviceException e) {
                    e.printStackTrace();
                    showSubmitError(context);
                }finally {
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
