/*
 * Submits a sub-account's edits and loads the shop list for the edit screen. Both methods run the
 * HTTP call on a new thread and post decoding to the UI thread of the Activity given as context.
 * The decoding follows the same envelope steps: a status check against Config.succuess, then
 * either re-serializing plain data or AES-decrypting it with the stored key, then parsing.
 * submitAccount brackets its work with the view's loading indicator. getShopList shows none and
 * reports only a payload whose state is "1".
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
import com.brarelor.app.module.shop.Interface.GetShopListInterface;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.shop.model.ShopData;

import java.util.List;

/**
 * 子账号编辑
 */
public class AccountEditPresenter extends BasePresenter<GetShopListInterface> {

    public AccountEditPresenter(GetShopListInterface getShopListInterface) {
        mView = getShopListInterface;
    }

    /**
     * 提交子账号
     *
     * @param context
     * @param accountId 子账号ID
     * @param name      名称
     * @param account   账号
     * @param pwd       密码
     * @param type      类型
     * @param shopId    门店ID
     * @param enabled   是否启用
     */
    public void submitAccount(final Context context, final String accountId, final String name,
                              final String account, final String pwd, final String
                                      type, final String shopId, final String enabled) {
        // Shown on the caller's thread before the worker starts; the finally block below is what
        // hides it.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.submitAccount(context, accountId, name, account,
                            pwd, type, shopId, enabled, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty response leaves the view without a loadDataView call, so
                            // only hideLoading follows.
                            if (!TextUtils.isEmpty(response)) {
                                BaseData basedata = new Gson().fromJson(response, BaseData.class);
                                if (basedata != null && basedata.getStatus().equals(Config.succuess)) {
                                    Gson gson = new Gson();
                                    String decrypt;
                                    if (basedata.getSecret() == 0) {
                                        decrypt = gson.toJson(basedata.getData());
                                    } else {
                                        decrypt = AESManager.decrypt(basedata.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = gson.fromJson(decrypt, StatusData.class);
                                    // Unlike the other requests, the StatusData is passed on
                                    // whatever its state, leaving the view to judge success.
                                    if (statusData != null) {
                                        mView.loadDataView(statusData);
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
                } catch (Exception e) {
                    // This broad catch means any failure in the request, including runtime ones,
                    // still reaches finally. It does not cover the posted runnable, which runs
                    // later on the UI thread.
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted after the result runnable in the success case, and the UI
                            // thread runs posts in order, so loadDataView reaches the view before
                            // hideLoading.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取门店列表
     */
    public void getShopList(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The two "-1" arguments are passed as fixed values for this request.
                    final String response = HttpUtils.getShopList(context, "-1", "-1", false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData basedata = new Gson().fromJson(response, BaseData.class);
                                if (basedata != null && basedata.getStatus().equals(Config.succuess)) {
                                    Gson gson = new Gson();
                                    String decrypt;
                                    if (basedata.getSecret() == 0) {
                                        decrypt = gson.toJson(basedata.getData());
                                    } else {
                                        decrypt = AESManager.decrypt(basedata.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    ShopData shopData = gson.fromJson(decrypt, ShopData.class);
                                    // Only state "1" passes the list on. Otherwise, as with an
                                    // empty response or a caught exception, the view gets no
                                    // callback.
                                    if (shopData != null && shopData.getState().equals("1")) {
                                        List<ShopBean> shopList = shopData.getList();
                                        mView.onGetShopList(shopList);
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // There is no finally block here because getShopList never showed a loading
                    // indicator.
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
