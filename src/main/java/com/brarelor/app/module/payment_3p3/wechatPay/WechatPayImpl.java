/*
 * Runs a WeChat in-app payment. A singleton holds the WeChat SDK handle and turns the goods price
 * into an integer amount in hundredths. A background thread then asks the backend for signed
 * prepay data and sends a PayReq to the WeChat app. pay must run first: it resets the per-order
 * fields, checks that WeChat is installed and computes totalFee before reqPayInfo reads them.
 * Failures go to the inherited onPayListener. The worker thread writes outTradeNo, nonceStr and
 * shopOrderId, and checkPayResult later reads outTradeNo.
 */
package com.brarelor.app.module.payment_3p3.wechatPay;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brarelor.app.MyApplication;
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

public class WechatPayImpl extends BasePayManager {
    /**
     * Created on the first getInstance call, so the context passed then is kept for the instance's
     * lifetime.
     */
    private static WechatPayImpl mWechatPayImpl;

    /**
     * The same app id creates the SDK handle, registers the app before sending, and goes to the
     * backend signing request.
     */
    public static final String FLAG_REPLACE_APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI wxapi;
    /**
     * Amount in hundredths of the price unit, as a decimal string; null after initData until a
     * non-empty price is parsed.
     */
    private String totalFee = "";
    public String outTradeNo;// 订单号（商户自定义订单号）
    public String nonceStr;// 随机串
    public String shopOrderId = "";//自己的订单id

    private GoodsBean goodsBean;
    private String phone;

    private Context context;
    private WechatPayImpl(Context ctx) {
        this.context = ctx;
        wxapi = WXAPIFactory.createWXAPI(MyApplication.getApplication(), FLAG_REPLACE_APP_ID);
    }

    /**
     * Only the first call uses ctx; later calls return the existing instance unchanged.
     */
    public static WechatPayImpl getInstance(Context ctx) {
        if(mWechatPayImpl == null) {
            mWechatPayImpl = new WechatPayImpl(ctx);
        }
        return mWechatPayImpl;
    }
    @Override
    public void pay(GoodsBean bean, String phone) {
        // Clears the previous order's fields first, so a missing price leaves totalFee null rather
        // than reusing the last amount.
        initData();
        // Returns before storing the bean or phone, so no backend request is made.
        if(!wxapi.isWXAppInstalled()) {
            if (onPayListener != null)
                onPayListener.toastMessage("抱歉，请先安装微信");
            return;
        }
        this.goodsBean = bean;
        this.phone = phone;
        if(goodsBean.getPrice() != null && !goodsBean.getPrice().equals("")) {
            // Example: "12.5" splits to ["12","5"], giving 1200 + 5*10 = 1250; "12.05" gives 1200
            // + 5 = 1205; a fraction of three or more digits such as "12.345" is ignored, giving
            // 1200.
            String[] price = goodsBean.getPrice().split("\\.");
            int tempPrice = Integer.parseInt(price[0]) * 100;
            if(price.length > 1 && price[1] != null && price[1].length() == 1) {
                tempPrice += Integer.parseInt(price[1])*10;
            } else if(price.length > 1 && price[1] != null && price[1].length() == 2) {
                tempPrice += Integer.parseInt(price[1]);
            }
            totalFee = String.valueOf(tempPrice);
        }
        reqPayInfo();
    }
    @Override
    public void pay(GoodsBean bean,OnPayListener payListener) {
        setOnPayListener(payListener);
        // Reuses the phone stored by an earlier pay(bean, phone) call, or null if there was none.
        pay(bean,phone);
    }
    private void initData() {
        outTradeNo = null;
        nonceStr = null;
        totalFee = null;
        goodsBean = null;
        // Recreates the SDK handle only when it is missing.
        if(wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(MyApplication.getApplication(), FLAG_REPLACE_APP_ID);
        }
    }
    //请求服务器获取微信预支付订单
    public void reqPayInfo() {
        // Copies the fields into finals so the thread uses this call's values even if pay runs
        // again before it starts.
        final GoodsBean bean = goodsBean;
        final String fee = totalFee;
        final String payPhone = phone;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                String tradeNo = WechatPayUtils.getOutTradeNo();
                String nonce = WechatPayUtils.genNonceStr();
                // Written on the worker thread; checkPayResult sends this order number.
                outTradeNo = tradeNo;
                nonceStr = nonce;
                String orderId = bean.getOrderId();
                shopOrderId = orderId;

                try {
                    // Both the name and the goods id come from the snapshot bean, along with the
                    // locally generated nonce and order number, the fee and the phone.
                    String wxPaySignInfo = HttpUtils.getWxPaySignInfo(context, FLAG_REPLACE_APP_ID
                            , nonce, bean.getName(), bean.getName()
                            ,tradeNo,bean.getId(),fee,payPhone,orderId,false);

                    BaseData baseData = new Gson().fromJson(wxPaySignInfo,BaseData.class);
                    if(null != baseData) {
                        if (baseData.getStatus().equals(Config.succuess)) {
                            String infoJson = "";
                            // When secret is 0 the data is a plain object and is re-serialized to
                            // JSON. Otherwise its string form is decrypted with the stored secret
                            // key.
                            if(baseData.getSecret() == 0) {
                                infoJson = new Gson().toJson(baseData.getData());
                            } else {
                                infoJson = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                            }
                            WxAliData wxAliData = new Gson().fromJson(infoJson, WxAliData.class);
                            // State "1" means the backend returned prepay data, which is copied
                            // field by field into the WeChat request.
                            if("1".equals(wxAliData.getState())) {
                                PayReq req = new PayReq();
                                req.appId = wxAliData.getAppId();
                                req.partnerId = wxAliData.getPartnerId();
                                req.prepayId = wxAliData.getPrepayId();
                                req.nonceStr = wxAliData.getNonceStr();
                                req.timeStamp = wxAliData.getTimeStamp();
                                req.packageValue = wxAliData.getPackageValue();
                                req.sign = wxAliData.getSign();
                                req.extData = "app data";

                                wxapi.registerApp(FLAG_REPLACE_APP_ID);
                                wxapi.sendReq(req);
                                // Returning here skips the generic failure report at the end of
                                // run.
                                return;
                            } else {
                                onPayListener.onFalid(wxAliData.getInfo());
                                return;
                            }
                        } else if ("unlogin".equals(baseData.getStatus())){
                            // Clears the local login state and then calls reqPayInfo again, which
                            // starts a new thread from the current fields.
                            repetLoginStatus();
                            reqPayInfo();
                            return;
                        } else {
                            onPayListener.onFalid("");
                            return;
                        }
                    } else {
                        onPayListener.onFalid("");
                        return;
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                }

                // Reached only after one of the caught exceptions, because every other branch
                // returns first.
                onPayListener.onFalid("");
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    /**
     * Uses the order number from the most recent request; it is null until a worker thread has set
     * it.
     */
    public void checkPayResult() {
        super.checkPayResult(context, outTradeNo);
    }

    /**
     * Returns the WeChat app id constant.
     */
    public String getApiKey() {
        return FLAG_REPLACE_APP_ID;
    }

    /**
     * 重登
     */
    private void repetLoginStatus() {
        // Resets the stored login flag, the current shop name and id, and the in-memory login flag
        // used by HttpUtils.
        SharePeferenceHelper.setLoginStatus(false);
        SharePeferenceHelper.setNowShopName("");
        SharePeferenceHelper.setNowShopId("");
        HttpUtils.hasLogin = false;
    }
}
