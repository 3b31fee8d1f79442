/*
 * Loads one page of the merchant's SMS recharge records for a view. getSmsRechargeRecords shows
 * loading, fetches the page on a new background thread, then on the UI thread parses the BaseData
 * envelope, turns its data into SmsRechargeData and passes it to onGetSmsRechargeRecords. Loading
 * is hidden on the UI thread in a finally block, which covers the handled failures as well as
 * success.
 */
package com.brarelor.app.module.rechargeCenter.presenter;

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
import com.brarelor.app.module.rechargeCenter.Interface.SmsRechargeRecordsInterface;
import com.brarelor.app.module.rechargeCenter.model.SmsRechargeData;

public class SmsRechargeRecordPresenter extends BasePresenter<SmsRechargeRecordsInterface> {
    public SmsRechargeRecordPresenter(SmsRechargeRecordsInterface view) {
        // Keeps the view in the inherited mView, which every callback below uses without a null
        // check.
        mView = view;
    }

    /**
     * 获取商户短信充值记录
     *
     * @param context
     * @param pageNo
     * @param pageSize
     */
    public void getSmsRechargeRecords(final Context context, int pageNo, int pageSize) {
        // Called on the caller's thread before the worker starts; the finally block balances it
        // with hideLoading.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // pageNo and pageSize pass straight through to the request; context must be an
                    // Activity because the UI posts cast it.
                    final String response = RechargeHttpUtils.getSmsRechargeRecords(context, pageNo, pageSize, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //是否对data解密，secrete为1解密，为0不解密
                            BaseData baseData = new Gson().fromJson(response, BaseData.class);
                            // A null envelope or a non-success status yields no
                            // onGetSmsRechargeRecords call, only the hideLoading from finally.
                            if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                // Secret 0 means data is re-serialized to JSON; any other value
                                // decrypts its string form with the stored secret key, and either
                                // result is parsed as SmsRechargeData.
                                String dataStr = baseData.getSecret() == 0 ? new Gson().toJson(baseData.getData()) :
                                        AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                SmsRechargeData rechargeData = new Gson().fromJson(dataStr, SmsRechargeData.class);
                                mView.onGetSmsRechargeRecords(rechargeData);
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Each exception is only logged, with no result callback to the view.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted after the success runnable from the same thread, so it runs
                            // after the records reach the view.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();

    }
}
