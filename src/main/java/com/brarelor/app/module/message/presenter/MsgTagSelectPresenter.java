/*
 * Runs the tag and category requests for the tag-selection screen, each on its own background
 * thread, and hands the results back to the view on the UI thread. Every public method follows the
 * same path: it calls showLoading, calls the matching HttpUtils request, then posts a runnable
 * that parses the BaseData envelope, turns its data into JSON (plain or AES-decrypted), maps it to
 * a model and calls one view callback. A finally block always posts hideLoading. The only shared
 * state is the view held in mView, and the context passed in must be an Activity because it is
 * cast for runOnUiThread.
 */
package com.brarelor.app.module.message.presenter;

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
import com.brarelor.app.module.message.Interface.MsgTagSelectInterface;
import com.brarelor.app.module.tools.model.AllMerchantTagData;

/**
 * 功能：标签选择Presenter
 */
public class MsgTagSelectPresenter extends BasePresenter<MsgTagSelectInterface> {

    /**
     * Sets mView, inherited from BasePresenter; every method below calls mView.showLoading before
     * it starts its thread, so the view must be set before any request is made.
     */
    public MsgTagSelectPresenter(MsgTagSelectInterface msgTagSelectInterface) {
        mView = msgTagSelectInterface;
    }

    /**
     * Fetches every merchant tag and delivers the result through onGetAllMerchantTagData. The
     * status is checked before anything is decoded, so a non-success reply never reaches the view.
     */
    public void getAllMerchantTag(Context context) {
        mView.showLoading();
        // A new plain Thread is started per call so the blocking HttpUtils request stays off the
        // main thread, and several calls can be in flight at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The response is captured by the runnable below and parsed there, on the UI
                    // thread, because the view callbacks it reaches update the screen.
                    String response = HttpUtils.getAllMerchantTag(context, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty response ends the request here with no view
                            // callback; only the loader is hidden, by the finally block.
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null) {
                                    // Only a status equal to Config.succuess goes on to decoding;
                                    // any other status is dropped silently for this request.
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String json = "";
                                        // A secret of 0 means data arrived as plain JSON that Gson
                                        // has already parsed into a generic structure, so it is
                                        // written back to a JSON string. Any other value, for
                                        // example 1, means data holds cipher text, whose toString
                                        // is decrypted with the key stored through
                                        // SharePeferenceHelper.
                                        if (baseData.getSecret() == 0) {
                                            json = new Gson().toJson(baseData.getData());
                                        } else {
                                            json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        // The second parse turns the recovered JSON text into the
                                        // typed tag model that the view expects.
                                        AllMerchantTagData allMerchantTagData = new Gson().fromJson(json, AllMerchantTagData.class);
                                        mView.onGetAllMerchantTagData(allMerchantTagData);
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Each of these three exceptions is only logged, so the view gets no error
                    // callback; the finally block still dismisses the loader.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch ( NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This is posted from finally, so it runs after success or a caught
                            // exception. Because the same thread posts it after the result
                            // runnable, it runs after the view callback has run.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Saves a tag name under categoryId. Unlike getAllMerchantTag, this method decodes data before
     * it checks the status, so an error reply also carries a StatusData for the view.
     */
    public void submitMerchantTag(Context context, String categoryId, String tagName) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    String response = HttpUtils.submitMerchantTag(context, categoryId, tagName, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null) {
                                    String json = "";
                                    if (baseData.getSecret() == 0) {
                                        json = new Gson().toJson(baseData.getData());
                                    } else {
                                        json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }

                                    // This is parsed before the status branch so that both the
                                    // success callback and the error callback receive the same
                                    // decoded object.
                                    StatusData statusData = new Gson().fromJson(json, StatusData.class);

                                    // Config.succuess leads to loadDataView and Config.error leads
                                    // to loadDataError. Any other status value produces no
                                    // callback, although hideLoading still runs.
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
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch ( NewDeviceException e) {
                    e.printStackTrace();
                } finally {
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
     * Passes merchantTagIds to HttpUtils.deleteMerchantTags unchanged. The result is reported
     * through onDeleteMerchantTags only when the status is success.
     */
    public void deleteMerchantTags(Context context, String merchantTagIds) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    String response = HttpUtils.deleteMerchantTags(context, merchantTagIds, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String json = "";
                                        if (baseData.getSecret() == 0) {
                                            json = new Gson().toJson(baseData.getData());
                                        } else {
                                            json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        StatusData statusData = new Gson().fromJson(json, StatusData.class);
                                        // Any status other than success gives no callback, so the
                                        // view learns of a failed delete only because the loader
                                        // disappears.
                                        mView.onDeleteMerchantTags(statusData);
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch ( NewDeviceException e) {
                    e.printStackTrace();
                } finally {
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
     * Follows the same decode-then-branch flow as submitMerchantTag and uses the same loadDataView
     * and loadDataError callbacks. The view therefore cannot tell from the callback alone which of
     * the two requests answered.
     */
    public void submitCategory(Context context, String categoryId, String categoryName, String categoryType) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    String response = HttpUtils.submitCategory(context, categoryId, categoryName, categoryType, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null) {

                                    String json = "";
                                    if (baseData.getSecret() == 0) {
                                        json = new Gson().toJson(baseData.getData());
                                    } else {
                                        json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = new Gson().fromJson(json, StatusData.class);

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
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch ( NewDeviceException e) {
                    e.printStackTrace();
                } finally {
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
     * Deletes one category by categoryId, using the same status-first flow as deleteMerchantTags.
     */
    public void deleteCategory(Context context, String categoryId) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    String response = HttpUtils.deleteCategory(context, categoryId, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String json = "";
                                        if (baseData.getSecret() == 0) {
                                            json = new Gson().toJson(baseData.getData());
                                        } else {
                                            json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        StatusData statusData = new Gson().fromJson(json, StatusData.class);
                                        // Category deletion reports through onDeleteMerchantTags,
                                        // the same callback that tag deletion uses, so the view
                                        // treats both results alike.
                                        mView.onDeleteMerchantTags(statusData);
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch ( NewDeviceException e) {
                    e.printStackTrace();
                } finally {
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
