/*
 * Loads a page of auto group-send configurations and deletes one by id for a list screen. Both
 * methods show loading, make the HTTP call on a new worker thread, then post the result and
 * afterwards hideLoading to the UI thread through the Context cast to Activity. Replies come as a
 * BaseData envelope whose data is plain JSON, or AES ciphertext decrypted with the stored secret
 * key when secret is nonzero. A listed exception or a non-success status gives the view no
 * callback except hideLoading.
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
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.tools.Interface.AutoGroupSendMsgInterface;
import com.brarelor.app.module.tools.model.AutoGroupSendConfigData;

import java.util.List;

public class AutoGroupSendMsgPresenter extends BasePresenter<AutoGroupSendMsgInterface> {
    public AutoGroupSendMsgPresenter(AutoGroupSendMsgInterface baseView) {
        mView = baseView;
    }

    /**
     * pageNo and pageSize go to the server as strings, so any paging arithmetic stays with the
     * caller. The view receives only the list returned by getConfigList, not the whole
     * AutoGroupSendConfigData.
     */
    public void getAutoGroupSendMsgData(final Context context, final String pageNo, final String pageSize) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This runs on the worker thread because the HTTP call blocks. Everything that
                    // touches mView is posted back with runOnUiThread.
                    final String response = HttpUtils.getAutoGroupSendConfig(context, pageNo, pageSize, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseData baseData = new Gson().fromJson(response, BaseData.class);
                            if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                String strData;
                                // With secret 0 the data is already JSON and is written back to
                                // text for Gson to parse. Otherwise its string form is decrypted
                                // with the key from SharePeferenceHelper.
                                if (baseData.getSecret() == 0) {
                                    strData = new Gson().toJson(baseData.getData());
                                } else {
                                    strData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                }
                                AutoGroupSendConfigData messageData = new Gson().fromJson(strData, AutoGroupSendConfigData.class);
                                List<AutoGroupSendConfigData.ConfigListEntity> configList = messageData.getConfigList();
                                mView.loadDataView(configList);
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Checked HTTP failures are printed and swallowed, so the worker thread ends
                    // normally and finally still hides loading.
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
     * Deletes the configuration with configId and passes the decoded StatusData to onDeleteConfig.
     * The presenter does not reload the list afterwards, so any refresh after a delete is up to
     * the view.
     */
    public void deleteAutoGroupSendConfig(final Context context, final String configId){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.delAutoGroupSendConfig(context, configId, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseData baseData = new Gson().fromJson(response, BaseData.class);
                            if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                String strData;
                                if (baseData.getSecret() == 0) {
                                    strData = new Gson().toJson(baseData.getData());
                                } else {
                                    strData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                }
                                StatusData messageData = new Gson().fromJson(strData, StatusData.class);
                                mView.onDeleteConfig(messageData);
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
