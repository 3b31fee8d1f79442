/*
 * Fetches the shop list, a shop's arrivals and the user's announcements through HttpUtils, each on
 * its own new background thread, and delivers the parsed model to the MemberInterface view on the
 * UI thread. None of these methods shows or hides a loading indicator, and each caught exception
 * is only logged, so on failure the view simply receives no callback. A response is used only when
 * it is non-empty and its BaseData status equals Config.succuess; the payload is then taken as
 * plain JSON or AES-decrypted, depending on getSecret(), before it is mapped to the model. The
 * context must be an Activity, because it is cast for runOnUiThread.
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
import com.brarelor.app.module.member.Interface.MemberInterface;
import com.brarelor.app.module.member.model.AnnounceData;
import com.brarelor.app.module.member.model.ArrivalsData;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.shop.model.ShopData;

import java.util.List;

public class MemberPresenter extends BasePresenter<MemberInterface> {

    /**
     * Stores the view in the inherited mView field, which every callback below uses.
     */
    public MemberPresenter(MemberInterface view) {
        mView = view;
    }

    /**
     * 获取商铺列表
     *
     * @param context
     */
    public void getShopList(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The two "-1" string arguments are fixed here, so callers of getShopList
                    // cannot change them.
                    final String responese = HttpUtils.getShopList(context,"-1","-1",false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Because no loading indicator is involved, an empty response leaves
                            // nothing to clear and produces no call to the view.
                            if (!TextUtils.isEmpty(responese)) {
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)){
                                        String data;
                                        if (baseData.getSecret() == 0) {
                                            data = new Gson().toJson(baseData.getData());
                                        } else {
                                            // The key is read from SharePeferenceHelper at the
                                            // moment the response is handled, not when the request
                                            // started.
                                            data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        ShopData shopData = new Gson().fromJson(data, ShopData.class);
                                        if (shopData != null) {
                                            // Besides the BaseData status, the ShopData itself
                                            // must report the state "1"; any other state, or a
                                            // null ShopData, means onGetShopList is never called.
                                            if (shopData.getState().equals("1")) {
                                                List<ShopBean> shopBeanList = shopData.getList();
                                                // The list is handed over without a null check.
                                                mView.onGetShopList(shopBeanList);
                                            }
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
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * 获取店铺宾客信息
     */
    public void getArrivals(final Context context,final String shopId,final String updateTime) {
        // The thread is started even for an empty shopId, because the emptiness check runs inside
        // the worker.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty shopId skips the request and gives no callback; a null shopId
                    // throws a NullPointerException here, which none of the catch blocks below
                    // handle.
                    if (!shopId.equals("")) {
                        final String responese = HttpUtils.getArrivals(context,shopId,updateTime,false);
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
                                            ArrivalsData arrivalsData = new Gson().fromJson(data,ArrivalsData.class);
                                            // arrivalsData is not checked for null before this
                                            // callback.
                                            mView.onGetArrivalsData(arrivalsData);
                                        }
                                    }
                                }
                            }
                        });
                    }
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
    /**
     * 获取我的公告
     *
     * @param context
     */
    public void getAnnounce(final Context context,final String updateTime) {
        // Follows the same steps as getArrivals, with no shop filter and no emptiness check;
        // updateTime is forwarded unchanged and the result is mapped to AnnounceData.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String responese = HttpUtils.getAnnounce(context,updateTime,false);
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
                                        AnnounceData announceData = new Gson().fromJson(data, AnnounceData.class);
                                        // announceData is passed on without a null check.
                                        mView.onGetAnnounce(announceData);
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Failures are logged only, and the view is never told about them.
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
