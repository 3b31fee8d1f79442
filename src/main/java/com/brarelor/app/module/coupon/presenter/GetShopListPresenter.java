/*
 * Loads the store list on a background thread through HttpUtils. It decodes the BaseData envelope
 * on the UI thread of the given Activity, as plain JSON when secret is 0 and otherwise decrypted
 * with the stored key, and passes the list of ShopBean to a GetShopListInterface view. No loading
 * indicator is shown or hidden around the request.
 */
package com.brarelor.app.module.coupon.presenter;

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
import com.brarelor.app.module.shop.Interface.GetShopListInterface;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.shop.model.ShopData;

import java.util.List;

public class GetShopListPresenter extends BasePresenter<GetShopListInterface> {
    public GetShopListPresenter(GetShopListInterface getShopListInterface) {
        mView = getShopListInterface;
    }

    /**
     * The context must be an Activity, since the result is posted through its runOnUiThread.
     */
    public void getShopList(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The two "-1" arguments are fixed for every call; this method takes no filter
                    // of its own.
                    final String response = HttpUtils.getShopList(context, "-1", "-1", false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                // Decoding happens only for a non-empty response whose status
                                // equals Config.succuess.
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData;
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        String secretData2 = baseData.getData().toString();
                                        secretData = AESManager.decrypt(secretData2, SharePeferenceHelper.getSecretKey());
                                    }
                                    ShopData shopData = new Gson().fromJson(secretData, ShopData.class);
                                    // ShopData must also report state "1" before its list is
                                    // handed on; the list reaches the view exactly as parsed.
                                    if (shopData != null && shopData.getState().equals("1")) {
                                        List<ShopBean> list = shopData.getList();
                                        mView.onGetShopList(list);
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Errors are only printed, and with no finally block a failed request sends
                    // nothing to the view.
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
