/*
 * Logs in on a background thread and then routes the user. On success it stores the credentials
 * and clears call records when the saved caller number has changed. For any role other than "4" it
 * fetches the shop list, picks the first shop as current, and publishes the list sorted by node
 * type before asking the view to open the main screen. Role "4" goes to the manage screen instead.
 * Every view call after showLoading is posted through ctx cast to Activity, so ctx must be an
 * Activity, and the finally block hides the loading indicator whatever the outcome.
 */
package com.brarelor.app.module.main.presenter;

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
import com.brarelor.app.module.dial.business.CallRecordManager;
import com.brarelor.app.module.main.Interface.LoginInterface;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.shop.model.ShopData;
import com.brarelor.app.utils.ToastUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoginPresenter extends BasePresenter<LoginInterface> {

    /**
     * The view is used at once by login, so it must be set before any call.
     */
    public LoginPresenter(LoginInterface loginInterface) {
        this.mView = loginInterface;
    }

    /**
     * showLoading runs on the caller's thread, while each later view call is posted to the UI
     * thread.
     */
    public void login(final String phonenum, final String password, final Context ctx) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A false result skips all routing, so only the loading indicator is hidden.
                    // The three catch blocks cover the exception types this call and the shop
                    // fetch can throw.
                    boolean loginflag = HttpUtils.login(ctx, phonenum, password);
                    if (loginflag) {
                        /*登录成功保存用户数据*/
                        SharePeferenceHelper.setUserName(phonenum);
                        SharePeferenceHelper.setPassword(password);

                        /*判断老人手机号是否更换，如果更换了需要删除之前的通话记录*/
                        String elderCaller = SharePeferenceHelper.getDialCaller();
                        // An empty saved caller means no earlier login, so records are kept. Only
                        // a different number, for example saved "A" and logging in as "B", clears
                        // the records, resets their update time and drops the verified flag.
                        if (!elderCaller.equals("") && !elderCaller.equals(phonenum)) {
                            CallRecordManager.clearCallRecords(ctx);
                            SharePeferenceHelper.setCallRecordUpdateTime("");
                            SharePeferenceHelper.setDialCallerVerfied(false);
                        }
                        // Saved after the comparison so the next login compares against this
                        // number.
                        SharePeferenceHelper.setDialCaller(phonenum);


                        /*获取服务器返回的role,如果是4：跳转到管理界面*/
                        if (!SharePeferenceHelper.getRole().equals("4")) {
                            String shopString = HttpUtils.getShopList(ctx, "-1", "-1", false);
                            if (!TextUtils.isEmpty(shopString)) {
                                BaseData baseData = new Gson().fromJson(shopString, BaseData.class);
                                // Any status other than success skips shop setup but still opens
                                // the main view below.
                                if (null != baseData && baseData.getStatus().equals(Config.succuess)) {
                                    String data;
                                    // With secret 0 the payload is already parsed JSON and is
                                    // serialized back to a string. Otherwise it is an encrypted
                                    // string, decrypted with the stored key.
                                    if (baseData.getSecret() == 0) {
                                        data = new Gson().toJson(baseData.getData());
                                    } else {
                                        data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    ShopData shopData = new Gson().fromJson(data, ShopData.class);
                                    // Only state "1" updates the shop list and current shop.
                                    if (null != shopData && shopData.getState().equals("1")) {
                                        List<ShopBean> shopList = shopData.getList();
                                        // An empty list leaves the previously saved current shop
                                        // id and name in place.
                                        if (shopList.size() > 0) {
                                            SharePeferenceHelper.setNowShopId(shopList.get(0).getDeptId());
                                            SharePeferenceHelper.setNowShopName(shopList.get(0).getName());
                                        }
                                        // Config.shipList is the same list object, so the sort
                                        // below reorders shopList too. The current shop was taken
                                        // before sorting, so it is the first in server order.
                                        Config.shipList = shopList;

                                        Collections.sort(Config.shipList, new Comparator<ShopBean>() {
                                            @Override
                                            public int compare(ShopBean o1, ShopBean o2) {

                                                // Sorts by node type in descending order, so type 3
                                                // comes before type 1. Collections.sort is stable,
                                                // so equal types keep server order.
                                                if (o1.getNodesType() > o2.getNodesType()) {
                                                    return -1;
                                                } else if (o1.getNodesType() < o2.getNodesType()) {
                                                    return 1;
                                                } else {
                                                    return 0;
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                            ((Activity) ctx).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reached even when the shop fetch failed or was rejected,
                                    // leaving Config.shipList as it was before.
                                    mView.startMainView();
                                }
                            });
                        } else {
                            ((Activity) ctx).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Role "4" never fetches the shop list.
                                    mView.startManage();
                                }
                            });
                        }

                    }
                } catch (BaseException e) {
                    // The exception message is shown as a toast on the UI thread.
                    e.printStackTrace();
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showTost(ctx, e.getMessage());
                        }
                    });
                } catch (NewDeviceException newDeviceException) {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new device leads to the verification code screen instead of a
                            // toast.
                            mView.startVerifyCodeView();
                        }
                    });
                } catch (WrongPasswordException wrongPasswordException) {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showTost(ctx, wrongPasswordException.getMessage());
                        }
                    });
                } finally {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posts run in order, so this runs after any routing or toast posted
                            // earlier in the same attempt.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();

    }

}
