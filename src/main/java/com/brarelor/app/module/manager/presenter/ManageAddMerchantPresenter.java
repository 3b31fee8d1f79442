/*
 * Submits a new merchant to the server on a background thread and reports the result to the bound
 * view on the UI thread. Every UI step casts the Context to Activity to post work, so callers must
 * pass an Activity. A successful response is unwrapped either as plain JSON or by AES decryption
 * with the stored key, then parsed into StatusData for the view. Errors become toasts, and a
 * wrong-password error opens the login screen. The finally block posts hideLoading on every path.
 */
package com.brarelor.app.module.manager.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.layout.LoginActivity;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.manager.Interface.ManageAddMerchantInterface;
import com.brarelor.app.utils.ToastUtil;

import java.io.File;

public class ManageAddMerchantPresenter extends BasePresenter<ManageAddMerchantInterface>
{

    /**
     * Stores the view in the inherited mView field. Every callback below reads it, and the
     * presenter keeps no other state.
     */
    public ManageAddMerchantPresenter(ManageAddMerchantInterface mvpView)
    {
        mView = mvpView;
    }

    public void submitMerchant(final Context context, final String merchantId, final String merchantName, final String merchantTitle, final String account, final String pwd,
                               final String merchantPhone, final String addr, final String remark, final File file)
    {
        // Runs before the thread starts so the spinner appears at once. The finally block is what
        // guarantees it is hidden again.
        mView.showLoading();

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // This blocking network call is why the work runs off the UI thread. It may
                    // throw BaseException, WrongPasswordException or NewDeviceException, each
                    // handled below.
                    String responString = HttpUtils.submitMerchant(context, merchantId, merchantName, merchantTitle, account, pwd, merchantPhone, addr, remark, file,false);

                    ((Activity) context).runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // An empty or null response only hides the spinner, and no message
                            // reaches the user.
                            if (TextUtils.isEmpty(responString))
                            {
                                mView.hideLoading();
                            }
                            else
                            {
                                BaseData baseData = new Gson().fromJson(responString, BaseData.class);

                                if (baseData != null)
                                {
                                    if (baseData.getStatus().equals(Config.succuess))
                                    {
                                        String dataString = "";

                                        // A secret flag of 0 means the data field is already an
                                        // object and is serialized back to JSON. Any other value
                                        // means it holds an AES cipher string, decrypted with the
                                        // key from SharePeferenceHelper. Either way dataString
                                        // ends up as JSON text for StatusData.
                                        if (baseData.getSecret() == 0)
                                        {
                                            dataString = new Gson().toJson(baseData.getData());
                                        }
                                        else
                                        {
                                            dataString = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }

                                        StatusData statusData = new Gson().fromJson(dataString, StatusData.class);

                                        // Loading is not hidden here. The hideLoading Runnable
                                        // from finally is queued after this one on the same UI
                                        // thread, so it runs after the view has its data.
                                        mView.loadDataView(statusData);
                                    }
                                    else
                                    {
                                        // Hides the spinner before showing the server's error
                                        // text, so the toast does not sit under a loading
                                        // indicator.
                                        mView.hideLoading();

                                        ToastUtil.showTost(context, baseData.getErrorMessage());
                                    }
                                }
                            }
                        }
                    });
                }
                catch (final BaseException e)
                {
                    ((Activity) context).runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The exception is caught on the worker thread but handled here,
                            // because toasts and view calls must run on the UI thread.
                            mView.hideLoading();

                            ToastUtil.showTost(context, e.getMessage());

                            e.printStackTrace();
                        }
                    });
                }
                catch (WrongPasswordException e)
                {
                    ((Activity) context).runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Opens the login screen without finishing the current Activity, so
                            // this screen stays on the back stack behind it.
                            Intent intent = new Intent(context, LoginActivity.class);
                            ((Activity) context).startActivity(intent);
                        }
                    });
                }catch (NewDeviceException e)
                {
                    // ignored; loading is hidden in finally
                }
                finally
                {
                    ((Activity) context).runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Posted from finally, so it runs after success, after every caught
                            // exception, and after an uncaught one as well.
                            mView.hideLoading();
                        }
                    });
                }

            }
        }).start();


    }
}
