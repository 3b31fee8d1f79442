/*
 * Loads the list of sale states for a chooser view. getSaleStates runs
 * CustomerHttpUtils.getSaleStates on a new worker thread and posts the response to the UI thread.
 * There it unwraps the BaseData envelope, decrypting the payload with the stored secret key when
 * the secret flag is non-zero, and hands the resulting MemberTagData to onGetSaleStateData. No
 * loading indicator is shown or hidden.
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
import com.brarelor.app.module.member.Interface.SaleStateChooseInterface;
import com.brarelor.app.module.member.model.MemberTagData;

public class SaleStageChoosePresenter extends BasePresenter<SaleStateChooseInterface> {
    public SaleStageChoosePresenter(SaleStateChooseInterface saleStateChooseInterface) {
        mView = saleStateChooseInterface;
    }
    /**
     * The context must be an Activity, since the result is delivered with Activity.runOnUiThread.
     */
    public void getSaleStages(final Context context) {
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
                                // The view is called only when the response is non-empty and the
                                // envelope status equals Config.succuess. Otherwise, or when one
                                // of the three caught exceptions is printed, the chooser receives
                                // nothing.
                                if(baseData!=null&&baseData.getStatus().equals(Config.succuess)){
                                    String obj;
                                    // With secret 0 the parsed data is serialised back to JSON.
                                    // Any other value means its string form is decrypted with the
                                    // key from SharePeferenceHelper before the MemberTagData
                                    // parse.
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
}
