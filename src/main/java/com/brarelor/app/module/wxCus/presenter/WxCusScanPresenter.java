/*
 * Submits a new customer made from a remark name, a QR code string and a head image file, and
 * reports the server's StatusData to the view. The request runs on a new background thread and
 * results are posted to the UI thread of the context, which must be an Activity. Unlike the list
 * presenter, a BaseException, WrongPasswordException or NewDeviceException from the request is
 * turned into a made-up state "0" result by showSubmitError, so the view gets onAddWxCus on those
 * failures too. hideLoading is posted from finally after any result or error runnable.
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
import com.brarelor.app.module.wxCus.Interface.WxCusScanInterface;

import java.io.File;

public class WxCusScanPresenter extends BasePresenter<WxCusScanInterface> {
    public WxCusScanPresenter(WxCusScanInterface wxCusScanInterface) {
        super();
        mView = wxCusScanInterface;
    }

    /**
     * Reports a failed submit to the view as a state "0" result with the network-failure text.
     */
    private void showSubmitError(Context context) {
        // The failure JSON is parsed with Gson so the error reaches the view as the same
        // StatusData type a server reply produces.
        final StatusData data = new Gson().fromJson("{\"state\":\"0\",\"info\":\"网络连接失败，请稍后再试\"}", StatusData.class);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onAddWxCus(data);
            }
        });
    }

    /**
     * Any StatusData the server returns goes to onAddWxCus whatever its state, so the view has to
     * check the state itself to tell success from a refused submit.
     */
    public void addWxCus(final Context context, final String remarkName, final String qrcode, final File headFile) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.addWxCus(context, remarkName, qrcode, headFile, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty response, a status other than Config.succuess, or a null
                            // parse gives the view no onAddWxCus call at all, unlike the exception
                            // paths.
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String str = null;
                                    // Secret 0 means data is already a parsed object and is
                                    // re-serialised; otherwise its string form is decrypted with
                                    // the stored secret key.
                                    if (baseData.getSecret() == 0) {
                                        str = new Gson().toJson(baseData.getData());
                                    } else {
                                        str = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData data = new Gson().fromJson(str, StatusData.class);
                                    if (data != null) {
                                        mView.onAddWxCus(data);
                                    }
                                }
                            }
                        }
                    });

                } catch (BaseException e) {
                    // Failures are reported to the view. hideLoading is still posted from finally.
                    e.printStackTrace();
                    // showSubmitError posts its runnable before finally posts hideLoading, so the
                    // UI thread delivers the error first.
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
