/*
 * Fetches the store overview figures and the shop list for an OverviewInterface view. Each fetch
 * shows the loader, runs the blocking HttpUtils call on a new background thread, and posts every
 * outcome back through Activity.runOnUiThread. A reply is a BaseData envelope. On a success status
 * its data is re-serialized as JSON when secret is 0, or decrypted with AESManager otherwise. It
 * is then parsed into OverviewData or ShopData and passed to the view only when that object's
 * state is "1". BaseException shows a toast, WrongPasswordException opens LoginActivity, and a
 * finally block posts hideLoading after every request.
 */
package com.brarelor.app.module.data.presenter;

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
import com.brarelor.app.module.data.Interface.OverviewInterface;
import com.brarelor.app.module.data.model.OverviewData;
import com.brarelor.app.module.main.layout.LoginActivity;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.shop.model.ShopData;
import com.brarelor.app.utils.ToastUtil;

import java.util.List;

public class OverviewPresenter extends BasePresenter<OverviewInterface> {

    /**
     * Keeps the view in the mView field inherited from BasePresenter; every callback below reports
     * to it.
     */
    public OverviewPresenter(OverviewInterface mView) {
        this.mView = mView;
    }

    /**
     * Returns at once; the arguments go unchanged to HttpUtils.getOverView and the result reaches
     * the view later on the UI thread. ctx must be an Activity, because every post back is made
     * through a cast to Activity.
     */
    public void getOverviewInfo(final Context ctx, final String shopId, final int flag, final String startTime, final String endTime, final String startPeriod, final String endPeriod) {

        mView.showLoading();
        // Each call starts its own thread, so two calls in a row run side by side and their
        // results reach the view in whichever order they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response= HttpUtils.getOverView(ctx,shopId,flag,startTime,endTime,startPeriod,endPeriod,false);
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty or null response only hides the loader; no message is
                                // shown.
                                if (TextUtils.isEmpty(response)) {
                                    mView.hideLoading();
                                } else {
                                    BaseData basedata = new Gson().fromJson(response, BaseData.class);
                                    if (basedata != null) {
                                        if (basedata.getStatus().equals(Config.succuess)) {
                                            String data = "";
                                            if (basedata.getSecret() == 0) {//如果不需要解密就直接获取data
                                                // With secret 0, the envelope's data is turned back
                                                // into JSON text so that the same parse below works
                                                // for both branches.
                                                data = new Gson().toJson(basedata.getData());
                                            } else {
                                                // Otherwise the string form of data is decrypted
                                                // with the key from SharePeferenceHelper, and the
                                                // result must itself be OverviewData JSON.
                                                data = AESManager.decrypt(basedata.getData().toString(), SharePeferenceHelper.getSecretKey());
                                            }
                                            OverviewData bean = new Gson().fromJson(data, OverviewData.class);
                                            if (bean != null) {
                                                // Any other state leaves the view as it was, and the
                                                // finally block still hides the loader.
                                                if (bean.getState().equals("1")) {
                                                    mView.loadDataView(bean);//获取到数据后加载数据
                                                }
                                            }
                                        } else {
                                            // A non-success status hides the loader and shows the
                                            // server's error message.
                                            mView.hideLoading();
                                            /**错误提示*/
                                            ToastUtil.showTost(ctx, basedata.getErrorMessage());
                                        }
                                    }
                                }
                            }
                        });

                } catch (final BaseException e) {
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A BaseException raised by the request shows its message in a
                                // toast.
                                mView.hideLoading();
                                /**错误提示*/
                                ToastUtil.showTost(ctx, e.getMessage());
                            }
                        });
                } catch (final NewDeviceException e) {
                } catch (WrongPasswordException e) {
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A wrong password sends the user to LoginActivity without a
                                // message.
                                Intent intent = new Intent(ctx, LoginActivity.class);
                                ((Activity)ctx).startActivity(intent);
                            }
                        });

                } finally {
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                            // Posted on every exit, including the NewDeviceException case, which
                            // posts nothing else. Because it is queued after the result runnable,
                            // hideLoading runs after loadDataView. On the error paths above it
                            // runs a second time.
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
     * 隐藏店铺选择界面
     */
    public void hidingChoiceShopLayout() {
        // Forwards straight to the view on the calling thread and makes no request.
        mView.hidingChoiceShopLayout();
    }

    /**
     * 获取店铺列表
     */
    public void getShopList(final Context context) {
        //开启动画
        mView.showLoading();

        // Same thread and UI-posting pattern as getOverviewInfo, with the same handling of server
        // and password failures.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = "";
                try {
                    response = HttpUtils.getShopList(context, "-1", "-1", false);
                    // Copied into a final local because response is reassigned, and the anonymous
                    // Runnable can only capture final or effectively final variables.
                    final String finalResponse = response;
                    ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // An empty response posts nothing here; the finally block still
                                // hides the loader.
                                if (!TextUtils.isEmpty(finalResponse)) {
                                    BaseData basedata = new Gson().fromJson(finalResponse, BaseData.class);
                                    // Unlike getOverviewInfo, a non-success status shows no
                                    // message and leaves the view untouched.
                                    if (basedata != null && basedata.getStatus().equals(Config.succuess)) {
                                        String data = "";
                                        if (basedata.getSecret() == 0) {//如果不需要解密就直接获取data
                                            data = new Gson().toJson(basedata.getData());
                                        } else {
                                            data = AESManager.decrypt(basedata.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        // The shop list is parsed as ShopData, and onGetShopList
                                        // receives whatever list it holds when its state is "1".
                                        ShopData shopData = new Gson().fromJson(data, ShopData.class);
                                        if (shopData != null) {
                                            if (shopData.getState().equals("1")) {//获取成功
                                                List<ShopBean> list = shopData.getList();
                                                mView.onGetShopList(list);
                                            }
                                        }
                                    }
                                }
                            }
                        });


                } catch (final BaseException e) {
                    // A server error shows its message and a wrong password opens LoginActivity;
                    // the finally block still hides the loader.
                    e.printStackTrace();
                    ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                /**错误提示*/
                                ToastUtil.showTost(context, e.getMessage());
                            }
                        });
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                    ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, LoginActivity.class);
                                ((Activity)context).startActivity(intent);
                            }
                        });
                } catch (NewDeviceException e) {
                    // A new-device failure is only logged; the finally block still hides the
                    // loader.
                    e.printStackTrace();
                } finally {
                    ((Activity)context).runOnUiThread(new Runnable() {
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
