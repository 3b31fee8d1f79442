/*
 * Fetches a page of POS history records and gives the list to the view. getHistories makes the
 * request on a worker thread, then on the UI thread parses BaseData and checks its status against
 * Config.succuess. It unwraps the data as plain JSON or through AES decryption with the stored key
 * and parses PosHistoryData, passing getPosList() to the view when state is "1". This presenter
 * does not call showLoading, and it calls hideLoading only when the response is empty. A
 * BaseException message is toasted; the other checked exceptions are only logged.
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
import com.brarelor.app.module.shop.Interface.PosHistoryInterface;
import com.brarelor.app.module.shop.model.PosHistoryBean;
import com.brarelor.app.module.shop.model.PosHistoryData;
import com.brarelor.app.utils.ToastUtil;

import java.util.List;

public class PosHitoryPresenter extends BasePresenter<PosHistoryInterface> {

    /**
     * Stores the view in the inherited mView field.
     */
    public PosHitoryPresenter(PosHistoryInterface mView) {
        this.mView = mView;
    }


    /**
     * pageNo and pageSize are captured by the anonymous Runnable, so they must stay effectively
     * final; assigning to them would stop this compiling.
     */
    public void getHistories(final Context context, String pageNo, String pageSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The blocking request runs on this worker thread; the trailing false is
                    // passed as is.
                    final String response = HttpUtils.getPosHistroies(context, pageNo, pageSize, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty response hides loading and shows nothing else.
                            if (TextUtils.isEmpty(response))
                                mView.hideLoading();
                            else {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null) {
                                    // Only a status equal to Config.succuess is decoded; any other
                                    // status shows the server's error message instead.
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String decrptData;
                                        // Secret 0 means the data is plain and is re-serialized;
                                        // any other value means its string form is AES-decrypted
                                        // with the key from SharePeferenceHelper.
                                        if (baseData.getSecret() == 0) {
                                            decrptData = new Gson().toJson(baseData.getData());
                                        } else
                                            decrptData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        PosHistoryData posHistoryData = new Gson().fromJson(decrptData, PosHistoryData.class);
                                        // State "1" is required; a null parse or any other state
                                        // leaves the view unchanged.
                                        if (posHistoryData != null && posHistoryData.getState().equals("1")) {
                                            List<PosHistoryBean> posList = posHistoryData.getPosList();
                                            mView.loadDataView(posList);

                                        }
                                    } else {
                                        // The toast runs here on the UI thread, inside the posted
                                        // Runnable.
                                        ToastUtil.showTost(context, baseData.getErrorMessage());
                                    }
                                }
                            }
                        }
                    });

                } catch (BaseException e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the UI thread because the catch block runs on the worker
                            // thread; e is captured as effectively final.
                            ToastUtil.showTost(context, e.getMessage());
                        }
                    });
                } catch (NewDeviceException e) {
                    // This exception and WrongPasswordException are only logged, with no message
                    // or loading change for the user.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
