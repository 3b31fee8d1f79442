/*
 * Fetches coupon details, a member's redeemable coupons and redemption records, and redeems a
 * coupon, reporting each result to a CouonRedeemInterface view. Each public method shows the
 * loading indicator and starts a new thread that makes a blocking CouponHttpUtils call. It then
 * posts the parsing and the view callback to the UI thread of the context, which must be an
 * Activity because it is cast for runOnUiThread. Responses are read as BaseData, whose data is
 * either plain JSON or an encrypted string decrypted with the key held by SharePeferenceHelper,
 * and the resulting JSON is parsed into the model for that call. A finally block posts hideLoading
 * whether the request returns or throws.
 */
package com.brarelor.app.module.coupon.presenter;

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
import com.brarelor.app.http.CouponHttpUtils;
import com.brarelor.app.module.coupon.Interface.CouonRedeemInterface;
import com.brarelor.app.module.coupon.model.CouponData;
import com.brarelor.app.module.coupon.model.MemberCouponData;
import com.brarelor.app.module.coupon.model.RedeemRecordData;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;

/**
 * The view passed to the constructor is kept in the inherited mView and receives every callback;
 * overlapping calls each run on their own thread and report independently.
 */
public class CouponRedeemPresenter extends BasePresenter<CouonRedeemInterface> {
    public CouponRedeemPresenter(CouonRedeemInterface couponRedeemInterface) {
        this.mView = couponRedeemInterface;
    }

    /**
     * 根据优惠码获取优惠详情
     *
     * @param ctx        当前上下文
     * @param couponCode 优惠码
     */
    public void getCouponDetail(final Context ctx, final String couponCode) {
        // Runs on the caller's thread before the worker starts, so the indicator shows at once;
        // its matching hideLoading is posted from the finally block.
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking request made off the UI thread; the result is held in a final local
                    // so the Runnable posted below can read it.
                    final String responese = CouponHttpUtils.getCouponDetail(ctx, couponCode, false);
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty or null response skips parsing, and the view gets no detail
                            // callback; only the loading indicator is hidden.
                            if (TextUtils.isEmpty(responese)) {
                                mView.hideLoading();
                                return;
                            }
                            BaseData baseData = new Gson()
                                    .fromJson(responese, BaseData.class);
                            // Unlike the other requests in this class, the status is not compared
                            // with Config.succuess here, so any parsed BaseData goes on to
                            // decoding.
                            if (baseData != null) {
                                String secretData;
                                // Secret 0 means Gson parsed data as a generic object, so it is
                                // written back to a JSON string; any other value means data holds
                                // ciphertext, whose string form is decrypted with the stored key.
                                if (baseData.getSecret() == 0) {
                                    secretData = new Gson().toJson(baseData.getData());
                                } else {
                                    secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                }
                                // Both branches leave a JSON string, so one fromJson call serves
                                // either path.
                                CouponData couponData = new Gson().fromJson(secretData, CouponData.class);
                                mView.onGetCouponDetail(couponData);
                            }

                        }
                    });
                } catch (BaseException e1) {
                    // Failures are only printed; the view gets no error callback, and the finally
                    // block still clears the loading state.
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When the request succeeds, this is posted after the result Runnable,
                            // so the UI thread runs the view callback first.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取会员可兑换优惠
     *
     * @param context    当前上下文
     * @param memberCode 会员卡号
     * @param pageNo     当前页码
     * @param pageSize   一页的数量
     */
    public void getMemberCoupons(Context context, final String memberCode, final int pageNo, final int pageSize) {
        mView.showLoading();
        // Copied into a final local so the anonymous Runnables can capture the context.
        final Context context1 = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // pageNo and pageSize are passed to the request as given; no range check is
                    // made here.
                    final String response = CouponHttpUtils.getMemberCoupons(context1, memberCode, pageNo, pageSize, false);
                    ((Activity) context1).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                // Only a response whose status equals Config.succuess is decoded;
                                // any other status leaves the view with no callback apart from
                                // hideLoading.
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData;
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        // With secret set, data holds the encrypted payload, and
                                        // its string form is the ciphertext passed to AESManager.
                                        String secretData2 = baseData.getData().toString();
                                        secretData = AESManager.decrypt(secretData2, SharePeferenceHelper.getSecretKey());
                                    }
                                    MemberCouponData couponData = new Gson().fromJson(secretData, MemberCouponData.class);
                                    mView.onGetMemberCoupons(couponData);
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // Each of the three caught types is only printed; any other exception thrown
                    // on this worker leaves run() after the finally block has posted hideLoading.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context1).runOnUiThread(new Runnable() {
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
     * 兑换优惠
     *
     * @param context    当前上下文
     * @param couponId   优惠id
     * @param memberCode 会员卡号
     * @param deptId     选择的门店的id
     */
    public void redeemCoupon(Context context, final String couponId, final String memberCode, final String deptId) {
        // Same show, fetch, decode and hide sequence as the other requests, carrying the coupon,
        // member and store to redeem against.
        mView.showLoading();
        final Context context1 = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = CouponHttpUtils.redeemCoupon(context1, couponId, memberCode, deptId, false);
                    ((Activity) context1).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData;
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        String secretData2 = baseData.getData().toString();
                                        secretData = AESManager.decrypt(secretData2, SharePeferenceHelper.getSecretKey());
                                    }
                                    // The redemption outcome is parsed as StatusData and handed to
                                    // the view without being examined; whether the redemption
                                    // succeeded is for the view to read from it.
                                    StatusData statusData = new Gson().fromJson(secretData, StatusData.class);
                                    mView.onRedeemCoupon(statusData);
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
                    ((Activity) context1).runOnUiThread(new Runnable() {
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
     * 获取兑换优惠的记录
     *
     * @param context  当前上下文
     * @param pageNo   当前页码
     * @param pageSize 一页的数量
     */
    public void getRedeemRecords(Context context, int pageNo, int pageSize) {
        mView.showLoading();
        final Context context1 = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // pageNo and pageSize are not declared final but are never reassigned, so the
                    // inner class may capture them as effectively final, which needs Java 8 or
                    // later.
                    final String response = CouponHttpUtils.getRedeemRecords(context1, pageNo, pageSize, false);
                    ((Activity) context1).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                BaseData baseData = new Gson().fromJson(response, BaseData.class);
                                if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                                    String secretData;
                                    if (baseData.getSecret() == 0) {
                                        secretData = new Gson().toJson(baseData.getData());
                                    } else {
                                        String secretData2 = baseData.getData().toString();
                                        secretData = AESManager.decrypt(secretData2, SharePeferenceHelper.getSecretKey());
                                    }
                                    // Records are parsed as RedeemRecordData and passed on whole;
                                    // the requested page number is not attached to the result.
                                    RedeemRecordData redeemRecordData = new Gson().fromJson(secretData, RedeemRecordData.class);
                                    mView.onGetRedeemRecords(redeemRecordData);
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
                    ((Activity) context1).runOnUiThread(new Runnable() {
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
