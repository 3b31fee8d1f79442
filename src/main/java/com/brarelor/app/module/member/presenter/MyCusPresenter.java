/*
 * Loads the data for a personal customer list: one paged, filtered customer query and two lookup
 * lists, the sale states and the stage states. Each public method starts its own worker thread and
 * makes a blocking CustomerHttpUtils call. It then posts the response to the UI thread, where the
 * BaseData envelope is checked, its payload is decrypted when the secret flag is non-zero, and the
 * typed model is passed to one view callback. The three calls share no state besides mView and may
 * run in any order. None of them shows or hides a loading indicator.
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
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.member.Interface.MyCusInterface;
import com.brarelor.app.module.member.model.MemberTagData;
import com.brarelor.app.module.member.model.MyCustomerData;

public class MyCusPresenter extends BasePresenter<MyCusInterface> {
    public MyCusPresenter(MyCusInterface myCusInterface) {
        mView = myCusInterface;
    }

    /**
     * All filter and paging values go to CustomerHttpUtils.getMyCustomers unchanged as strings;
     * nothing here checks pageNo or pageSize. The context must be an Activity, because the reply
     * is posted with Activity.runOnUiThread.
     */
    public void getMyCustomer(final Context context,final String name,final String identity,final String tagIds,
                           final String status,final String pageNo,final String pageSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request is sent with isEncry set to false. Whether the reply is
                    // encrypted is decided separately, by the envelope's secret flag.
                    boolean isEncry = false;
                    final String response = CustomerHttpUtils.getMyCustomers(context,name,identity,tagIds,status,pageNo,pageSize,isEncry);

                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing happens on the UI thread. An empty response, a null envelope
                            // or a status other than Config.succuess leaves the view without a
                            // callback.
                            if(!TextUtils.isEmpty(response)){
                                BaseData baseData = new Gson().fromJson(response,BaseData.class);
                                if(baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                    String obj;
                                    // With secret 0, the already-parsed data is serialised back to
                                    // JSON so it can be read as MyCustomerData. Otherwise the
                                    // data's string form is decrypted with the key from
                                    // SharePeferenceHelper, and the plaintext is parsed instead.
                                    if(baseData.getSecret()==0){
                                        obj = new Gson().toJson(baseData.getData());
                                    }else{
                                        obj = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    MyCustomerData memberData = new Gson().fromJson(obj, MyCustomerData.class);
                                    mView.onGetMyCusData(memberData);

                                }
                            }
                        }
                    });

                } catch (BaseException e) {
                    // Only these three exception types are caught. Each is printed, and the view
                    // is not told that the request ended.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Fetches the sale-state list and passes it as MemberTagData to onGetSaleStateData. It uses
     * the same envelope and decryption steps as getMyCustomer.
     */
    public void getMySaleStates(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isEncry = false;
                    final String response = CustomerHttpUtils.getSaleStates(context, isEncry);

                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!TextUtils.isEmpty(response)){
                                BaseData baseData = new Gson().fromJson(response,BaseData.class);
                                if(baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                    String obj;
                                    if(baseData.getSecret()==0){
                                        obj = new Gson().toJson(baseData.getData());
                                    }else{
                                        obj = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    // Sale states and stage states share the MemberTagData model;
                                    // the view tells them apart only by which callback fires.
                                    MemberTagData memberData = new Gson().fromJson(obj, MemberTagData.class);
                                    mView.onGetSaleStateData(memberData);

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


    /**
     * Fetches the stage-state list through getStageStates and delivers it to onGetStageStateData.
     * It keeps the same empty-response and status rules as the other two calls.
     */
    public void getCusStageStates(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isEncry = false;
                    final String response = CustomerHttpUtils.getStageStates(context,isEncry);

                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!TextUtils.isEmpty(response)){
                                BaseData baseData = new Gson().fromJson(response,BaseData.class);
                                if(baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                    String obj;
                                    if(baseData.getSecret()==0){
                                        obj = new Gson().toJson(baseData.getData());
                                    }else{
                                        obj = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    MemberTagData memberData = new Gson().fromJson(obj, MemberTagData.class);
                                    mView.onGetStageStateData(memberData);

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
