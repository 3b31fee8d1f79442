/*
 * Loads and submits one visit SMS activity for a view, running each HTTP call on a new background
 * thread and posting results back through runOnUiThread, so the context passed in must be an
 * Activity. Each public method calls showLoading on the caller's thread, and its finally block
 * posts hideLoading. A response is parsed as BaseData, and only a status equal to Config.succuess
 * goes on. The data is then either re-serialized as JSON when secret is 0 or AES-decrypted with
 * the stored secret key, and parsed into VisitMsgData or StatusData for the view.
 */
package com.brarelor.app.module.message.presenter;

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
import com.brarelor.app.module.message.Interface.VisitMsgDetailInterface;
import com.brarelor.app.module.message.model.VisitMsgData;

public class VisitMsgDetailPresenter extends BasePresenter<VisitMsgDetailInterface> {

    public VisitMsgDetailPresenter(VisitMsgDetailInterface iv){
        this.mView=iv;
    }

    /**
     * Reports a failed submit to the view as a state "0" result without info, which re-enables
     * save and shows the view's network-failure text.
     */
    private void showSubmitError(Context context) {
        // Gson builds the object from a fixed JSON literal, setting only the state field.
        final StatusData data = new Gson().fromJson("{\"state\":\"0\"}", StatusData.class);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onSubmitVisitSms(data);
            }
        });
    }

    public void getVisitSmsDetail(final Context context,final String activeId){
        // Runs on the caller's thread before the worker starts, so the view shows loading before
        // any result can arrive.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response=SmsHttpUtils.getVisitSmsDetail(context,activeId,false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty response gives the view no detail callback, so only
                            // hideLoading reaches it.
                            if(!TextUtils.isEmpty(response)){
                                BaseData baseData=new Gson().fromJson(response,BaseData.class);
                                // Any status other than success is dropped without telling the
                                // view.
                                if(baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                    String data;
                                    // Secret 0 means the data is a plain object. It is turned back
                                    // into a JSON string so both branches hand Gson the same kind
                                    // of input. Otherwise the data's string form is the
                                    // ciphertext.
                                    if(baseData.getSecret()==0){
                                        data=new Gson().toJson(baseData.getData());
                                    }
                                    else{
                                        data= AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    VisitMsgData dt=new Gson().fromJson(data,VisitMsgData.class );
                                    mView.onGetVisitSmsDetail(dt);
                                }
                            }
                        }
                    });

                } catch (BaseException e) {
                    // Failures in loading the detail are only logged, and the view gets
                    // hideLoading alone.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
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
     * Same flow as getVisitSmsDetail. onSubmitVisitSms fires on a success status, or with state
     * "0" when a caught exception ends the request, and hideLoading always follows.
     */
    public void submitVisitSms(final Context context, final String activeId, final String name, final String content, final String isAllShop, final String shopList, final String tagList, final String visitCountType, final String startCount, final String endCount, final String countLimitType){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response=SmsHttpUtils.submitVisitSms(context,activeId,name,content,isAllShop,shopList,tagList,visitCountType,startCount,endCount,countLimitType,false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the detail load, there is no empty check here. Gson returns
                            // null for a null or empty string, so nothing is reported in that
                            // case.
                            BaseData baseData=new Gson().fromJson(response,BaseData.class);
                            if(baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                String data;
                                if(baseData.getSecret()==0){
                                    data=new Gson().toJson(baseData.getData());
                                }
                                else {
                                    data= AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                }
                                StatusData status=new Gson().fromJson(data,StatusData.class);
                                mView.onSubmitVisitSms(status);
                            }

                        }
                    });

                } catch (BaseException e) {
                    e.printStackTrace();
                    // This posts before the finally block does, so the view sees the state "0"
                    // result first and hideLoading after it.
                    showSubmitError(context);
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                    showSubmitError(context);
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                    showSubmitError(context);
                } finally {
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
