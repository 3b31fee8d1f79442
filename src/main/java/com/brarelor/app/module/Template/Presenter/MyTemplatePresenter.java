/*
 * Loads template lists and single template details on a background thread, then parses the reply
 * on the UI thread and hands the model to the view. Both request methods follow one path:
 * showLoading, a blocking call to CustomerHttpUtils, a posted Runnable that unwraps the BaseData
 * envelope and deserializes it, and a finally block that posts hideLoading. The envelope's secret
 * flag chooses between plain JSON and AES-encrypted data, which is decrypted with the key from
 * SharePeferenceHelper. The Context passed in must be an Activity, because it is cast to post work
 * back to the UI thread.
 */
package com.brarelor.app.module.Template.Presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.http.CustomerHttpUtils;
import com.brarelor.app.module.Template.Interface.MyTemplateInterface;
import com.brarelor.app.module.Template.Model.MyTemplateData;
import com.brarelor.app.module.Template.Model.PersonTemplateData;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.presenter.BasePresenter;

public class MyTemplatePresenter extends BasePresenter<MyTemplateInterface> {

    /**
     * The view is kept in mView, the field that the request callbacks call into.
     */
    public MyTemplatePresenter(MyTemplateInterface view) {
        mView = view;
    }

    /**
     * type is passed unchanged to the list request, and the parsed result reaches the view through
     * onGetMyTemplateList.
     */
    public void getTemplateList(final Context ctx, final String type) {

        mView.showLoading();

        // A new thread per call keeps the blocking HTTP request off the main thread, and every
        // view change is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String responese = CustomerHttpUtils.getTemplateList(ctx, type, false);
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty or null reply ends the call with no data callback; loading
                            // is hidden here and again by the finally block.
                            if (TextUtils.isEmpty(responese)) {
                                mView.hideLoading();
                            } else {
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                if (baseData != null) {
                                    String secretData;
                                    // With secret 0 the data is already a JSON tree, so it is
                                    // re-serialized to a string; any other value means the data is
                                    // an encrypted string that decrypts to JSON, so both branches
                                    // feed the same parse.
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    MyTemplateData templateData = new Gson().fromJson(secretData, MyTemplateData.class);
                                    mView.onGetMyTemplateList(templateData);
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Request failures are only logged; the view gets no data callback, just the
                    // hideLoading posted from finally.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after both success and failure, so the loading indicator is
                            // cleared once the request ends.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Same sequence as getTemplateList, but against the person-template detail request, parsing
     * into PersonTemplateData for onGetPersonTemplateDetail.
     */
    public void getPresonTemplateDetail(final Context ctx, final String templateId) {

        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String responese = CustomerHttpUtils.getPersonTemplateDetail(ctx, templateId, false);
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(responese)) {
                                mView.hideLoading();
                            } else {
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                if (baseData != null) {
                                    String secretData;
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    PersonTemplateData personTemplateData = new Gson().fromJson(secretData, PersonTemplateData.class);
                                    mView.onGetPersonTemplateDetail(personTemplateData);
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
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
