/*
 * Loads one page of sub-accounts and hands the entries to the view. The request runs on a new
 * thread, and decoding happens on the UI thread of the Activity passed as context. Decoding
 * follows the shared envelope steps: the status must equal Config.succuess, and data is
 * re-serialized when secret is 0 and AES-decrypted with the stored key otherwise. The parsed
 * AccountListData is delivered only when its state is "1".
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
import com.brarelor.app.module.shop.Interface.AccountInterface;
import com.brarelor.app.module.shop.model.AccountListData;

import java.util.List;

/**
 * 获取子账号列表
 */
public class AccountPresenter extends BasePresenter<AccountInterface> {
    public AccountPresenter(AccountInterface accountInterface) {
        mView = accountInterface;
    }

    /**
     * pageNo and pageSize are sent as decimal strings, so page 2 of size 20 becomes "2" and "20";
     * no range check is made here.
     */
    public void getAccountList(final Context context, final int pageNo, final int pageSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.getAccount(context, pageNo + "", pageSize + "", false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty response is dropped before Gson sees it, with no callback.
                            if (!TextUtils.isEmpty(response)) {
                                BaseData basedata = new Gson().fromJson(response, BaseData.class);
                                if (basedata != null && basedata.getStatus().equals(Config.succuess)) {
                                    Gson gson = new Gson();
                                    String decrypt;
                                    if (basedata.getSecret() == 0) {
                                        decrypt = gson.toJson(basedata.getData());
                                    } else {
                                        decrypt = AESManager.decrypt(basedata.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    AccountListData accountListData = gson.fromJson(decrypt, AccountListData.class);
                                    if (accountListData != null && accountListData.getState().equals("1")) {
                                        List<AccountListData.AccoutListEntity> accoutList = accountListData.getAccoutList();
                                        mView.onGetAccountList(accoutList);
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Caught failures are only printed; the view is neither called nor told of an
                    // error, and no loading indicator was shown to clear.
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
