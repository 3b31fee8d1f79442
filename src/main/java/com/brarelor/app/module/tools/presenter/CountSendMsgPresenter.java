/*
 * Loads and deletes visit-send configurations for a view. Each call runs its HttpUtils request on
 * a new background thread and hands the response back to the UI thread of the passed context,
 * which is cast to Activity and so must be one. Both methods then follow the same path: parse the
 * response as BaseData, and only when its status equals Config.succuess get the data as a JSON
 * string, then parse that into a typed model for the view. When secret is 0 the data is
 * re-serialized; otherwise it is AES-decrypted. The loading indicator is shown before the thread
 * starts and hidden in a finally block, so it is cleared on success, on a non-success status and
 * on any of the three caught exceptions.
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
import com.brarelor.app.module.tools.Interface.CountSendMsgInterface;
import com.brarelor.app.module.tools.model.CountSendMsgData;

import java.util.List;

/**
 * Presenter for a CountSendMsgInterface view, kept in the inherited mView field and called
 * directly by every method.
 */
public class CountSendMsgPresenter extends BasePresenter<CountSendMsgInterface> {


    /**
     * The view is stored here and never replaced, so each method's callbacks go to this one view.
     */
    public CountSendMsgPresenter(CountSendMsgInterface mView) {
        this.mView = mView;
    }

    /**
     * Fetches one page of visit-send configurations, with page and rows passed to HttpUtils
     * unchanged as strings. Only the configList of the parsed CountSendMsgData reaches the view,
     * through loadDataView.
     */
    public void getVisitSendConfig(Context context,String page,String rows){
        mView.showLoading();

        // Each call starts its own thread, and overlapping calls are not coordinated, so each one
        // shows and hides the loading indicator on its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String str=HttpUtils.getVisitSendConfig(context,page,rows,false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing runs inside the posted runnable, so Gson and the decryption
                            // both run on the UI thread, not the worker thread.
                            BaseData baseData=new Gson().fromJson(str, BaseData.class);
                            if (baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                String clearData = "";
                                // A secret of 0 means data is already a JSON structure, so it is
                                // written back to a string with Gson. Any other value means data
                                // is ciphertext, whose toString is decrypted with the key from
                                // SharePeferenceHelper. Both branches end with a JSON string for
                                // the same parse below.
                                if (baseData.getSecret() == 0) {
                                    clearData = new Gson().toJson(baseData.getData());
                                } else {
                                    clearData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                }

                                CountSendMsgData countSendMsgData=new Gson().fromJson(clearData, CountSendMsgData.class);
                                List<CountSendMsgData.ConfigListEntity> list=countSendMsgData.getConfigList();

                                // Gson leaves a field null when it is absent from the JSON, so a
                                // response with no configList passes null to loadDataView.
                                mView.loadDataView(list);
                            }

                        }
                    });
                } catch (BaseException e) {
                    // The three checked exceptions are only logged, so on failure the view gets
                    // hideLoading and no data callback.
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

    /**
     * Deletes one configuration by configId and hands the decoded StatusData to onDeleteConfg. The
     * BaseData status check only decides whether the view is called; the outcome itself is read
     * from StatusData.
     */
    public void delVisitSendConfig(Context context,String configId){
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String str=HttpUtils.delVisitSendConfig(context,configId,false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseData baseData=new Gson().fromJson(str, BaseData.class);
                            if (baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                String clearData = "";
                                if (baseData.getSecret() == 0) {
                                    clearData = new Gson().toJson(baseData.getData());
                                } else {
                                    clearData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                }

                                StatusData statusData=new Gson().fromJson(clearData, StatusData.class);

                                mView.onDeleteConfg(statusData);
                            }

                        }
                    });
                } catch (BaseException e) {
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
