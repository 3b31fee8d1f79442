/*
 * Loads one shop's details by id and gives them to the view. getShopDetail shows loading and calls
 * HttpUtils.getShopDetail on a worker thread. On the UI thread it parses BaseData, requires status
 * Config.succuess, unwraps the data as plain JSON or by AES decryption with the stored key, and
 * parses ShopDetailData. It delivers that data when state is "1". A failure status shows the
 * server's error message as a toast, checked exceptions are only logged, and the finally block
 * posts hideLoading on every path. The context must be an Activity.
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
import com.brarelor.app.module.shop.Interface.ShopDetailInterface;
import com.brarelor.app.module.shop.model.ShopDetailData;
import com.brarelor.app.utils.ToastUtil;

public class ShopDetailPresenter extends BasePresenter<ShopDetailInterface> {
    /**
     * Stores the view in the inherited mView field.
     */
    public ShopDetailPresenter(ShopDetailInterface mView) {
        this.mView = mView;
    }

    /**
     * Returns at once; shopId is sent unchecked, and the result arrives later through
     * loadDataView.
     */
    public void getShopDetail(final Context context,final String shopId) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The blocking request runs on this worker thread, off the UI thread.
                    final String response = HttpUtils.getShopDetail(context, shopId,  false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty response only hides loading.
                            if (TextUtils.isEmpty(response))
                                mView.hideLoading();
                            else {
                                BaseData baseData=new Gson().fromJson(response,BaseData.class);
                                if(baseData!=null){
                                    // A non-success status skips decoding and toasts the server's
                                    // error message.
                                    if(baseData.getStatus().equals(Config.succuess)){
                                        String decrptData;
                                        // Secret 0 means the data is re-serialized as plain JSON;
                                        // otherwise its string form is AES-decrypted with the
                                        // stored secret key.
                                        if(baseData.getSecret()==0){
                                            decrptData=new Gson().toJson(baseData.getData());
                                        }else
                                            decrptData=AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        ShopDetailData shopDetailData=new Gson().fromJson(decrptData,ShopDetailData.class);
                                        // State "1" is required; otherwise the view gets no
                                        // details and no message.
                                        if(shopDetailData!=null&&shopDetailData.getState().equals("1")){
                                            mView.loadDataView(shopDetailData);
                                        }
                                    }else{
                                        ToastUtil.showTost(context,baseData.getErrorMessage());
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // None of these three failures shows anything to the user; only the finally
                    // block reacts by clearing loading.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after success and failure alike, even when the handler already
                            // hid loading.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }
}
