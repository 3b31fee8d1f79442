/*
 * Loads one page of merchants on a background thread and hands the list to the bound view on the
 * UI thread. The Context must be an Activity, since each UI step casts it to post work. The
 * response envelope is unwrapped as plain JSON or AES-decrypted with the stored key, then parsed
 * as ManageMerchantData. Only a payload whose state is "1" reaches the view. Errors become toasts,
 * a wrong-password error opens the login screen, and finally always posts hideLoading.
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
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.manager.Interface.ManageMerchantInterface;
import com.brarelor.app.module.manager.model.ManageMerchantData;
import com.brarelor.app.module.manager.model.ManagerMerchantBean;
import com.brarelor.app.utils.ToastUtil;

import java.util.List;

public class ManageMerchantPresenter extends BasePresenter<ManageMerchantInterface>
{
    /**
     * Keeps the view in the inherited mView field used by all callbacks.
     */
    public ManageMerchantPresenter(ManageMerchantInterface mvpView)
    {
        this.mView = mvpView;
    }

    public void getMerchants(final Context context, final int page, final int pageSize)
    {
        // Shown before the thread starts. The finally post is the single place that hides it on
        // every outcome.
        mView.showLoading();

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Passes page and pageSize to HttpUtils without checking them. This blocking
                    // call is why the work runs on a new Thread.
                    String result = HttpUtils.getMerchants(context, page, pageSize,false);
                    ((Activity) context).runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // An empty or null result produces no list and no message; the view
                            // only loses its spinner.
                            if (TextUtils.isEmpty(result))
                            {
                                mView.hideLoading();
                            }
                            else
                            {
                                BaseData baseData = new Gson().fromJson(result, BaseData.class);

                                if (baseData != null)
                                {
                                    if (baseData.getStatus().equals(Config.succuess))
                                    {
                                        String data;

                                        // A secret flag of 0 means the data is a plain object that
                                        // is turned back into JSON. Any other value means it is an
                                        // AES cipher string decrypted with the saved secret key.
                                        if (baseData.getSecret() == 0)
                                        {
                                            data = new Gson().toJson(baseData.getData());
                                        }
                                        else
                                        {
                                            data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }

                                        ManageMerchantData merchantData = new Gson().fromJson(data, ManageMerchantData.class);

                                        // A null payload, or a state other than "1", ends here
                                        // silently. The view receives no list, so it keeps
                                        // whatever it showed before.
                                        if (merchantData != null)
                                        {
                                            if (merchantData.getState().equals("1"))
                                            {
                                                List<ManagerMerchantBean> list = merchantData.getMerchantList();

                                                // The list is passed exactly as parsed and may be
                                                // null if the payload has no merchant list.
                                                mView.loadDataView(list);
                                            }
                                        }
                                    }
                                    else
                                    {
                                        // The spinner is not hidden here. The hideLoading Runnable
                                        // from finally is queued after this toast.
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
                            // Only the message is shown. Hiding the spinner is left to the finally
                            // block.
                            ToastUtil.showTost(context, e.getMessage());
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
                            // Starts the login screen without finishing this Activity.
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
                            // Queued last on every path, so it runs after any result or error
                            // Runnable posted above.
                            mView.hideLoading();
                        }
                    });

                }
            }
        }).start();
    }
}
