/*
 * Runs group requests for a shop screen off the main thread and hands parsed results to the view
 * held in mView. Each method starts a new Thread, calls HttpUtils there, then posts parsing and
 * the view callback back with runOnUiThread, so the Context passed in must be an Activity.
 * Responses are read as BaseData, checked against Config.succuess, then either re-serialized from
 * plain data or AES-decrypted with the stored secret key before Gson maps them to the typed
 * result. Only submitGroup shows and hides the loading indicator.
 */
package com.brarelor.app.module.shop.presenter;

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
import com.brarelor.app.module.shop.Interface.ShopGroupEditInterface;
import com.brarelor.app.module.shop.model.GroupDetailData;

public class ShopGroupEditPresenter extends BasePresenter<ShopGroupEditInterface> {

    /**
     * Binds the view that receives loading state and results; a null view fails at the first view
     * call.
     */
    public ShopGroupEditPresenter(ShopGroupEditInterface shopGroupEditInterface) {
        mView = shopGroupEditInterface;
    }


    /**
     * 增减群
     *
     * @param context
     * @param shopId
     * @param groupId
     * @param groupName
     * @param phones
     */
    public void submitGroup(Context context, String shopId, String groupId, String groupName, String phones) {
        // Called on the caller's thread before the worker starts, so the indicator is up before
        // any network work; the finally block takes it down.
        mView.showLoading();
        new Thread(new  Runnable() {

            @Override
            public void run() {
                try {
                    // Blocking network call, which is why it runs on the worker; if it throws one
                    // of the three exceptions below, no result reaches the view.
                    String value = HttpUtils.submitGroup(context, shopId, groupId, groupName, phones,false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty body, a null BaseData or a status other than
                            // Config.succuess ends here without a view callback.
                            if (!TextUtils.isEmpty(value)) {
                                Gson gson = new Gson();
                                BaseData baseData = gson.fromJson(value, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String json = "";
                                    // A secret of 0 means the data is already a plain object, so
                                    // Gson turns it back into JSON text for typed parsing; any
                                    // other value means its string form is decrypted with the key
                                    // from SharePeferenceHelper.
                                    if (baseData.getSecret() == 0) {//未加密
                                        gson = new Gson();
                                        json = gson.toJson(baseData.getData());

                                    } else {
                                        json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());

                                    }
                                    StatusData statusData = new Gson().fromJson(json, StatusData.class);
                                    mView.loadDataView(statusData);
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
                            // Runs whether the request succeeded or threw; since it is posted
                            // after the result Runnable, the UI thread delivers loadDataView first
                            // and hides the indicator after.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * 获取群详情
     *
     * @param context
     * @param groupId
     */
    public void getGroupDetail(final Context context, final String groupId) {
        // Same worker-then-UI-thread flow as submitGroup without loading calls; the view gets
        // onGetGroupDetail on success and nothing otherwise.
        new Thread(new  Runnable() {

            @Override
            public void run() {
                try {
                    final String value = HttpUtils.getGroupDetail(context, groupId,  false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(value)) {
                                Gson gson = new Gson();
                                BaseData baseData = gson.fromJson(value, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String json = "";
                                    if (baseData.getSecret() == 0) {//未加密
                                        gson = new Gson();
                                        json = gson.toJson(baseData.getData());

                                    } else {
                                        json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());

                                    }
                                    GroupDetailData groupDetailData = new Gson().fromJson(json, GroupDetailData.class);
                                    mView.onGetGroupDetail(groupDetailData);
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
                }
            }
        }).start();
    }
}
