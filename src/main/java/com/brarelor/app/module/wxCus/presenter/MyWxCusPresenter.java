/*
 * Loads a paged list (WxCusListData) and summary statistics (MyWxCusStatisData) and hands each
 * parsed result to a MyWxCusInterface view. Both requests take the same path. The loader is shown
 * on the calling thread, and the response is fetched through HttpUtils on a new background thread.
 * Parsing and the view callback are then posted back to the UI thread of the Activity passed as
 * context. The loader is hidden in a finally block, so it is dismissed after a result, after an
 * empty response and after any of the three caught exceptions.
 */
package com.brarelor.app.module.wxCus.presenter;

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
import com.brarelor.app.module.wxCus.Interface.MyWxCusInterface;
import com.brarelor.app.module.wxCus.model.MyWxCusStatisData;
import com.brarelor.app.module.wxCus.model.WxCusListData;

public class MyWxCusPresenter extends BasePresenter<MyWxCusInterface> {


    /**
     * Stores the view in the inherited mView field; each loader call and result callback in this
     * class goes to this instance.
     */
    public MyWxCusPresenter(MyWxCusInterface myWxCusInterface) {
        mView = myWxCusInterface;
    }

    /**
     * pageNo and pageSize are passed on unchanged as strings. Context must be an Activity, because
     * both result delivery and loader hiding cast it to one.
     */
    public void getMyWxCusList(final Context context, final String pageNo, final String pageSize) {
        mView.showLoading();
        // Each call starts its own thread, so two quick calls run two requests whose results reach
        // the view in whichever order they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.getMyWxCusList(context, pageNo, pageSize, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread with the captured response; an empty or null
                            // body skips all parsing, leaving only the hide posted from finally.
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData;
                                    // With secret 0 the data field is plain JSON that Gson has
                                    // already read into a generic object, so it is written back to
                                    // JSON text. Any other value means the field holds an
                                    // encrypted string, which AESManager decrypts with the key
                                    // from SharePeferenceHelper. Either branch yields the text
                                    // read below.
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    WxCusListData wxCusListData = new Gson().fromJson(secretData, WxCusListData.class);
                                    // Only state "1" reaches the view; any other state, or a body
                                    // that parses to null, produces no callback at all.
                                    if (wxCusListData != null && wxCusListData.getState().equals("1")) {
                                        mView.onGetMyWxCusList(wxCusListData);
                                    }
                                }
                            }
                        }
                    });
                }catch (BaseException e) {
                    e.printStackTrace();
                }catch (WrongPasswordException e) {
                    e.printStackTrace();
                }catch (NewDeviceException e) {
                    e.printStackTrace();
                }finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This hide is posted after the result runnable, and posts from one
                            // thread run in order, so the view gets onGetMyWxCusList before
                            // hideLoading.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Same flow as getMyWxCusList without paging arguments; onGetMyWxCusStatis is called only when
     * the state is "1".
     */
    public void getMyWXCusStatis(final Context context) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.getMyWxCusStatis(context, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData;
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    MyWxCusStatisData myWxCusStatisData = new Gson().fromJson(secretData, MyWxCusStatisData.class);
                                    if (myWxCusStatisData != null && myWxCusStatisData.getState().equals("1")) {
                                        mView.onGetMyWxCusStatis(myWxCusStatisData);
                                    }
                                }
                            }
                        }
                    });
                }catch (BaseException e) {
                    e.printStackTrace();
                }catch (WrongPasswordException e) {
                    e.printStackTrace();
                }catch (NewDeviceException e) {
                    e.printStackTrace();
                }finally {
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
