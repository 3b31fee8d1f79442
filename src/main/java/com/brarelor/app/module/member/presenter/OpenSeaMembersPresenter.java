/*
 * Feeds an open-sea customer screen with a shop list, a paged and filtered customer query for a
 * shop, and the sale-state and stage-state lookup lists. Every method runs its HTTP call on a new
 * worker thread and posts the raw response to the UI thread. There the BaseData envelope is
 * checked for Config.succuess, decrypted with the stored secret key when its secret flag is
 * non-zero, and parsed with Gson into the model for one view callback. Only getShopList drives the
 * loading indicator: it shows it before the thread starts and hides it from finally. The methods
 * share no field besides mView.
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
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.member.Interface.OpenSeaMembersInterface;
import com.brarelor.app.module.member.model.MemberTagData;
import com.brarelor.app.module.member.model.ShopMembersData;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.shop.model.ShopData;

import java.util.List;

public class OpenSeaMembersPresenter extends BasePresenter<OpenSeaMembersInterface> {
    public OpenSeaMembersPresenter(OpenSeaMembersInterface openSeaMembersInterface) {
        mView = openSeaMembersInterface;
    }

    /*
    获取店铺列表
    */
    public void getShopList(final Context context) {
        // showLoading is called directly on the caller's thread before the worker starts; the
        // matching hideLoading is posted from finally.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isEncry = false;
                    // The shop list request is sent with the fixed arguments "-1" and "-1" rather
                    // than values from the caller.
                    final String response = HttpUtils.getShopList(context, "-1", "-1", isEncry);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // shopListData stays null unless every check passes. In that case
                            // onGetShopList is skipped entirely rather than called with null.
                            List<ShopBean> shopListData = null;
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String obj;
                                    if (baseData.getSecret() == 0) {
                                        obj = new Gson().toJson(baseData.getData());
                                    } else {
                                        obj = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    ShopData shopData = new Gson().fromJson(obj, ShopData.class);
                                    // Besides the envelope status, the decoded ShopData must carry
                                    // state "1". A null ShopData or any other state skips
                                    // onGetShopList, and hideLoading still follows.
                                    if (shopData != null && shopData.getState().equals("1")) {
                                        shopListData = shopData.getList();
                                        mView.onGetShopList(shopListData);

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
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The worker thread queues this after the result runnable, so the
                            // indicator disappears after onGetShopList has run. It is also reached
                            // when one of the three exceptions was caught.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * shopId is forwarded with the name, identity, tag, status and paging filters, all unchanged
     * strings, to CustomerHttpUtils.getOpenSeaCustomers. Unlike getShopList, this shows no loading
     * indicator. The context must be an Activity for the UI-thread post.
     */
    public void getOpenSeaCustomer(final Context context,final String shopId,final String name,final String identity,
                                   final String tagIds,final String status,final String pageNo,final String pageSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isEncry = false;
                    final String response = CustomerHttpUtils.getOpenSeaCustomers(context,shopId,name,identity,tagIds,status,pageNo,pageSize,isEncry);

                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!TextUtils.isEmpty(response)){
                                BaseData baseData = new Gson().fromJson(response,BaseData.class);
                                if(baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                    String obj;
                                    // Secret flag 0 means the data is serialised back to JSON; any
                                    // other value means the data's string form is decrypted with
                                    // the stored key. In both cases obj is then parsed as
                                    // ShopMembersData.
                                    if(baseData.getSecret()==0){
                                        obj = new Gson().toJson(baseData.getData());
                                    }else{
                                        obj = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    ShopMembersData memberData = new Gson().fromJson(obj, ShopMembersData.class);
                                    // Called on the UI thread and only on success. An empty
                                    // response, a null envelope or another status produces no
                                    // call.
                                    mView.onGetOpenSeaMembers(memberData);

                                }
                            }
                        }
                    });

                } catch (BaseException e) {
                    // Caught exceptions are only printed. Because this method never showed a
                    // loading indicator, there is nothing to hide here.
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
     * Fetches the sale-state list with CustomerHttpUtils.getSaleStates and delivers it as
     * MemberTagData through onGetSaleStateData. It uses the same success and decryption checks as
     * the customer query.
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
                                    MemberTagData memberData = new Gson().fromJson(obj, MemberTagData.class);
                                    // Reached only when the envelope status matches
                                    // Config.succuess; otherwise the view receives nothing for
                                    // this request.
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
     * Stage states use the same MemberTagData model as sale states. The view tells them apart only
     * by which callback it receives, onGetStageStateData or onGetSaleStateData.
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
