/*
 * Runs marketing-event list requests off the main thread and hands the results to a
 * MarketListInterface view. Each public method follows the same path. It calls showLoading on the
 * caller's thread, then a new Thread makes a blocking SmsHttpUtils call. A Runnable posted to the
 * Activity's UI thread then parses the BaseData envelope, unwraps its payload either as plain JSON
 * or through AES decryption with the stored secret key, and calls one view callback. A finally
 * block then posts hideLoading, so the view receives any result before the loading state is
 * cleared.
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
import com.brarelor.app.module.market.Interface.MarketListInterface;
import com.brarelor.app.module.market.model.MarketListData;

/**
 * Holds no state of its own beyond the inherited mView. Concurrent calls each start their own
 * thread, so their showLoading and hideLoading pairs may interleave.
 */
public class MarketListPresenter extends BasePresenter<MarketListInterface> {

    /**
     * Stores the callback as mView. Every method below dereferences it on both the caller's thread
     * and the UI thread, so it must be non-null before any request is made.
     */
    public MarketListPresenter(MarketListInterface callback){
        mView=callback;
    }

    /**
     * Requests one page of market events, passing pageNo and pageSize to the HTTP call unchanged.
     * A successful reply is parsed into MarketListData for onGetMarketList. The context must be an
     * Activity, because both posted Runnables cast it.
     */
    public void getMarketEventList(final Context context,final int pageNo,final int pageSize) {
        // Runs on the caller's thread before the worker starts, and is paired with the hideLoading
        // posted from finally.
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This call blocks, hence the separate thread. If it throws one of the three
                    // caught exceptions, the result Runnable is never posted.
                    final String response = SmsHttpUtils.getMarketEventList(context,pageNo,pageSize,false);

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // An empty or null response posts nothing to the view, so hideLoading
                            // is the only visible effect.
                            if(!TextUtils.isEmpty(response)){
                                BaseData baseData=new Gson().fromJson(response,BaseData.class);
                                // Only a status equal to Config.succuess is unwrapped; any other
                                // status is dropped without a callback.
                                if(baseData!=null&&baseData.getStatus().equals(Config.succuess)){

                                    String data="";
                                    // A secret of 0 treats the payload as plain JSON already
                                    // parsed by Gson into an object tree, so it is serialized back
                                    // to a string. Any other value treats the payload's string
                                    // form as ciphertext and decrypts it with the key from
                                    // SharePeferenceHelper.
                                    if(baseData.getSecret()==0){
                                        data=new Gson().toJson(baseData.getData());
                                    }else{
                                        data=AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                    }
                                    // Both branches leave data as a JSON string, so a single parse
                                    // into MarketListData serves either case.
                                    MarketListData marketListData=new Gson().fromJson(data,MarketListData.class);
                                    mView.onGetMarketList(marketListData);
                                }
                            }
                        }
                    });

                } catch (BaseException e) {
                    // Failures are only printed. The view gets no error callback, only hideLoading
                    // from the finally block.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                }finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted after the result Runnable on the same UI queue, so it runs
                            // after onGetMarketList.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Deletes the SMS event identified by configId. The reply is parsed as StatusData and sent to
     * onDeleteMarketEvent.
     */
    public void deleteSmsMarketEvent(final Context context,final String configId) {
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = SmsHttpUtils.delSmsActivity(context,configId,false);

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if(!TextUtils.isEmpty(response)){
                                BaseData baseData=new Gson().fromJson(response,BaseData.class);
                                if(baseData!=null&&baseData.getStatus().equals(Config.succuess)){

                                    // Unwrapping matches getMarketEventList; only the target type
                                    // differs.
                                    String data="";
                                    if(baseData.getSecret()==0){
                                        data=new Gson().toJson(baseData.getData());
                                    }else{
                                        data=AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData=new Gson().fromJson(data,StatusData.class);
                                    // deleteWechatMarketEvent uses this same callback, so the call
                                    // alone does not tell the view which channel's event was
                                    // deleted.
                                    mView.onDeleteMarketEvent(statusData);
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
     * Disables the SMS event with configId and reports the resulting StatusData through
     * onDisableMarketEvent.
     */
    public void disableSmsMarketEvent(final Context context,final String configId){
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = SmsHttpUtils.disableSmsActivity(context,configId,false);

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if(!TextUtils.isEmpty(response)){
                                BaseData baseData=new Gson().fromJson(response,BaseData.class);
                                if(baseData!=null&&baseData.getStatus().equals(Config.succuess)){

                                    String data="";
                                    if(baseData.getSecret()==0){
                                        data=new Gson().toJson(baseData.getData());
                                    }else{
                                        data=AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData=new Gson().fromJson(data,StatusData.class);
                                    // disableWechatMarketEvent shares this callback, just as the
                                    // two delete methods share theirs.
                                    mView.onDisableMarketEvent(statusData);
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
     * Has the same envelope handling and loading pairing as deleteSmsMarketEvent, but calls the
     * WeChat endpoint; it still ends in onDeleteMarketEvent.
     */
    public void deleteWechatMarketEvent(final Context context,final String configId) {
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = SmsHttpUtils.delWechatMarketEvent(context,configId,false);

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if(!TextUtils.isEmpty(response)){
                                BaseData baseData=new Gson().fromJson(response,BaseData.class);
                                if(baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                    String data="";
                                    if(baseData.getSecret()==0){
                                        data=new Gson().toJson(baseData.getData());
                                    }else{
                                        data=AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData=new Gson().fromJson(data,StatusData.class);
                                    mView.onDeleteMarketEvent(statusData);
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
     * The WeChat counterpart of disableSmsMarketEvent; it ends in onDisableMarketEvent with the
     * parsed StatusData.
     */
    public void disableWechatMarketEvent(final Context context,final String configId){
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = SmsHttpUtils.disableWechatMarketEvent(context,configId,false);

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if(!TextUtils.isEmpty(response)){
                                BaseData baseData=new Gson().fromJson(response,BaseData.class);
                                if(baseData!=null&&baseData.getStatus().equals(Config.succuess)){

                                    String data="";
                                    if(baseData.getSecret()==0){
                                        data=new Gson().toJson(baseData.getData());
                                    }else{
                                        data=AESManager.decrypt(baseData.getData().toString(),SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData=new Gson().fromJson(data,StatusData.class);
                                    mView.onDisableMarketEvent(statusData);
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
}
