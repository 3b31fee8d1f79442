/*
 * Loads one page of the shop list for the view. getShopList formats the page number and size as
 * strings, calls HttpUtils on a new Thread, and, when a Context was given, posts parsing to the UI
 * thread through the Activity cast. The response passes the same BaseData status check and
 * plain-or-AES unwrap as the other shop presenters, then ShopData must carry state "1" before
 * onGetShopList receives its list.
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
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.shop.Interface.ShopInterface;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.shop.model.ShopData;

import java.util.List;

public class ShopPresenter extends BasePresenter<ShopInterface> {

    public ShopPresenter(ShopInterface shopInterface) {
        this.mView = shopInterface;
    }


    /**
     * 获取门店列表（父）
     *
     * @param context
     * @param pageNo
     * @param pageSize
     */
    public void getShopList(final Context context, final int pageNo, final int pageSize) {
        new Thread(new  Runnable() {

            @Override
            public void run() {
                try {
                    // Concatenating with an empty string turns the ints into text, e.g. pageNo 2
                    // and pageSize 20 become "2" and "20".
                    final String value = HttpUtils.getShopList(context, "" + pageNo, "" + pageSize, false);
                    // With a null Context the response is dropped, since there is no Activity to
                    // post the UI work to.
                    if (context != null) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(value)) {
                                    Gson gson = new Gson();
                                    BaseData baseData = gson.fromJson(value, BaseData.class);
                                    if (baseData != null && baseData.getStatus().equals(Config.succuess)) {//请求成功
                                        String json = "";
                                        if (baseData.getSecret() == 0) {//未加密
                                            gson = new Gson();
                                            json = gson.toJson(baseData.getData());
                                        } else {
                                            json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        ShopData shopData = new Gson().fromJson(json, ShopData.class);
                                        // A ShopData that parses to null or has a state other than
                                        // "1" ends without a callback.
                                        if (shopData != null && shopData.getState().equals("1")) {
                                            List<ShopBean> list = shopData.getList();
                                            mView.onGetShopList(list);
                                        }
                                    }
                                }
                            }
                        });
                    }
                } catch (BaseException e) {
                    // The three request exceptions are only printed; the view is not told of the
                    // failure.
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
