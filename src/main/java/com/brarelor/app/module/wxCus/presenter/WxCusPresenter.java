/*
 * Loads a shop's customer list, that shop's customer statistics and the full shop list for a view,
 * each on a new background thread. Each method calls showLoading on the caller's thread and runs a
 * blocking HttpUtils request on the worker thread. It then posts parsing and delivery to the UI
 * thread through the context, which must be an Activity for the casts to succeed. The reply is
 * read as a BaseData envelope whose data is either re-serialised JSON or AES ciphertext, parsed
 * into the method's model, and handed to the view only when its state is "1". hideLoading is
 * posted from finally, after the result runnable, so the UI thread runs delivery before hiding the
 * indicator.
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
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.shop.model.ShopData;
import com.brarelor.app.module.wxCus.Interface.WxCusInterface;
import com.brarelor.app.module.wxCus.model.MyWxCusStatisData;
import com.brarelor.app.module.wxCus.model.WxCusListData;

import java.util.List;

/**
 * The view is stored in the mView field inherited from BasePresenter; result and hideLoading
 * callbacks reach it on the UI thread, while showLoading is called on whatever thread invokes the
 * method.
 */
public class WxCusPresenter extends BasePresenter<WxCusInterface> {
    public WxCusPresenter(WxCusInterface wxCusInterface) {
        super();
        mView = wxCusInterface;
    }

    /**
     * page and size go to HttpUtils unchanged as strings. The view gets onGetWxCusList only if the
     * response is non-empty, its status equals Config.succuess and the parsed state is "1";
     * otherwise it sees only hideLoading.
     */
    public void getWxCusList(final Context context, final String shopId,
                             final String page, final String size) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This blocking request is why the work runs off the UI thread; the three
                    // checked exceptions it can throw are caught below.
                    final String response = HttpUtils.getWxCusList(context, shopId,
                            page, size, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty or null response skips parsing entirely, so no result
                            // callback is made.
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson()
                                        .fromJson(response, BaseData.class);
                                if (baseData != null
                                        && baseData.getStatus().equals(
                                        Config.succuess)) {
                                    String jsonStr = null;
                                    // With secret 0 the data field has already been parsed by Gson
                                    // into an object and is turned back into a JSON string; any
                                    // other value treats data's toString() as ciphertext and
                                    // decrypts it with the key held by SharePeferenceHelper.
                                    if (baseData.getSecret() == 0) {
                                        jsonStr = new Gson()
                                                .toJson(baseData.getData());
                                    } else {
                                        jsonStr = AESManager.decrypt(baseData
                                                        .getData().toString(),
                                                SharePeferenceHelper
                                                        .getSecretKey());
                                    }
                                    WxCusListData data = new Gson().fromJson(jsonStr,
                                            WxCusListData.class);
                                    // Any state other than "1" is dropped without telling the
                                    // view.
                                    if (data != null && data.getState().equals("1")) {
                                        mView.onGetWxCusList(data);
                                    }
                                }
                            }
                        }
                    });

                } catch (BaseException e) {
                    // The exceptions are only printed; the view gets no error callback, just
                    // hideLoading from finally.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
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

    /**
     * Same flow as getWxCusList with the shop id as the only request input; a MyWxCusStatisData
     * with state "1" is passed to onGetShopWxCusStatis.
     */
    public void getWXCusStatis(final Context context, final String shopId) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.getShopWxCusStatis(context, shopId, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson()
                                        .fromJson(response, BaseData.class);
                                if (baseData != null
                                        && baseData.getStatus().equals(
                                        Config.succuess)) {
                                    String jsonStr = null;
                                    if (baseData.getSecret() == 0) {
                                        jsonStr = new Gson()
                                                .toJson(baseData.getData());
                                    } else {
                                        jsonStr = AESManager.decrypt(baseData
                                                        .getData().toString(),
                                                SharePeferenceHelper
                                                        .getSecretKey());
                                    }
                                    MyWxCusStatisData data = new Gson().fromJson(jsonStr, MyWxCusStatisData.class);
                                    if (data != null && data.getState().equals("1")) {
                                        mView.onGetShopWxCusStatis(data);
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

    /**
     * Same flow again with both string arguments of the shop request fixed at "-1"; only the inner
     * list from ShopData, not the wrapper, is handed to onGetShopList.
     */
    public void getShopList(final Context context) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.getShopList(context, "-1", "-1", false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson()
                                        .fromJson(response, BaseData.class);
                                if (baseData != null
                                        && baseData.getStatus().equals(
                                        Config.succuess)) {
                                    String jsonStr = null;
                                    if (baseData.getSecret() == 0) {
                                        jsonStr = new Gson()
                                                .toJson(baseData.getData());
                                    } else {
                                        jsonStr = AESManager.decrypt(baseData
                                                        .getData().toString(),
                                                SharePeferenceHelper
                                                        .getSecretKey());
                                    }
                                    ShopData shopData = new Gson().fromJson(jsonStr, ShopData.class);
                                    if (shopData != null && shopData.getState().equals("1")) {
                                        List<ShopBean> list = shopData.getList();
                                        mView.onGetShopList(list);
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
