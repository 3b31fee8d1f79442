/*
 * Submits one POS record for a shop and reports the server's answer to the view. It also serves
 * the shop list cached by ManageShopPresenter. AddPosHistory posts the date and amounts on a
 * worker thread. On the UI thread it decodes the reply into StatusData, as plain JSON when secret
 * is 0 and AES-decrypted otherwise. It toasts the reply's info and passes the reply to the view
 * when state is "1". getShops makes no request and hands Config.shipList to the view, so the list
 * is whatever ManageShopPresenter.getShops last stored there.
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
import com.brarelor.app.module.shop.Interface.PosHistoryAddInterface;
import com.brarelor.app.utils.ToastUtil;

public class PosHistoryAddPresenter extends BasePresenter<PosHistoryAddInterface> {
    /**
     * Stores the view in the inherited mView field.
     */
    public PosHistoryAddPresenter(PosHistoryAddInterface mView) {
        this.mView = mView;
    }

    /**
     * The status is not checked against Config.succuess here. Any parsed body is decoded and its
     * info shown, unless it carries no data. Loading is hidden inside the response handler or when
     * the request throws.
     */
    public void AddPosHistory(final Context context, final String recordId, final String shopId, final String recordDate, final String tradeAmount, final String dealAmount, final String goodsAmount) {
        // There is no finally block, so each path below hides loading itself: the response handler
        // or hideLoadingOnUiThread.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every value, including the amounts and the date, is sent as the caller's
                    // string with no validation here.
                    final String responese = HttpUtils.submitPosData(context, recordId, shopId, recordDate, tradeAmount, dealAmount, goodsAmount, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty response only clears loading.
                            if (TextUtils.isEmpty(responese))
                                mView.hideLoading();
                            else {
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                if (baseData != null) {
                                    String decrptData;
                                    // Secret 0 means the data is re-serialized as plain JSON;
                                    // otherwise its string form is decrypted with the stored
                                    // secret key.
                                    if (baseData.getSecret() == 0) {
                                        decrptData = new Gson().toJson(baseData.getData());
                                    } else {
                                        decrptData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = new Gson().fromJson(decrptData, StatusData.class);
                                    // Loading is hidden before the null check, so a payload that
                                    // parses to null still clears the indicator.
                                    mView.hideLoading();
                                    if (statusData == null) {
                                        return;
                                    }
                                    // The info toast appears for every parsed StatusData, whether
                                    // or not its state is "1".
                                    ToastUtil.showTost(context, statusData.getInfo());
                                    // Only state "1" reaches the view's loadDataView.
                                    if (statusData.getState().equals("1")) {
                                        mView.loadDataView(statusData);
                                    }
                                }
                            }
                        }
                    });

                } catch (BaseException e) {
                    e.printStackTrace();
                    // Each of the three checked failures is only logged, and then loading is
                    // cleared on the UI thread.
                    hideLoadingOnUiThread(context);
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                    hideLoadingOnUiThread(context);
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                    hideLoadingOnUiThread(context);
                }
            }
        }).start();
    }

    /**
     * Posts hideLoading to the main thread because it is called from catch blocks on the worker
     * thread, and view calls must run on the UI thread. The context must be an Activity.
     */
    private void hideLoadingOnUiThread(Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.hideLoading();
            }
        });
    }

    /**
     * Synchronous: hands the view the static list last stored by ManageShopPresenter.getShops,
     * which may be null if that never succeeded; context is unused.
     */
    public void getShops(Context context){
        mView.onGetShops(Config.shipList);
    }
}
