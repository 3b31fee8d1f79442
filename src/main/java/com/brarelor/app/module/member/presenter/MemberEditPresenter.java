/*
 * Sends edited or manually added member records, and a request for member custom columns, to the
 * server through HttpUtils on a background thread, then hands the parsed result to the
 * MemberEditInterface view on the UI thread. Every method follows the same path: a blocking HTTP
 * call off the main thread, the raw response string posted back with runOnUiThread, Gson parsing
 * into BaseData and, when the status equals Config.succuess, a second Gson mapping into the model.
 * The payload is used as plain JSON when getSecret() is 0 and is decrypted with AESManager, using
 * the key from SharePeferenceHelper, for any other value. The context passed to each method must
 * be an Activity, because every hand-off to the UI thread casts it.
 */
package com.brarelor.app.module.member.presenter;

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
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.member.Interface.MemberEditInterface;
import com.brarelor.app.module.member.model.CustomerInfo;
import com.brarelor.app.module.member.model.MemberCustomColumn;
import com.brarelor.app.module.member.model.MemberManualData;

import java.io.File;
import java.util.List;

public class MemberEditPresenter extends BasePresenter<MemberEditInterface> {

    /**
     * The view goes into the mView field inherited from BasePresenter, and every callback and
     * loading call below goes through it, so a non-null view must be supplied here before any
     * request method is used.
     */
    public MemberEditPresenter(MemberEditInterface view) {
        mView = view;
    }

    /**
     * 修改保存会员信息
     *
     * @param context
     * @param memberId
     * @param shopMemberId
     * @param name
     * @param birthday
     * @param phone
     * @param groupId
     * @param addr
     * @param gender
     * @param remark
     * @param headFile
     * @param infoList
     */
    public void submitMember(final Context context, final String memberId, final String shopMemberId, final String name,
                             final String birthday, final String phone, final String groupId, final String addr,
                             final String gender, final String remark, final File headFile, final List<CustomerInfo> infoList) {
        // showLoading runs on the caller's thread before the worker exists, and the finally block
        // below pairs it with hideLoading however the request ends, including exceptions that none
        // of the catch blocks handle.
        mView.showLoading();
        // Each call starts its own new thread, so two quick submissions run two requests in
        // parallel and their callbacks can reach the view in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This is the blocking network call. If it throws one of the three caught
                    // exceptions, no success callback is posted and the view only receives
                    // hideLoading; a BaseException's message is shown as a toast.
                    final String responese = HttpUtils.submitMember(context, memberId, shopMemberId, name,
                            birthday, phone, groupId, addr,
                            gender, remark, headFile, infoList, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // TextUtils.isEmpty treats null and "" alike, so a missing response
                            // skips every callback and the view only receives hideLoading.
                            if (!TextUtils.isEmpty(responese)) {
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                if (baseData != null) {
                                    // A status other than Config.succuess is dropped without any
                                    // message, so the user sees only the loading indicator
                                    // disappear.
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String data;
                                        if (baseData.getSecret() == 0) {
                                            // Whatever getData() holds after the first Gson pass
                                            // is turned back into JSON text here, so that the
                                            // second fromJson below can map it onto StatusData.
                                            data = new Gson().toJson(baseData.getData());
                                        } else {
                                            data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        StatusData statusData = new Gson().fromJson(data,StatusData.class);
                                        // Gson returns null for an empty string, so an empty
                                        // payload after decryption results in no onSubmitMember
                                        // call rather than a null argument.
                                        if (statusData != null) {
                                            // This Runnable is posted before the one from finally,
                                            // and both go to the same main-thread queue, so
                                            // onSubmitMember runs while the loading indicator is
                                            // still visible and hideLoading follows it.
                                            mView.onSubmitMember(statusData);
                                        }
                                    }
                                }
                            }
                        }
                    });
                } catch (final BaseException e) {
                    e.printStackTrace();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // BaseException is the only caught failure the user sees; its message
                            // is shown unchanged as a short toast, before hideLoading runs.
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (WrongPasswordException e) {
                    // WrongPasswordException and NewDeviceException are only printed to the log;
                    // the view gets no error callback, only hideLoading from finally.
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    //回到主线程请求回调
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
     * 手动添加会员信息
     *
     * @param context
     * @param name
     * @param birthday
     * @param phone
     * @param groupId
     * @param addr
     * @param gender
     * @param remark
     * @param headFile
     * @param isConfirm
     * @param infoList
     */
    public void submitManualMem(final Context context,final String name,
                                final String birthday, final String phone, final String groupId, final String addr,
                                final String gender, final String remark,final File headFile, final boolean isConfirm, List<CustomerInfo> infoList) {
        // Follows the same flow as submitMember, but without memberId or shopMemberId; the
        // isConfirm flag is passed on to HttpUtils.submitManualMember, and a success is delivered
        // as MemberManualData through onSubmitManualMember.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String responese = HttpUtils.submitManualMember(context,name,
                            birthday, phone ,groupId, addr,
                            gender, remark ,headFile, isConfirm,infoList,false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(responese)) {
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String data;
                                        if (baseData.getSecret() == 0) {
                                            data = new Gson().toJson(baseData.getData());
                                        } else {
                                            data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        MemberManualData manualData = new Gson().fromJson(data,MemberManualData.class);
                                        // As in submitMember, a null MemberManualData produces no
                                        // callback at all.
                                        if (manualData != null) {
                                            mView.onSubmitManualMember(manualData);
                                        }
                                    }
                                }
                            }
                        }
                    });
                } catch (final BaseException e) {
                    e.printStackTrace();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    //回到主线程请求回调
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
     * 获取会员自定义通栏
     *
     * @param context
     */
   public void getMemberCustomeColumn(final Context context) {
        // Unlike the two submit methods, this request shows no loading indicator and has no
        // finally block, so a failed or rejected call leaves the view with no signal of any kind.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String responese = HttpUtils.getMemberlCustomeColumn(context,false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(responese)) {
                                BaseData baseData = new Gson().fromJson(responese, BaseData.class);
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)){
                                        String data;
                                        if (baseData.getSecret() == 0) {
                                            data = new Gson().toJson(baseData.getData());
                                        } else {
                                            data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }
                                        MemberCustomColumn customColumn = new Gson().fromJson(data,MemberCustomColumn.class);
                                        // customColumn is not checked for null, so
                                        // onGetCustomerColumn must cope with a null argument when
                                        // the payload is empty.
                                        mView.onGetCustomerColumn(customColumn);
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // All three checked failures are only printed to the log.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
