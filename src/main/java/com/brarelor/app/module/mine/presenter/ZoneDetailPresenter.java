/*
 * Loads, deletes and closes one record identified by rdSegAnaId. Each method shows loading, runs
 * its HttpUtils call on a new thread, and unwraps BaseData on the UI thread into ZoneDetailData or
 * StatusData for the view. The payload is plain JSON when secret is 0 and AES-decrypted otherwise.
 * getZoneDetail hides loading in a finally block, while deleteZone and submitEndTime hide it
 * branch by branch and through hideLoadingOnUiThread.
 */
package com.brarelor.app.module.mine.presenter;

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
import com.brarelor.app.module.mine.Interface.ZoneDetailInterface;
import com.brarelor.app.module.mine.model.ZoneDetailData;
import com.brarelor.app.utils.ToastUtil;

/**
 * All three requests name the record only by the rdSegAnaId string given by the caller.
 */
public class ZoneDetailPresenter extends BasePresenter<ZoneDetailInterface> {
    public ZoneDetailPresenter(ZoneDetailInterface view) {
        mView = view;
    }
    /**
     * Only a successful status with ZoneDetailData state "1" reaches loadDataView. The three
     * exceptions are logged without a message, and loading is hidden on every path by the finally
     * block.
     */
    public void getZoneDetail(final Context context, final String rdSegAnaId){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    final String response = HttpUtils.getRdSegAnaDetail(context,rdSegAnaId,false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty response hides loading at once, and the finally block posts
                            // a second hideLoading afterwards.
                            if (TextUtils.isEmpty(response)) {
                                mView.hideLoading();
                            }else {
                                BaseData baseData = new Gson().fromJson(response,BaseData.class);
                                if (baseData != null){
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String content;
                                        if (baseData.getSecret() == 0) {
                                            content = new Gson().toJson(baseData.getData());
                                        }else {
                                            content = AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                        }
                                        ZoneDetailData zoneDetailData  =new Gson().fromJson(content,ZoneDetailData.class);
                                        // Gson returns null for empty or "null" content, and in
                                        // that case only the indicator is hidden.
                                        if(zoneDetailData != null){
                                            // State "1" sends the data to loadDataView; any other
                                            // state shows the record's info text as a toast
                                            // instead.
                                            if(zoneDetailData.getState().equals("1")){
                                                mView.loadDataView(zoneDetailData);
                                            }else {
                                                ToastUtil.showTost(context, zoneDetailData.getInfo());
                                            }
                                        }else {
                                            mView.hideLoading();
                                        }
                                    }else {
                                        // A status other than Config.succuess toasts the server's
                                        // error message, and the finally block hides loading.
                                        ToastUtil.showTost(context, baseData.getErrorMessage());
                                    }
                                }
                            }
                        }
                    });
                }catch (BaseException e) {
                    // Each exception is only logged; the user sees no message, only the loading
                    // indicator going away.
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
     * Deletes the zone. No finally block posts hideLoading here. Apart from the empty-response,
     * failure and exception branches, hiding the loading indicator is left to the view, for example in onZoneDeleted.
     */
    public void deleteZone(final Context context, final String rdSegAnaId){
        // Loading stays visible until a branch below, the exception helper or the view hides it.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.dekRdSegAnaDetail(context,rdSegAnaId,false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(response)) {
                                mView.hideLoading();
                            }else {
                                BaseData baseData = new Gson().fromJson(response,BaseData.class);
                                if (baseData != null) {
                                        if(baseData.getStatus().equals(Config.succuess)){
                                            String content;
                                            if (baseData.getSecret() == 0) {
                                                content = new Gson().toJson(baseData.getData());
                                            }else {
                                                content = AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                            }
                                            StatusData statusData = new Gson().fromJson(content,StatusData.class);
                                            // With no finally block here, this branch is what
                                            // hides loading when the payload parses to null.
                                            if (statusData != null) {
                                                mView.onZoneDeleted(statusData);
                                            }else {
                                                mView.hideLoading();
                                            }
                                        }else {
                                            // The toast is shown first and loading is then hidden
                                            // explicitly, since nothing else would hide it on this
                                            // path.
                                            ToastUtil.showTost(context, baseData.getErrorMessage());
                                            mView.hideLoading();
                                        }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // All three exceptions are logged, the loading indicator is hidden and the message is shown.
                    e.printStackTrace();
                    hideLoadingOnUiThread(context, e);
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                    hideLoadingOnUiThread(context, e);
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                    hideLoadingOnUiThread(context, e);
                }
            }
        }).start();
    }
    /**
     * Only rdSegAnaId is sent and no time value is passed in. The loading indicator is hidden on
     * the same paths as in deleteZone.
     */
    public void submitEndTime(final Context context,final String rdSegAnaId){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    final String response = HttpUtils.submitZoneEndTime(context,rdSegAnaId,false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(response)) {
                                mView.hideLoading();
                            }else {
                                BaseData baseData = new Gson().fromJson(response,BaseData.class);
                                if (baseData != null) {
                                    if(baseData.getStatus().equals(Config.succuess)){
                                        String content;
                                        if (baseData.getSecret() == 0) {
                                            content = new Gson().toJson(baseData.getData());
                                        }else {
                                            content = AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                        }
                                        StatusData statusData = new Gson().fromJson(content,StatusData.class);
                                        if (statusData != null) {
                                            // The StatusData goes to the view whatever its state,
                                            // so checking success and hiding the indicator fall to
                                            // onEndTimeSubmited.
                                            mView.onEndTimeSubmited(statusData);
                                        }else {
                                            mView.hideLoading();
                                        }
                                    }else {
                                        ToastUtil.showTost(context, baseData.getErrorMessage());
                                        mView.hideLoading();
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                    // Uses the same helper as deleteZone, so the user sees the exception's message
                    // and the indicator is hidden.
                    hideLoadingOnUiThread(context, e);
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                    hideLoadingOnUiThread(context, e);
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                    hideLoadingOnUiThread(context, e);
                }
            }
        }).start();
    }

    /**
     * Called from catch blocks on the worker thread. It posts both hideLoading and a toast of
     * e.getMessage() to the UI thread, because deleteZone and submitEndTime have no finally block
     * to hide loading.
     */
    private void hideLoadingOnUiThread(final Context context, final Exception e) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.hideLoading();
                ToastUtil.showTost(context, e.getMessage());
            }
        });
    }
}
