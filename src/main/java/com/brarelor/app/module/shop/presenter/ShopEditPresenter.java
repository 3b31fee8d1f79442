/*
 * Submits a shop's edited data and closes the screen on success. submitShop shows loading and
 * sends the SubmitShopData through HttpUtils.submitShop on a worker thread. On the UI thread it
 * decodes the reply into StatusData, as plain JSON when secret is 0 and AES-decrypted with the
 * stored key otherwise. It toasts the reply's info, and when state is "1" it hands the reply to
 * the view and finishes the Activity. The status is not compared with a success constant here.
 * Every exception on the worker thread is caught and logged, and the finally block hides loading.
 */
package com.brarelor.app.module.shop.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.shop.Interface.ShopEditInterface;
import com.brarelor.app.module.shop.model.SubmitShopData;
import com.brarelor.app.utils.ToastUtil;

public class ShopEditPresenter extends BasePresenter<ShopEditInterface> {
    /**
     * Stores the view in the inherited mView field.
     */
    public ShopEditPresenter(ShopEditInterface mView) {
        this.mView = mView;
    }

    /**
     * Returns at once; data is passed as the caller's object, and the outcome arrives through a
     * toast, loadDataView and finishing the Activity.
     */
    public void submitShop(final Context context,final SubmitShopData data) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The blocking request runs on this worker thread; the trailing false is
                    // passed as is.
                    final String responese = HttpUtils.submitShop(context, data, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty response only hides loading; the screen stays open.
                            if (TextUtils.isEmpty(responese))
                                mView.hideLoading();
                            else {
                                // A body without data is skipped. Any other parsed body is decoded
                                // and its info shown.
                                BaseData baseData=new Gson().fromJson(responese,BaseData.class);
                                if(baseData!=null && baseData.getData()!=null){
                                    String decrptData;
                                    // Secret 0 means the data is re-serialized as plain JSON;
                                    // otherwise its string form is decrypted with the key from
                                    // SharePeferenceHelper.
                                    if(baseData.getSecret()==0){
                                        decrptData=new Gson().toJson(baseData.getData());
                                    }else
                                        decrptData=AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    StatusData statusData=new Gson().fromJson(decrptData,StatusData.class);
                                    // Loading is cleared before the toast, so the indicator is
                                    // gone while the message shows.
                                    mView.hideLoading();
                                    ToastUtil.showTost(context,statusData.getInfo());
                                    // Only state "1" counts as success; any other state leaves the
                                    // screen open with the info toast.
                                    if(statusData.getState().equals("1")){
                                        // The view gets the result while the Activity is still
                                        // running; the finish call that follows then closes this
                                        // screen.
                                        mView.loadDataView(statusData);
                                        ((Activity)context).finish();
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // BaseException is caught first, and the Exception catch below covers anything
                    // else thrown on this thread. Failures inside the posted UI Runnable run on
                    // the main thread and are not caught here.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on every path, including after the handler has already hidden
                            // loading.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();

    }
}
