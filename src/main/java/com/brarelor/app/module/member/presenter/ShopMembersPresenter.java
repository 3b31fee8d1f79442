/*
 * Feeds a shop members screen with a shop list, a paged and filtered customer query for one shop,
 * and the sale-state and stage-state lookup lists. Each method makes its HTTP call on a new worker
 * thread and posts the response to the UI thread. There the BaseData envelope must report
 * Config.succuess, and its payload is decrypted with the stored secret key when the secret flag is
 * non-zero. The payload is then parsed with Gson into the model for one view callback. Only
 * getShopList shows and hides the loading indicator, and the methods share nothing besides mView.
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
import com.brarelor.app.module.member.Interface.ShopMembersInterface;
import com.brarelor.app.module.member.model.MemberTagData;
import com.brarelor.app.module.member.model.ShopMembersData;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.shop.model.ShopData;

import java.util.List;

public class ShopMembersPresenter extends BasePresenter<ShopMembersInterface> {
    public ShopMembersPresenter(ShopMembersInterface shopMembersInterface) {
        mView = shopMembersInterface;
    }

    /*
    获取店铺列表
    */
    public void getShopList(final Context context) {
        // showLoading runs directly on the caller's thread before the worker starts; hideLoading
        // is posted from finally, so the two stay paired.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isEncry = false;
                    // The shop list request uses the fixed arguments "-1" and "-1" rather than
                    // values from the caller. The context must be an Activity for the UI-thread
                    // posts.
                    final String response = HttpUtils.getShopList(context, "-1", "-1", isEncry);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // shopListData stays null unless every check passes, and then
                            // onGetShopList is not called at all.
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
                                    // The decoded ShopData must be non-null with state "1" before
                                    // its list is handed over. Any other state is dropped
                                    // silently, while hideLoading still runs.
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
                            // indicator is hidden after onGetShopList. It is also reached after
                            // any of the three caught exceptions.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * shopId and the other filters and paging values are passed unchanged as strings to
     * CustomerHttpUtils.getShopCustomers. No loading indicator is shown for this query.
     */
    public void getShopCustomer(final Context context,final String shopId,final String name,final String identity,
                           final String tagIds,final String status,final String pageNo,final String pageSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isEncry = false;
                    final String response = CustomerHttpUtils.getShopCustomers(context,shopId,name,identity,tagIds,status,pageNo,pageSize,isEncry);

                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!TextUtils.isEmpty(response)){
                                BaseData baseData = new Gson().fromJson(response,BaseData.class);
                                if(baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                    String obj;
                                    // A secret flag of 0 means the data is serialised back to
                                    // JSON; any other value means its string form is decrypted
                                    // with the stored key. obj is then parsed as ShopMembersData.
                                    if(baseData.getSecret()==0){
                                        obj = new Gson().toJson(baseData.getData());
                                    }else{
                                        obj = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    ShopMembersData memberData = new Gson().fromJson(obj, ShopMembersData.class);
                                    // Called on the UI thread only after a non-empty response with
                                    // status Config.succuess; every other outcome skips the view.
                                    mView.onGetShopMembers(memberData);

                                }
                            }
                        }
                    });

                } catch (BaseException e) {
                    // The three caught exception types are printed and the view is not notified.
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
     * Fetches the sale-state list through CustomerHttpUtils.getSaleStates and delivers it as
     * MemberTagData to onGetSaleStateData. It follows the same success and decryption rules as the
     * customer query.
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
     * Fetches the stage-state list through getStageStates into the same MemberTagData model as the
     * sale states. The view distinguishes the two only by the callback, onGetStageStateData here.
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
                                    // Reached only on success; an empty response or another status
                                    // leaves onGetStageStateData uncalled.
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
