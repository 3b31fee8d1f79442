/*
 * Loads three sets of home page data (today's arrivals, today's follow-up tasks and
 * announcements), each on its own background thread, and posts the parsed result back to the
 * Activity's UI thread. All three decode a response the same way. A non-empty body is parsed into
 * BaseData, and for a success status the data is re-serialized when secret is 0 or AES-decrypted
 * with the stored key otherwise, before Gson maps it to the target model. Only the task request
 * shows and hides the loading indicator; the arrivals and announcement requests run without it.
 * The context must be an Activity, because it is cast for runOnUiThread.
 */
package com.brarelor.app.module.member.presenter;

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
import com.brarelor.app.http.CustomerHttpUtils;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.Plan.Model.PlanListData;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.member.Interface.HomePageInterface;
import com.brarelor.app.module.member.model.AnnounceData;
import com.brarelor.app.module.member.model.TodayArrivalsData;

public class HomePagePresenter extends BasePresenter<HomePageInterface> {

    public HomePagePresenter(HomePageInterface homePageInterface) {
        mView = homePageInterface;
    }
    //获取今日到店
    public void getMyArrivals(final Context context, final String updateTime) {

        // No loading indicator is shown for this request and there is no finally block; the view
        // hears back only through onGetTodayArrivalsData after a success envelope.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // updateTime is forwarded unchanged to the request; the response is parsed
                    // afterwards on the UI thread, not here.
                    String response = CustomerHttpUtils.getMyArrivals(context, updateTime, false);

                    final String s = response;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(s)) {
                                BaseData baseData = new Gson().fromJson(s, BaseData.class);//解析数据
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String json;
                                        if (baseData.getSecret() == 0) {
                                            json = new Gson().toJson(baseData.getData());//不解密
                                        } else {
                                            json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }

                                        TodayArrivalsData todayArrivalsData = new Gson().fromJson(json, TodayArrivalsData.class);
                                        // The parsed model is passed on without a null or state
                                        // check, unlike the member presenters, so the view
                                        // receives whatever inner state the server returned.
                                        mView.onGetTodayArrivalsData(todayArrivalsData);
                                    }
                                }
                            }
                        }
                    });

                } catch (BaseException e) {
                    // Failures are only printed; with no finally block the view is not notified at
                    // all.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    //获取跟进任务
    public void getTodayTaskList(final Context ctx) {
        // Shown on the calling thread and hidden by the finally block below, which runs whether
        // the request returns or throws.
        mView.showLoading();//显示加载

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String responese = CustomerHttpUtils.getTodayTaskList(ctx, false);
                    final String s = responese;

                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(s)) {
                                // An empty response hides the indicator here, and the finally
                                // block posts hideLoading again afterwards, so hideLoading has to
                                // tolerate being called twice.
                                mView.hideLoading();//隐藏加载

                            } else {
                                BaseData baseData = new Gson().fromJson(s, BaseData.class);//解析数据
                                // Only an envelope with a success status is decoded and handed to
                                // onGetTaskData.
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String json;
                                    if (baseData.getSecret() == 0) {
                                        json = new Gson().toJson(baseData.getData());//不解密
                                    } else {
                                        json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }

                                    // Task data is parsed as PlanListData from the Plan module and
                                    // delivered without checking any inner state.
                                    PlanListData taskData = new Gson().fromJson(json, PlanListData.class);
                                    mView.onGetTaskData(taskData);

                                }

                            }

                        }
                    });

                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    // This catch also takes any other Exception thrown on the worker thread, such
                    // as one from the request call; parsing and decryption run later inside the
                    // posted runnable on the UI thread, so their errors are not caught here.
                    e.printStackTrace();
                } finally {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Queued after the result runnable by the same worker thread, so it
                            // runs after onGetTaskData.
                            mView.hideLoading();//隐藏加载

                        }
                    });

                }

            }
        }).start();

    }
    //获取公告
    public void getAnnounce(final Context context,final String updateTime){

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same pattern as getMyArrivals: no loading indicator, updateTime forwarded as
                    // given, and only a success envelope reaches onGetAnnounce.
                    String response = HttpUtils.getAnnounce(context,updateTime,false);

                 final String s = response;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(s)) {
                                BaseData baseData = new Gson().fromJson(s, BaseData.class);//解析数据
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String json;
                                        if (baseData.getSecret() == 0) {
                                            json = new Gson().toJson(baseData.getData());//不解密
                                        } else {
                                            json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }

                                        AnnounceData announceData = new Gson().fromJson(json, AnnounceData.class);
                                        mView.onGetAnnounce(announceData);


                                    }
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
                }
            }
        }).start();

    }
}
