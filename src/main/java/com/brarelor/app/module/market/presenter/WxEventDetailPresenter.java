/*
 * Loads and saves a single Wx event for a WxEventDetailInterface view. Both methods show loading,
 * make a blocking SmsHttpUtils call on a new thread, and post parsing of the BaseData envelope
 * back to the Activity's UI thread. They finish with a hideLoading posted from finally. The
 * payload is taken as plain JSON when secret is 0, and is otherwise AES-decrypted with the stored
 * secret key, before being parsed into the callback's type.
 */
package com.brarelor.app.module.market.presenter;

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
import com.brarelor.app.http.SmsHttpUtils;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.market.Interface.WxEventDetailInterface;
import com.brarelor.app.module.market.model.WxEventDetailData;

public class WxEventDetailPresenter extends BasePresenter<WxEventDetailInterface> {

    /**
     * Keeps the callback as the view that receives every later result.
     */
    public WxEventDetailPresenter(WxEventDetailInterface callback){
        mView=callback;
    }

    /**
     * Fetches the detail for configId and passes WxEventDetailData to onGetWxEventDetail. The
     * context must be an Activity for the runOnUiThread casts.
     */
    public void getWxEventDetail(final Context context,final String configId) {
        // Shown before the thread starts. The finally block below still posts the matching
        // hideLoading when the request throws one of the caught exceptions.
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread because the call blocks on the network.
                    final String response = SmsHttpUtils.getWxEventDetail(context,configId,false);

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Nothing reaches onGetWxEventDetail for an empty response or a
                            // non-success status.
                            if(!TextUtils.isEmpty(response)){
                                BaseData baseData=new Gson().fromJson(response,BaseData.class);
                                if(baseData!=null&&baseData.getStatus().equals(Config.succuess)){

                                    String data="";
                                    // A plain payload is serialized back from Gson's parsed tree,
                                    // and any other payload has its string form decrypted. Either
                                    // way, data is JSON for the parse into WxEventDetailData.
                                    if(baseData.getSecret()==0){
                                        data=new Gson().toJson(baseData.getData());
                                    }else{
                                        data=AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                    }
                                    WxEventDetailData wxEventDetailData=new Gson().fromJson(data,WxEventDetailData.class);
                                    mView.onGetWxEventDetail(wxEventDetailData);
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
     * Passes the event fields to SmsHttpUtils.submitWxEvent as given, with isAllShop and isAllTag
     * beside shopList and tagList; none are checked here. The reply is parsed as StatusData for
     * onSubmitWxEvent, and the context must be an Activity.
     */
    public void submitWxEvent(final Context context,final String eventType,final String contentType,final String configId,final String title,
                                  final String content,final String activityId,final String activityName,final String webUrl,final String startTime,
                                  final String endTime,final String noticeTime,final boolean isAllShop,final String shopList,final boolean isAllTag,final String tagList){
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = SmsHttpUtils.submitWxEvent(context,eventType,contentType,configId,title,content,activityId,activityName,webUrl,startTime,endTime,noticeTime,isAllShop,shopList,isAllTag,tagList,false);

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // There is no isEmpty check here. Gson returns null for a null or
                            // empty string, so the baseData null check skips the callback in that
                            // case.
                            BaseData baseData=new Gson().fromJson(response,BaseData.class);
                            if(baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                String data="";
                                if(baseData.getSecret()==0){
                                    data=new Gson().toJson(baseData.getData());
                                }else{
                                    data=AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                }
                                StatusData statusData=new Gson().fromJson(data,StatusData.class);
                                mView.onSubmitWxEvent(statusData);
                            }
                        }
                    });

                } catch (BaseException e) {
                    // Errors are only printed, and the view learns of them solely through
                    // hideLoading.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                }finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after the result Runnable, since both are posted to the same UI
                            // queue in order.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }
}
