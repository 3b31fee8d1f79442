/*
 * Loads the purchasable goods for message recharge and for call recharge, through
 * RechargeHttpUtils. Both methods share one flow: show loading, run the request on a new thread,
 * then parse the response on the Activity's UI thread. The data is decoded plainly or by AES
 * depending on secret, parsed into GoodsData and passed to the same onGetGoods callback. Because
 * both methods end in onGetGoods, the view can tell the results apart only by which method it
 * called. Loading is hidden in finally, after any result.
 */
package com.brarelor.app.module.tools.presenter;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.RechargeHttpUtils;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.tools.Interface.RechargeMsgInterface;
import com.brarelor.app.module.tools.model.GoodsData;

/**
 * Presenter for a RechargeMsgInterface view, stored in the inherited mView field.
 */
public class RechargeMsgPresenter extends BasePresenter<RechargeMsgInterface> {


    /**
     * The view given here receives every callback from both request methods.
     */
    public RechargeMsgPresenter(RechargeMsgInterface mView) {
        this.mView = mView;
    }


    /**
     * Fetches the message-recharge goods and delivers them to onGetGoods only when the BaseData
     * status equals Config.succuess.
     */
    public void getMsgGoods(Context context){
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                   // The blocking request runs on the worker thread. The response string is final
                   // so that the UI-thread runnable below can capture it.
                   final String str= RechargeHttpUtils.getMsgGoods(context,false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            BaseData baseData=new Gson().fromJson(str, BaseData.class);
                            if (baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                String clearData = "";
                                // Secret 0 means the data is plain JSON and is re-serialized. Any
                                // other value means its toString is ciphertext, decrypted with the
                                // key from SharePeferenceHelper.
                                if (baseData.getSecret() == 0) {
                                    clearData = new Gson().toJson(baseData.getData());
                                } else {
                                    clearData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                }

                                GoodsData goodsData=new Gson().fromJson(clearData, GoodsData.class);

                                // The whole GoodsData is handed over unchanged; this presenter
                                // does no filtering or sorting.
                                mView.onGetGoods(goodsData);
                            }
                        }
                    });
                } catch (BaseException e) {
                    // The exceptions are only logged, so on failure the view gets hideLoading and
                    // no goods.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                }finally {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This is queued after the result runnable, so on success onGetGoods
                            // runs before hideLoading.
                            mView.hideLoading();

                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Works like getMsgGoods but calls the call-recharge endpoint, with the same parsing and the
     * same onGetGoods callback.
     */
    public void getCallGoods(Context context){
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String str=RechargeHttpUtils.getCallGoods(context,false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            BaseData baseData=new Gson().fromJson(str, BaseData.class);
                            // A non-success status skips decoding, so the view keeps whatever
                            // goods it showed before.
                            if (baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                String clearData = "";
                                if (baseData.getSecret() == 0) {
                                    clearData = new Gson().toJson(baseData.getData());
                                } else {
                                    clearData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                }

                                GoodsData goodsData=new Gson().fromJson(clearData, GoodsData.class);

                                mView.onGetGoods(goodsData);
                            }
                        }
                    });
                } catch (BaseException e) {
                    // The caught exceptions are logged and the flow falls through to finally,
                    // which clears the loading indicator.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                }finally {
                    ((Activity)context).runOnUiThread(new Runnable() {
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
