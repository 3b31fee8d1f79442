/*
 * Fetches the groups of one shop and passes the list to the view. getShopGroup calls HttpUtils on
 * a new Thread, then posts to the UI thread, where the body is parsed as BaseData, unwrapped as
 * plain data or by AES decryption with the stored key, and mapped to ShopGroupData. The view only
 * hears back when both the outer status and the inner state succeed; request exceptions are
 * printed and the view gets nothing. The Context must be an Activity for the runOnUiThread cast.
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
import com.brarelor.app.module.member.model.GroupBean;
import com.brarelor.app.module.member.model.ShopGroupData;
import com.brarelor.app.module.shop.Interface.ShopGroupListInterface;

import java.util.List;

public class ShopGroupListPresenter extends BasePresenter<ShopGroupListInterface>{
    public ShopGroupListPresenter(ShopGroupListInterface shopGroupListInterface) {
        this.mView = shopGroupListInterface;
    }

    /**
     * 获取店铺群
     *
     * @param context
     * @param shopId
     */
    public void getShopGroup(final Context context, final String shopId) {
        new Thread(new  Runnable() {

            @Override
            public void run() {
                try {
                    final String value = HttpUtils.getShopGroup(context, shopId,  false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(value)) {
                                Gson gson = new Gson();
                                BaseData baseData = gson.fromJson(value, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {//请求成功
                                    String json = "";
                                    // With secret 0 the data is already an object, so it is turned
                                    // back into JSON text for Gson; otherwise its string form is
                                    // decrypted with SharePeferenceHelper's key.
                                    if (baseData.getSecret() == 0) {//未加密
                                        gson = new Gson();
                                        json = gson.toJson(baseData.getData());

                                    } else {
                                        json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    ShopGroupData shopGroupData = new Gson().fromJson(json, ShopGroupData.class);
                                    // Two checks in sequence: BaseData status against
                                    // Config.succuess, then ShopGroupData state against the
                                    // literal "1"; for example state "0" leaves the view untouched
                                    // even though the request itself succeeded.
                                    if (shopGroupData != null && shopGroupData.getState().equals("1")) {
                                        List<GroupBean> list = shopGroupData.getGroupList();
                                        mView.onGetShopGroups(list);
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
}
