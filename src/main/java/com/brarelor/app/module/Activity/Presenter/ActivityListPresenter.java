/*
 * Loads a page of activities for an ActivityInterface view in two variants that differ only in
 * which HttpUtils request they send. Each call shows loading on the calling thread and runs the
 * request on a new worker thread. It then posts a task to the UI thread that unwraps the BaseData
 * envelope and turns its payload into JSON text, decrypting it with the stored secret key when
 * flagged. That task parses ActivityData and hands it to onGetActivityList. A second UI task,
 * posted from the finally block, hides loading. The ctx passed in must be an Activity, because
 * both hops back to the UI thread cast it.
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
import com.brarelor.app.module.Activity.Interface.ActivityInterface;
import com.brarelor.app.module.Activity.Model.ActivityData;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.presenter.BasePresenter;

public class ActivityListPresenter extends BasePresenter<ActivityInterface>{

    /**
     * mView is inherited from BasePresenter and set once here; every callback below reaches the
     * view only through it.
     */
    public ActivityListPresenter(ActivityInterface activity){
        mView = activity;
    }

    /**
     * pageNo and pageSize are forwarded unchanged to HttpUtils, and no paging state is kept here,
     * so the caller must track which page it asked for.
     */
    public void getActivityList(final Context ctx, final int pageNo, final int pageSize){
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try{

                    // Runs on the worker thread. If this call throws, the result task is never
                    // posted and only the hide-loading task from finally runs, so the view gets no
                    // onGetActivityList call.
                    final String responese = HttpUtils.getActivityList(ctx, pageNo, pageSize, false) ;
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty response only hides loading here; the task from
                            // finally hides it a second time right after.
                            if (TextUtils.isEmpty(responese)) {
                                mView.hideLoading();
                            } else {
                                try{
                                BaseData baseData = new Gson().fromJson(responese,BaseData.class);
                                if(baseData != null){
                                    String secretData = "";
                                    // secret == 0: plain payload; otherwise AES-encrypted
                                    if(baseData.getSecret() == 0){
                                        secretData = new Gson().toJson(baseData.getData());
                                    }else{
                                        // The encrypted payload is read through toString() of
                                        // getData() and decrypted with the key fetched from
                                        // SharePeferenceHelper at this moment.
                                        secretData = AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                    }
                                    // An exception from decrypting or parsing is caught just below
                                    // and only printed, so the view gets no list for that page
                                    // while loading is still hidden by the finally task.
                                    ActivityData activityData = new Gson().fromJson(secretData,ActivityData.class);
                                    mView.onGetActivityList(activityData);
                                }
                                }catch(Exception e){
                                    e.printStackTrace();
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

    /**
     * Same flow as getActivityList but asks HttpUtils.getValidActivityList; the result still
     * arrives through onGetActivityList, so a view that issues both requests cannot tell from the
     * callback which one answered.
     */
    public void getValidActivityList(final Context ctx, final int pageNo, final int pageSize){
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try{

                    final String responese = HttpUtils.getValidActivityList(ctx, pageNo, pageSize, false) ;
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(responese)) {
                                mView.hideLoading();
                            } else {
                                try{
                                BaseData baseData = new Gson().fromJson(responese,BaseData.class);
                                if(baseData != null){
                                    String secretData = "";
                                    // secret == 0: plain payload; otherwise AES-encrypted
                                    if(baseData.getSecret() == 0){
                                        secretData = new Gson().toJson(baseData.getData());
                                    }else{
                                        secretData = AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                    }
                                    ActivityData activityData = new Gson().fromJson(secretData,ActivityData.class);
                                    mView.onGetActivityList(activityData);
                                }
                                }catch(Exception e){
                                    e.printStackTrace();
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
