/*
 * Sends one activity id through HttpUtils.uploadActivityRes for an ActivityResInterface view and
 * reports the server's status back to it. Loading is shown on the calling thread and the request
 * runs on a new worker thread. A UI-thread task then unwraps the BaseData envelope, plain or
 * AES-decrypted according to its secret flag, parses StatusData and passes it to
 * onUploadActivityRes. Loading is hidden by a UI task posted from finally, which is queued after
 * the result task. ctx must be an Activity for the runOnUiThread casts.
 */
package com.brarelor.app.module.Activity.Presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.Activity.Interface.ActivityResInterface;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;

public class ActivityResPresenter extends BasePresenter<ActivityResInterface>{

    public ActivityResPresenter(ActivityResInterface activity){
        mView = activity;
    }

    /**
     * activityId is passed to HttpUtils as given; nothing here checks it for null or empty.
     */
    public void uploadActivityRes(final Context ctx, final String activityId){
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try{

                    final String responese = HttpUtils.uploadActivityRes(ctx, activityId, false) ;
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(responese)) {
                                mView.hideLoading();
                            } else {
                                // The catch blocks below run on the worker thread and cover the
                                // request and the posting of this task, not the parsing done
                                // inside it.
                                BaseData baseData = new Gson().fromJson(responese,BaseData.class);
                                if(baseData != null){
                                    String secretData = "";
                                    // secret == 0: plain payload; otherwise AES-encrypted
                                    if(baseData.getSecret() == 0){
                                        secretData = new Gson().toJson(baseData.getData());
                                    }else{
                                        secretData = AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                    }
                                    // StatusData is built from the plain or decrypted JSON text
                                    // and handed to the view as is.
                                    StatusData statusData = new Gson().fromJson(secretData,StatusData.class);
                                    mView.onUploadActivityRes(statusData);
                                }
                            }
                        }
                    });
                }catch(BaseException e){
                    e.printStackTrace();
                }catch(Exception e){
                    e.printStackTrace();
                }finally {
                    ((Activity)ctx).runOnUiThread(new Runnable() {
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
