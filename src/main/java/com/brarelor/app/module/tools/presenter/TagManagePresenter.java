/*
 * Runs the merchant tag and category requests for a TagManageInterface view. Each public method
 * shows loading on the calling thread and runs the blocking HttpUtils call on a new worker thread.
 * It then posts two tasks to the Activity's main thread: one decodes the BaseData envelope into a
 * typed model for the view, and one hides loading. The payload is plain JSON when secret is 0 and
 * is AES-decrypted with the stored key otherwise. The context passed in must be an Activity,
 * because every post casts it. Only the two submit methods report request exceptions to the view;
 * the others just log them.
 */
package com.brarelor.app.module.tools.presenter;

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
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.tools.Interface.TagManageInterface;
import com.brarelor.app.module.tools.model.AllMerchantTagData;

/**
 * The only state is the inherited mView, so concurrent calls run independent worker threads that
 * all report to that one view.
 */
public class TagManagePresenter extends BasePresenter<TagManageInterface> {

    /**
     * Every callback below goes through mView, so the view passed here must not be null.
     */
    public TagManagePresenter(TagManageInterface tagManageInterface) {

        this.mView = tagManageInterface;

    }

    /**
     * Delivers the tags through onGetAllMerchantTagData only when the response is non-empty and
     * its status equals Config.succuess. Any other status, or an empty response, leaves the view
     * with loading hidden and no data.
     */
    public void getAllMerchantTag(final Context context) {
        // Runs on the caller's thread before the worker starts, so the view shows loading before
        // any hideLoading can be posted.
        mView.showLoading();

        // A new thread is started for each call, and nothing cancels or joins it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Decoding happens in the posted task, not on this worker thread, so
                    // exceptions thrown while parsing are not caught by the catch blocks below.
                    final String response = HttpUtils.getAllMerchantTag(context, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseData baseData;
                            String data;
                            // TextUtils.isEmpty covers both null and empty, and either one skips
                            // delivery entirely.
                            if (!TextUtils.isEmpty(response)) {
                                baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    // When secret is 0, getData() holds already-parsed JSON, so it
                                    // is serialized back to a string that can be re-read as the
                                    // typed model. Any other value means the toString() of
                                    // getData() is decrypted with the key from
                                    // SharePeferenceHelper.
                                    if (baseData.getSecret() == 0) {
                                        data = new Gson().toJson(baseData.getData());
                                    } else {
                                        //对称加密解密
                                        data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    // Both branches above produce a JSON string, and Gson maps it
                                    // onto AllMerchantTagData the same way in either case.
                                    AllMerchantTagData allMerchantTagData = new Gson().fromJson(data, AllMerchantTagData.class);
                                    mView.onGetAllMerchantTagData(allMerchantTagData);
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Only these three exceptions are handled, and here they are only logged, so
                    // the view gets no error callback. Runtime exceptions on this thread are not
                    // caught, but the finally block still posts hideLoading.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This is posted from finally, so it runs on every path. Both tasks
                            // are posted from the same thread to the same main-thread queue, so
                            // hideLoading runs after any result has been delivered.
                            mView.hideLoading();
                        }
                    });
                    // 进度条消失
                }
            }
        }).start();
    }

    /**
     * Unlike the load, the payload is decoded whatever the status and then routed: Config.succuess
     * goes to loadDataView, Config.error goes to loadDataError, and any other status reaches
     * neither.
     */
    public void submitMerchantTag(final Context context, final String categoryId, final String tagName) {
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.submitMerchantTag(context, categoryId, tagName, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseData baseData;
                            String data;
                            if (!TextUtils.isEmpty(response)) {
                                baseData = new Gson().fromJson(response, BaseData.class);
                                // There is no status check here, so the payload of an error
                                // response is also decoded into StatusData and passed to
                                // loadDataError.
                                if (baseData != null) {
                                    if (baseData.getSecret() == 0) {
                                        data = new Gson().toJson(baseData.getData());
                                    } else {
                                        //对称加密解密
                                        data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = new Gson().fromJson(data, StatusData.class);
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        mView.loadDataView(statusData);
                                    } else if (baseData.getStatus().equals(Config.error)) {
                                        mView.loadDataError(statusData);
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                    // A failed request still gives the view a loadDataError, with the fixed
                    // StatusData from postLoadDataError, posted before the finally block posts
                    // hideLoading.
                    postLoadDataError(context);
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                    postLoadDataError(context);
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                    postLoadDataError(context);
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.hideLoading();
                        }
                    });
                    // 进度条消失
                }
            }
        }).start();
    }

    /**
     * Sends merchantTagIds as a single string to HttpUtils.deleteMerchantTags. The result reaches
     * onDeleteMerchantTags only on Config.succuess, and failures are only logged.
     */
    public void deleteMerchantTags(final Context context, final String merchantTagIds) {
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.deleteMerchantTags(context, merchantTagIds, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseData baseData;
                            String data;
                            if (!TextUtils.isEmpty(response)) {
                                baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    if (baseData.getSecret() == 0) {
                                        data = new Gson().toJson(baseData.getData());
                                    } else {
                                        //对称加密解密
                                        data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = new Gson().fromJson(data, StatusData.class);
                                    mView.onDeleteMerchantTags(statusData);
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
                            mView.hideLoading();
                        }
                    });
                    // 进度条消失
                }
            }
        }).start();
    }

    /**
     * Follows the same flow as submitMerchantTag, passing categoryId, categoryName and
     * categoryType to HttpUtils.submitCategory. Results go to the same loadDataView and
     * loadDataError callbacks, so those callbacks alone do not tell the view which submit produced
     * them.
     */
    public void submitCategory(final Context context, final String categoryId, final String categoryName, final String categoryType) {
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.submitCategory(context, categoryId, categoryName, categoryType, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseData baseData;
                            String data;
                            if (!TextUtils.isEmpty(response)) {
                                baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null) {
                                    if (baseData.getSecret() == 0) {
                                        data = new Gson().toJson(baseData.getData());
                                    } else {
                                        //对称加密解密
                                        data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = new Gson().fromJson(data, StatusData.class);
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        mView.loadDataView(statusData);
                                    } else if (baseData.getStatus().equals(Config.error)) {
                                        mView.loadDataError(statusData);
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                    postLoadDataError(context);
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                    postLoadDataError(context);
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                    postLoadDataError(context);
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.hideLoading();
                        }
                    });
                    // 进度条消失
                }
            }
        }).start();
    }

    /**
     * On Config.succuess the result goes through onDeleteMerchantTags, the same callback that
     * deleteMerchantTags uses.
     */
    public void deleteCategory(final Context context, final String categoryId) {
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.deleteCategory(context, categoryId, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseData baseData;
                            String data;
                            if (!TextUtils.isEmpty(response)) {
                                baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    if (baseData.getSecret() == 0) {
                                        data = new Gson().toJson(baseData.getData());
                                    } else {
                                        //对称加密解密
                                        data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = new Gson().fromJson(data, StatusData.class);
                                    mView.onDeleteMerchantTags(statusData);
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
                            mView.hideLoading();
                        }
                    });
                    // 进度条消失
                }
            }
        }).start();
    }

    /**
     * Builds a StatusData from a fixed JSON literal carrying a failure message and delivers it to
     * loadDataError on the main thread. Only the catch blocks of the two submit methods call it.
     */
    private void postLoadDataError(final Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new StatusData is parsed on each call, and the literal's keys decide which
                // fields Gson fills.
                mView.loadDataError(new Gson().fromJson("{\"state\":\"0\",\"info\":\"提交失败\"}", StatusData.class));
            }
        });
    }
}
