/*
 * Runs an Alipay payment for one goods item. pay stores the goods and phone, makes a trade number
 * and calls reqPayInfo; on a worker thread, reqPayInfo asks the server for signed order info,
 * decodes it into WxAliData, and sends the sign string to mHandler as INVOKE_PAY. The handler
 * starts invokePay, whose worker thread runs the SDK PayTask and posts the raw result back as
 * SDK_PAY_FLAG. The handler then notifies the OnPayListener and, on success, starts the inherited
 * server-side result check. Some failure paths call the listener straight from a worker thread
 * instead.
 */
package com.brarelor.app.module.payment_3p3.aliPay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.payment_3p3.BasePayManager;
import com.brarelor.app.module.payment_3p3.OnPayListener;
import com.brarelor.app.module.payment_3p3.model.WxAliData;
import com.brarelor.app.module.tools.model.GoodsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AliPayImpl extends BasePayManager {

    /**
     * Message codes routed through mHandler's switch. Codes without a case fall to default and are
     * ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int REQ_PAY_INFO = 3;
    private static final int REQ_PAY_INFO_FAILED = 4;
    private static final int INVOKE_PAY = 5;
    private static final int PAY_FAILED = 6;
    private static final int PAY_SUCCESS = 7;
    private static final int PAY_CHECKING = 8;
    private static final int PAY_CHECK_SUCCESS = 9;
    private static final int PAY_CHECK_FAILED= 10;

    private String outTradeNo;

    /**
     * Copied from the goods bean on each request and sent to the server next to the generated
     * trade number.
     */
    public String shopOrderId = "";
    private GoodsBean goodsBean;
    private String phone;
    private Activity mActivity;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates AliPayImpl, and that thread must have a Looper. Every message is handled on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the SDK's raw result string. Only the status string decides
                    // the branch below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The listener hears of success through a queued PAY_SUCCESS message.
                        // checkPayResult then starts the server poll, whose outcome goes out as a
                        // PayEnvent on EventBus, not to onPayListener.
                        mHandler.sendEmptyMessage(PAY_SUCCESS);
                        checkPayResult(mActivity, outTradeNo);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            //need checking.

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            if (onPayListener != null) {
                                // Reported with an empty reason string rather than through
                                // onCanceled.
                                onPayListener.onFalid("");
                            }
                        }
                    }
                    break;
                }
                // Carries the account flag from check(View), which is consumed here without
                // action.
                case SDK_CHECK_FLAG: {
                    break;
                }
                case REQ_PAY_INFO_FAILED:
                    if (onPayListener != null) {
                        onPayListener.onFalid("");
                    }

                    break;
                case INVOKE_PAY:
                    // The sign string from the server is passed to the SDK unchanged.
                    final String payInfo = (String) msg.obj;
                    invokePay(payInfo);
                    break;
                case PAY_FAILED:
                    if (onPayListener != null) {
                        onPayListener.onFalid("");
                    }
                    break;
                case PAY_SUCCESS:
                    if (onPayListener != null) {
                        onPayListener.onSuccess();
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * The Activity is used for the HTTP calls and to build each PayTask.
     */
    public AliPayImpl(Activity mActivity) {
        super();
        this.mActivity = mActivity;
    }

    /**
     * 远程请求支付数据
     */
    public void reqPayInfo() {

        // Network work runs off the handler's thread. Results return as messages to mHandler or,
        // on some paths, as direct listener calls from this thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Paired with quit() and loop() at the end, so that loop() returns at once. The
                // early returns below skip that pair.
                Looper.prepare();
                // goodsBean must already be set by pay, or these calls throw NullPointerException.
                shopOrderId = goodsBean.getOrderId();
                String json = null;
                try {
                    json = HttpUtils.getAliPaySignInfo(mActivity, outTradeNo, goodsBean.getName(), goodsBean.getName(),
                            goodsBean.getPrice(), goodsBean.getId(), phone, shopOrderId, false);


                    Gson gson = new Gson();
                    BaseData baseData = gson.fromJson(json, BaseData.class);
                    if (baseData != null) {
                        if (baseData.getStatus().equals(Config.succuess)) {
                            String decJson;
                            // A secret of 0 means data is a JSON object to re-serialize. Otherwise
                            // it is a cipher string decrypted with the stored key.
                            if (baseData.getSecret() == 0) {
                                decJson = new Gson().toJson(baseData.getData());
                            } else {
                                decJson = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                            }
                            WxAliData wxAliData = gson.fromJson(decJson, WxAliData.class);
                            // State "1" with a non-empty sign string queues INVOKE_PAY. State "1"
                            // with an empty one returns with no callback. Any other state sends
                            // the server's info text to onFalid directly from this thread.
                            if ("1".equals(wxAliData.getState())) {
                                String signInfo = wxAliData.getPayInfo();
                                if (!"".equals(signInfo)) {
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = INVOKE_PAY;
                                    msg.obj = signInfo;
                                    msg.sendToTarget();
                                }
                                return;
                            } else {
                                if (onPayListener != null) {
                                    onPayListener.onFalid(wxAliData.getInfo());
                                }
                                return;
                            }
                        } else if ("unlogin".equals(baseData.getStatus())) {
                            // Clears the stored login state, then calls reqPayInfo again, which
                            // starts a fresh worker thread while this one returns.
                            repetLoginStatus();
                            reqPayInfo();
                            return;
                        } else {
                            // A non-success status other than "unlogin", and likewise a null parse
                            // result, both become REQ_PAY_INFO_FAILED. The handler reports that as
                            // onFalid with an empty reason.
                            mHandler.sendEmptyMessage(REQ_PAY_INFO_FAILED);
                        }
                    } else {
                        mHandler.sendEmptyMessage(REQ_PAY_INFO_FAILED);
                    }

                } catch (BaseException e) {
                    e.printStackTrace();
                    // Each of the three exceptions is logged and reported as the same
                    // REQ_PAY_INFO_FAILED failure.
                    mHandler.sendEmptyMessage(REQ_PAY_INFO_FAILED);
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(REQ_PAY_INFO_FAILED);
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(REQ_PAY_INFO_FAILED);
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        });
        thread.start();
    }

    /**
     * 获取影响唯一的外部订单号
     *
     * @return
     */
    public String getOutTradeNo() {
        // Joins a ten-digit month, day, hour, minute and second stamp with the decimal text of a
        // random int, which may start with a minus sign. It then keeps the first 15 characters, so
        // only the first few digits of the random part survive.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    /**
     * call alipay sdk check.
     */
    public void check(View v) {
        // Runs PayTask.checkAccountIfExist on a worker thread and posts the boolean result to
        // mHandler as SDK_CHECK_FLAG.
        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(mActivity);
                // 调用查询接口，获取查询结果
                boolean isExist = payTask.checkAccountIfExist();

                Message msg = new Message();
                msg.what = SDK_CHECK_FLAG;
                msg.obj = isExist;
                mHandler.sendMessage(msg);
            }
        };

        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();

    }

    @Override
    public void pay(GoodsBean goodsBean, String phone) {
        this.goodsBean = goodsBean;
        this.phone = phone;
        // Each call generates a new trade number, so a repeated pay is a separate order.
        // checkPayResult later polls with this same number.
        outTradeNo = getOutTradeNo();
        //获取信息并进行支付
        reqPayInfo();
    }

    /**
     * 获取订单信息，并进行支付
     *
     * @param goodsBean
     * @param onPayListener
     */
    @Override
    public void pay(GoodsBean goodsBean, OnPayListener onPayListener) {
        // Delegates with the phone kept from an earlier call. The phone is null if the phone
        // overload has never run.
        setOnPayListener(onPayListener);
        pay(goodsBean, this.phone);
    }


    public String getSignType() {
        // Returns a fixed sign-type fragment in the key="value" form of an order-info string.
        return "sign_type=\"RSA\"";
    }

    private void invokePay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mActivity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);
                // PayTask.pay blocks until the SDK flow ends, which is why it runs on its own
                // thread. The raw result returns to mHandler as SDK_PAY_FLAG.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 用户登录状态改变
     */
    private void repetLoginStatus() {

        // Marks the user as logged out in both SharePeferenceHelper and HttpUtils.hasLogin, and
        // blanks the stored shop name and id.
        SharePeferenceHelper.setLoginStatus(false);
        SharePeferenceHelper.setNowShopName("");
        SharePeferenceHelper.setNowShopId("");
        HttpUtils.hasLogin = false;
    }

}
