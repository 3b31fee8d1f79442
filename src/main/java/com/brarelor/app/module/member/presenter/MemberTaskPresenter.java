/*
 * Loads one page of member tasks through CustomerHttpUtils on a background thread and passes the
 * decoded PlanListData to the MemberTaskInterface view on the UI thread. Unlike the other member
 * presenters, it does not compare the response status with a success code, so any non-empty
 * response that parses to BaseData is decoded and delivered.
 */
package com.brarelor.app.module.member.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.http.CustomerHttpUtils;
import com.brarelor.app.module.Plan.Model.PlanListData;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.member.Interface.MemberTaskInterface;

public class MemberTaskPresenter extends BasePresenter<MemberTaskInterface> {

    public MemberTaskPresenter(MemberTaskInterface view) {
        mView = view;
    }

    /**
     * 请求会员任务列表
     *
     * @param ctx
     * @param clientId
     * @param identity
     * @param pageNo
     * @param pageSize
     */
    public void getMemberTaskList(final Context ctx, final String clientId, final String identity, final String pageNo,
                                  final String pageSize) {
        // pageNo and pageSize arrive as strings and are forwarded to CustomerHttpUtils unchanged.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String responese = CustomerHttpUtils.getMemberTaskList(ctx, clientId, identity, pageNo, pageSize, false);
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(responese)) {
                                // After this call the finally block posts hideLoading again, so
                                // for an empty response the view must accept two hideLoading calls
                                // in a row.
                                mView.hideLoading();
                            } else {
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                if (baseData != null) {
                                    String jsonstr;
                                    // With no status check, the payload of a non-success response
                                    // is decoded as well, and onGetMemberTaskData may receive that
                                    // mapping or null.
                                    if (baseData.getSecret() == 0) {
                                        jsonstr = new Gson().toJson(baseData.getData());
                                    } else {
                                        jsonstr = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    PlanListData planListData = new Gson().fromJson(jsonstr, PlanListData.class);
                                    mView.onGetMemberTaskData(planListData);
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //回到主线程请求回调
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
