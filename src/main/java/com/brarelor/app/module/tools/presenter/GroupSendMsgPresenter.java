/*
 * Lists group-send configurations page by page and deletes them by id for a GroupSendMsgInterface
 * view. Both methods run their HttpUtils request on a new thread, then hand the work to the
 * Activity's UI thread. There they skip empty responses, check the BaseData status against
 * Config.succuess, get the data string by re-serializing it (secret 0) or AES-decrypting it, and
 * parse it into a model for the view. Exceptions are only logged, and hideLoading is queued in
 * finally after any result callback.
 */
package com.brarelor.app.module.tools.presenter;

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
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.tools.Interface.GroupSendMsgInterface;
import com.brarelor.app.module.tools.model.GroupSendMsgData;

/**
 * Presenter for a GroupSendMsgInterface view, held in the inherited mView field.
 */
public class GroupSendMsgPresenter extends BasePresenter<GroupSendMsgInterface> {


    /**
     * The stored view receives showLoading at the start of each call, so it must exist before any
     * method is called.
     */
    public GroupSendMsgPresenter(GroupSendMsgInterface mView) {
        this.mView = mView;
    }


    /**
     * Requests one page, with pageNo and pageSize passed as ints straight to HttpUtils. The view
     * gets the whole parsed GroupSendMsgData rather than an extracted list, so it reads the
     * entries itself.
     */
    public void getGroupSendConfig(Context context,int pageNo,int pageSize){
        mView.showLoading();

        // A new thread per call means repeated paging requests can overlap, and each one drives
        // the loading indicator on its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String str=HttpUtils.getGroupSendConfig(context,pageNo,pageSize,false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // A null or "" response skips parsing, so only hideLoading reaches the
                            // view.
                            if (!TextUtils.isEmpty(str)){
                                BaseData baseData=new Gson().fromJson(str, BaseData.class);
                                if (baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                    String clearData = "";
                                    // Secret 0 means the data is plain JSON, which is written back
                                    // to a string. Otherwise its toString is decrypted with the
                                    // stored key.
                                    if (baseData.getSecret() == 0) {
                                        clearData = new Gson().toJson(baseData.getData());
                                    } else {
                                        clearData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }

                                    GroupSendMsgData groupSendMsgData=new Gson().fromJson(clearData, GroupSendMsgData.class);

                                   // This is reached only for a success status, so a failed page
                                   // load leaves the view's existing data untouched.
                                   mView.onGetGroupSendConfig(groupSendMsgData);

                                }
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


    /**
     * Deletes one configuration by configId and passes the server's StatusData to
     * onDeleteGroupSendConfg. This presenter keeps no list, so any refresh after deletion is up to
     * the view.
     */
    public void delGroupSendConfig(Context context,String configId){
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String str=HttpUtils.delGroupSendConfig(context,configId,false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (!TextUtils.isEmpty(str)){
                                BaseData baseData=new Gson().fromJson(str, BaseData.class);
                                // Both the empty check above and this status check must pass
                                // before anything is decoded.
                                if (baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                    String clearData = "";
                                    if (baseData.getSecret() == 0) {
                                        clearData = new Gson().toJson(baseData.getData());
                                    } else {
                                        clearData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }

                                    StatusData statusData=new Gson().fromJson(clearData, StatusData.class);

                                    mView.onDeleteGroupSendConfg(statusData);

                                }
                            }

                        }
                    });
                } catch (BaseException e) {
                    // The exceptions are logged only; the view gets no delete result, just
                    // hideLoading.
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
