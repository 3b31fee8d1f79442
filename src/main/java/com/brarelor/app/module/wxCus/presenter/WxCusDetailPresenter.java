/*
 * Loads one member's detail and sends five kinds of updates for it: shop assignment, sale stage,
 * track note, claim and renouncement. Each result is reported to a WxCusDetailInterface view.
 * Every method fetches on a new background thread through HttpUtils or CustomerHttpUtils, then
 * posts parsing and the view callback to the UI thread of the Activity passed as context. Each
 * response is unwrapped the same way: a non-empty body, a BaseData envelope whose status equals
 * Config.succuess, then plain or AES-decrypted data parsed into the result model. The methods
 * differ in whether they show a loader, whether they require state "1", whether they check mView
 * for null and whether caught failures become a toast.
 */
package com.brarelor.app.module.wxCus.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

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
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.wxCus.Interface.WxCusDetailInterface;
import com.brarelor.app.module.wxCus.model.WxCusDetailData;

public class WxCusDetailPresenter extends BasePresenter<WxCusDetailInterface> {


    public WxCusDetailPresenter(WxCusDetailInterface wxCusDetailInterface) {
        this.mView = wxCusDetailInterface;
    }

    /**
     * Posts to the UI thread because it is called from the worker thread's catch blocks. The toast
     * text is the exception's own message, shown as is.
     */
    private void showError(final Context context, final Exception e) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Runs without showLoading or hideLoading, so the view gets no busy signal for this request. A
     * WxCusDetailData reaches onGetWxCusDetail only when its state is "1".
     */
    public void getMemberDetail(final Context context, final String memberId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.getWxCusDetail(context, memberId, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData;
                                    // With secret 0 the already-parsed data is written back to
                                    // JSON text; otherwise its string form is decrypted with the
                                    // stored key. Both branches give the JSON that fromJson reads
                                    // next.
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    WxCusDetailData wxCusDetailData = new Gson().fromJson(secretData, WxCusDetailData.class);
                                    if (wxCusDetailData != null && wxCusDetailData.getState().equals("1")) {
                                        mView.onGetWxCusDetail(wxCusDetailData);
                                    }
                                }
                            }
                        }
                    });
                }catch (BaseException e) {
                    // Caught failures are printed and shown as a short toast. Because there is
                    // no loader here, nothing is hidden either.
                    e.printStackTrace();
                    showError(context, e);
                }catch (WrongPasswordException e) {
                    e.printStackTrace();
                    showError(context, e);
                }catch (NewDeviceException e) {
                    e.printStackTrace();
                    showError(context, e);
                }
            }
        }).start();
    }

    /**
     * Like getMemberDetail, this runs with no loader and turns caught failures into a toast. A
     * StatusData with a state other than "1" gets neither a callback nor a toast.
     */
    public void submitCusShop(final Context context, final String customerId, final String shopId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.submitCusShop(context, customerId, shopId, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData;
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = new Gson().fromJson(secretData, StatusData.class);
                                    if (statusData != null && statusData.getState().equals("1")) {
                                        mView.onSubmitWxCusShop(statusData);
                                    }
                                }
                            }
                        }
                    });
                }catch (BaseException e) {
                    e.printStackTrace();
                    showError(context, e);
                }catch (WrongPasswordException e) {
                    e.printStackTrace();
                    showError(context, e);
                }catch (NewDeviceException e) {
                    e.printStackTrace();
                    showError(context, e);
                }
            }
        }).start();
    }

    /**
     * Shows the loader before starting the thread and hides it in finally. Unlike the two methods
     * above, caught failures are only printed and no toast is shown.
     */
    public void chooseSaleStage(final Context context, final String clientId, final String identity, final String tagId) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = CustomerHttpUtils.submitSaleStage(context, clientId, identity, tagId, false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData;
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    // The StatusData goes to onChooseSaleStage whatever its state,
                                    // so reading the state is left to the view; if the text parses
                                    // to null, null is passed on.
                                    StatusData statusData = new Gson().fromJson(secretData, StatusData.class);
                                    mView.onChooseSaleStage(statusData);
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Failures here are only logged. The finally block still posts hideLoading, so
                    // the view leaves its loading state with no callback and no message.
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
                }
            }
        }).start();
    }

    /**
     * Sends a track note through CustomerHttpUtils. The result is reported through
     * onSubmitTrackNote.
     */
    public void submitTrackNote(final Context context, final String clientId, final String identity, final String type, final String contactTime) {
        // showLoading runs synchronously on the caller's thread before the request starts, while
        // the matching hideLoading is always posted to the UI thread from finally.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = CustomerHttpUtils.submitTrackNote(context, clientId, identity, type, contactTime, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData;
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = new Gson().fromJson(secretData, StatusData.class);
                                    // mView is checked for null here and again before hiding the
                                    // loader. The StatusData is delivered whatever its state.
                                    if (mView!=null) {
                                        mView.onSubmitTrackNote(statusData);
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
                            if (mView!=null) {
                                mView.hideLoading();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Sends memberId and shopId through HttpUtils.receiveWxMember. The StatusData goes to
     * onClaimMember whatever its state, with the loader around the request and the same mView null
     * checks as submitTrackNote.
     */
    public void receiveMember(final Context context, final String memberId, final String shopId) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.receiveWxMember(context, memberId, shopId, false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData;
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = new Gson().fromJson(secretData, StatusData.class);
                                    if (mView!=null) {
                                        mView.onClaimMember(statusData);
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
                            if (mView!=null) {
                                mView.hideLoading();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Mirrors receiveMember, calling HttpUtils.renounceWxMember and reporting through
     * onRenounceMember. The result runnable is posted before the hide, so the view sees the result
     * first.
     */
    public void renounceMember(final Context context, final String memberId, final String shopId) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = HttpUtils.renounceWxMember(context, memberId, shopId, false);
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData;
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = new Gson().fromJson(secretData, StatusData.class);
                                    if (mView!=null) {
                                        mView.onRenounceMember(statusData);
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
                            // If mView is null when this runs, the hide is skipped instead of
                            // throwing on the UI thread.
                            if (mView!=null) {
                                mView.hideLoading();
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
