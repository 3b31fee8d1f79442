/*
 * Fetches the read count for one notice on a worker thread and delivers it to the view on the UI
 * thread. getReadNum first shows the loading indicator and then calls HttpUtils.getReadNum. It
 * posts a runnable that unwraps the BaseData envelope, decrypting the payload with the stored
 * secret key when the secret flag is non-zero, and passes the resulting MsgReadNumData to the
 * view. hideLoading is posted from finally, so it follows the call whether it succeeds or fails.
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
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.member.Interface.MsgDetailInterface;
import com.brarelor.app.module.member.model.MsgReadNumData;

public class MsgDetailPresenter extends BasePresenter<MsgDetailInterface>{
    public MsgDetailPresenter(MsgDetailInterface msgDetailInterface){
        mView = msgDetailInterface;
    }
    /**
     * The context must be an Activity, because both the result and the hideLoading step are posted
     * with Activity.runOnUiThread.
     */
    public void getReadNum(final Context context,final String noticeId){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isEncry = false;
                    final String response = HttpUtils.getReadNum(context,noticeId,isEncry);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MsgReadNumData msgReadNumData = null;
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                // Only a non-null envelope whose status equals Config.succuess
                                // reaches the view. An empty response or any other status ends
                                // with no result callback, though hideLoading still runs.
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String obj;
                                    // A secret flag of 0 means the data is plain content, so it is
                                    // turned back into JSON for the typed parse below. Any other
                                    // value treats the data's string form as ciphertext for
                                    // AESManager.
                                    if (baseData.getSecret() == 0) {
                                        obj = new Gson().toJson(baseData.getData());
                                    } else {
                                        obj = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    msgReadNumData = new Gson().fromJson(obj, MsgReadNumData.class);
                                    mView.getReadNum(msgReadNumData);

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
                            // Runs from finally, so it also follows one of the three caught
                            // exceptions. Because the worker thread queues it after the result
                            // runnable, the indicator is hidden after the view has received the
                            // data.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }
}
