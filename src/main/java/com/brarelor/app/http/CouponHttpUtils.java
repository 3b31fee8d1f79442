/*
 * Wraps four coupon requests, each posting a form map to a path under the stored base URL and
 * returning the raw response text. Every method parses the reply into BaseData with Gson only to
 * inspect its status: success sets the shared static hasLogin flag true, while an expired session
 * clears it, logs in again with the stored user name and password, and repeats the same call once.
 * Callers pass isRepeat as false; the retried call passes true so the re-login path is skipped the
 * second time. Any other status leaves hasLogin unchanged and the response is returned as
 * received.
 */
package com.brarelor.app.http;

import android.content.Context;

import com.google.gson.Gson;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.module.main.model.BaseData;

import java.util.HashMap;

/**
 * 代金券接口
 */

public class CouponHttpUtils extends HttpUtils {

    /**
     * 获取代金券详情
     */
    public static String getCouponDetail(Context context,String couponCode,boolean isRepeat) throws
            BaseException, WrongPasswordException, NewDeviceException {
        // The base URL is read on every call, so a change to the stored value applies to the next
        // request.
        String url = SharePeferenceHelper.getBaseUrl() + "/coupon/couponDetail";
        HashMap<String, String> params = new HashMap<>();
        // String concatenation turns a null code into the text "null" instead of a null map value.
        params.put("code", ""+couponCode);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else if (isSessionOutLogin(baseData) && !isRepeat) {
            hasLogin = false;
            // 重新登录
            if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                // The retry's reply replaces the expired-session reply; if login returns false,
                // the expired-session reply itself is returned.
                responseStr=getCouponDetail(context, couponCode,true);
            }
        }
        return responseStr;
    }

    /**
     * 获取客户 代金券信息列表
     */
    public static String getMemberCoupons(Context context,String member,int pageNo,int pageSize,boolean isRepeat) throws
            BaseException, WrongPasswordException, NewDeviceException {
        String url = SharePeferenceHelper.getBaseUrl() + "/coupon/memberCoupons";
        HashMap<String, String> params = new HashMap<>();
        params.put("member", ""+member);
        // Paging values become decimal text, e.g. pageNo 2 and pageSize 20 are sent as "2" and
        // "20".
        params.put("pageNo", ""+pageNo);
        params.put("pageSize", ""+pageSize);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else if (isSessionOutLogin(baseData) && !isRepeat) {
            hasLogin = false;
            // 重新登录
            if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                responseStr=getMemberCoupons(context, member,pageNo,pageSize,true);
            }
        }
        return responseStr;
    }

    /**
     * 代金券获取,核销
     */
    public static String redeemCoupon(Context context,String code,String member,String selectedShopId,boolean isRepeat) throws
            BaseException, WrongPasswordException, NewDeviceException {
        String url = SharePeferenceHelper.getBaseUrl() + "/coupon/redeem";
        HashMap<String, String> params = new HashMap<>();
        // Unlike the other requests, these values are put in unchanged, so a null argument stays
        // null in the map.
        params.put("member", member);
        params.put("couponId", code);
        params.put("shopId", selectedShopId);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else if (isSessionOutLogin(baseData) && !isRepeat) {
            hasLogin = false;
            // 重新登录
            if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                responseStr=redeemCoupon(context, code,member,selectedShopId,true);
            }
        }
        return responseStr;
    }

    /**
     * 获取核销记录
     */
    public static String getRedeemRecords(Context context,int pageNo,int pageSize,boolean isRepeat) throws
            BaseException, WrongPasswordException, NewDeviceException {
        String url = SharePeferenceHelper.getBaseUrl() + "/coupon/redeemRecords";
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", ""+pageNo);
        params.put("pageSize", ""+pageSize);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else if (isSessionOutLogin(baseData) && !isRepeat) {
            hasLogin = false;
            // 重新登录
            if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                responseStr=getRedeemRecords(context,pageNo,pageSize,true);
            }
        }
        return responseStr;
    }

}
