/*
 * Loads today's task list for a TodayTaskInterface view: show loading, call CustomerHttpUtils on a
 * background thread, parse on the UI thread, then hide loading. The response is a BaseData
 * envelope whose payload is plain JSON when its secret flag is 0 and AES-encrypted otherwise;
 * either way it ends up as a PlanListData passed to onGetTodayTaskList.
 */
package com.brarelor.app.module.Plan.Presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.http.CustomerHttpUtils;
import com.brarelor.app.module.Plan.Interface.TodayTaskInterface;
import com.brarelor.app.module.Plan.Model.PlanListData;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.presenter.BasePresenter;

public class TodayPlanPresenter extends BasePresenter<TodayTaskInterface> {

    public TodayPlanPresenter(TodayTaskInterface taskInterface){
        mView = taskInterface;
    }

    /**
     * ctx must be an Activity, since it is cast to one to reach the UI thread; showLoading runs on
     * the caller's thread.
     */
    public void getTodayTaskList(final Context ctx){
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // A throw here skips the result runnable entirely; only the finally block's
                    // hideLoading reaches the view.
                    final String responese = CustomerHttpUtils.getTodayTaskList(ctx, false);
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Empty response: the loading state is cleared and no data callback
                            // fires.
                            if(TextUtils.isEmpty(responese)){
                                mView.hideLoading();

                            }else{
                                try{
                                //首先转为baseData
                                BaseData baseData = new Gson().fromJson(responese,BaseData.class);
                                if(baseData != null){
                                    //获取到了数据
                                    String data;
                                    if(baseData.getSecret() == 0){
                                        //没有加密,但是解析出来的是linkedtreemap，需要转为json字符串
                                        data = new Gson().toJson(baseData.getData());
                                    }else{
                                        //需要解密
                                        data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    // data is JSON text in both branches, so one fromJson handles
                                    // plain and decrypted payloads alike.
                                    PlanListData taskData = new Gson().fromJson(data,PlanListData.class);
                                    mView.onGetTodayTaskList(taskData);
                                }
                                }catch(Exception e){
                                    // Parse or decrypt failures are printed and swallowed, leaving
                                    // the view without a result.
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }catch(BaseException e){
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                } finally {
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted after the result runnable on the same UI thread, so it runs
                            // after onGetTodayTaskList.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

}
