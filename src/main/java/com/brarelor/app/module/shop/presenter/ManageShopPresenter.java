/*
 * Loads a page of shops on a background thread and returns the list to the view on the UI thread.
 * getShops shows loading and calls HttpUtils.getShopList off the main thread. It then parses the
 * body as BaseData and unwraps its data, either as plain JSON or by AES decryption with the stored
 * secret key, before parsing it into ShopData. A successful list is written to the static
 * Config.shipList before the view gets it, and PosHistoryAddPresenter.getShops later reads that
 * field. The passed context must be an Activity, because every UI step casts it.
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
import com.brarelor.app.module.shop.Interface.ManageShopInterface;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.shop.model.ShopData;
import com.brarelor.app.utils.ToastUtil;

import java.util.List;

public class ManageShopPresenter extends BasePresenter<ManageShopInterface> {

    /**
     * Stores the view in the mView field inherited from BasePresenter; every later callback goes
     * to it.
     */
    public ManageShopPresenter(ManageShopInterface mView) {
        this.mView = mView;
    }


    /**
     * Returns at once; the result arrives later through mView. pageNo and pageSize are sent
     * unchecked.
     */
    public void getShops(final Context context,final String pageNo,final String pageSize) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The blocking network call runs on this worker thread; the trailing false is
                    // passed through as is.
                    final String response = HttpUtils.getShopList(context, pageNo, pageSize, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty response only hides loading, and the user sees
                            // nothing.
                            if (TextUtils.isEmpty(response))
                                mView.hideLoading();
                            else {
                                BaseData baseData=new Gson().fromJson(response,BaseData.class);
                                if(baseData!=null){
                                    // Only a status equal to Config.succuess is decoded; any other
                                    // status shows the server's error message as a toast.
                                    if(baseData.getStatus().equals(Config.succuess)){
                                        String decrptData;
                                        // A secret of 0 means data is plain and is re-serialized
                                        // to JSON; any other value means data holds ciphertext,
                                        // whose string form is decrypted with the key from
                                        // SharePeferenceHelper.
                                        if(baseData.getSecret()==0){
                                            decrptData=new Gson().toJson(baseData.getData());
                                        }else
                                            decrptData=AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        ShopData shopData=new Gson().fromJson(decrptData,ShopData.class);
                                        // State "1" marks success in the decoded payload; any
                                        // other state is dropped without feedback.
                                        if(shopData!=null&&shopData.getState().equals("1")){
                                            List<ShopBean> shopList = shopData.getList();
                                            // The static cache is overwritten on each success, so
                                            // after loading page 2 it holds only page 2's shops.
                                            Config.shipList=shopList;
                                            mView.loadDataView(shopList);
                                        }
                                    }else{
                                        ToastUtil.showTost(context,baseData.getErrorMessage());
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The toast is posted to the UI thread because this catch block runs
                            // on the worker thread.
                            ToastUtil.showTost(context, e.getMessage());
                        }
                    });
                } catch (NewDeviceException e) {
                    // This exception and WrongPasswordException are only logged; the finally block
                    // still clears loading.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on every path, including success, where the handler may already
                            // have hidden loading.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }
}
