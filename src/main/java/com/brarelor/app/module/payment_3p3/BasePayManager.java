/*
 * Base for payment implementations. It holds the caller's OnPayListener and rounds or formats
 * amounts. When a payment reports back, checkPayResult starts a PayResultChecker for the trade
 * number and turns its verdict into a PayEnvent posted on the default EventBus.
 */
package com.brarelor.app.module.payment_3p3;

import android.content.Context;

import com.brarelor.app.module.payment_3p3.aliPay.AliPayImpl;
import com.brarelor.app.module.payment_3p3.wechatPay.WechatPayImpl;

import de.greenrobot.event.EventBus;

public abstract class BasePayManager implements IPay {

    protected final String FLAG_REPALCE_NOTIFY_URL = "notifyUrl";
    protected OnPayListener onPayListener;

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    public OnPayListener getOnPayListener() {
        return this.onPayListener;
    }

    /**
     * 修改金钱数据（如这里对精度不合适精度数据进行处理等）
     * @param oriPrice
     * @return
     */
    protected double modifyPrice(double oriPrice) {
        // Scales to cents, rounds half up and scales back. For example, 12.345 becomes 1234.5,
        // rounds to 1235 and returns 12.35.
        double tmp = Math.round(100*oriPrice)/100.0;
        return tmp;
    }

    /**
     * s为String类型
     */
    public String subZeroAndDot(String s){
        // Strips only when a dot sits after the first character, so "100" keeps its zeros and ".5"
        // is left alone. "12.50" becomes "12.5", and "3.00" becomes "3." and then "3".
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    public void checkPayResult(Context context, String outTradeNo) {
        PayResultChecker payResultChecker = new PayResultChecker(context, outTradeNo);
        payResultChecker.setOnCheckPayListener(new PayResultChecker.OnCheckPayListener() {
            @Override
            public void onPayChecking() {

            }

            @Override
            public void onPayCheckSuccess() {
                PayEnvent payEnvent = new PayEnvent();
                // The platform comes from the runtime subclass of this manager. The failure event
                // below sets no platform, so its field keeps the default 0.
                if (BasePayManager.this instanceof WechatPayImpl) {
                    payEnvent.platForm = PayEnvent.PLATFORM_WECHAT;
                } else if (BasePayManager.this instanceof AliPayImpl) {
                    payEnvent.platForm = PayEnvent.PLATFORM_ALI;
                } else {
                    payEnvent.platForm = PayEnvent.PLATFORM_UNKNOWN;
                }
                payEnvent.staus = PayEnvent.STATUS_SUCCESS;
                EventBus.getDefault().post(payEnvent);
            }

            @Override
            public void onPayCheckFailed() {
                PayEnvent payEnvent = new PayEnvent();
                payEnvent.staus = PayEnvent.STATUS_FALIED;
                EventBus.getDefault().post(payEnvent);
            }
        });
        // Returns at once, because the checker polls on worker threads and the callbacks and
        // EventBus posts arrive there. The exception is an empty trade number, which fails
        // synchronously.
        payResultChecker.checkPayResult();
    }

}
