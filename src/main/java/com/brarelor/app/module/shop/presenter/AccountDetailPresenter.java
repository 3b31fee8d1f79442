/*
 * Fetches one sub-account's detail and hands it to the view. The HTTP call runs on a new thread.
 * Parsing and the callback are posted to the UI thread of the Activity passed as context. The view
 * hears back only when the envelope status matches Config.succuess and the decoded payload's state
 * is "1". An empty response, any other state and the caught exceptions all end without a callback.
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
import com.brarelor.app.module.shop.Interface.AccountDetailInterface;
import com.brarelor.app.module.shop.model.AccountDetailData;

/**
 * 获取子账号详情
 */
public class AccountDetailPresenter extends BasePresenter<AccountDetailInterface> {
    public AccountDetailPresenter(AccountDetailInterface accountDetailInterface) {
        mView = accountDetailInterface;
    }

    /**
     * context must be an Activity, because the result is posted with runOnUiThread on it.
     */
    public void getAccountDeital(final Context context, final String accountId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.getAccountDetail(context, accountId, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData basedata = new Gson().fromJson(response, BaseData.class);
                                // Secret 0 means data came as plain JSON and is only
                                // re-serialized. Any other value means data is an AES string,
                                // decrypted with the stored secret key. Both paths yield JSON for
                                // AccountDetailData.
                                if (basedata != null && basedata.getStatus().equals(Config.succuess)) {
                                    Gson gson = new Gson();
                                    String decrypt;
                                    if (basedata.getSecret() == 0) {
                                        decrypt = gson.toJson(basedata.getData());
                                    } else {
                                        decrypt = AESManager.decrypt(basedata.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    AccountDetailData accountDetailData = gson.fromJson(decrypt, AccountDetailData.class);
                                    if (accountDetailData != null && accountDetailData.getState().equals("1")) {
                                        mView.onGetAccountData(accountDetailData);
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // These catches cover only the request and the posting; a parse failure inside
                    // the posted runnable is thrown later on the UI thread, outside them.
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
