/*
 * Fetches recharge data from the server: SMS and phone account info, SMS and phone goods lists,
 * and paged SMS and phone recharge records. Each call POSTs to the stored base URL plus one
 * HttpConstanst path and returns the raw JSON string. It parses that string into BaseData only to
 * check status. On success it sets the inherited static hasLogin to true. On a session-expired
 * reply to a first attempt, it clears hasLogin, logs in again with the stored username and
 * password, and, if that works, calls itself once with the retry flag set.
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
 * Adds static recharge calls on top of HttpUtils, and uses its post, login, isResponseSuccess,
 * isSessionOutLogin and hasLogin.
 */
public class RechargeHttpUtils extends HttpUtils {

    /**
     * Callers pass false; only the method itself passes true when retrying. So one call makes at
     * most two requests and one login.
     */
    public static String getMerchantSmsInfo(Context context, boolean isRepeatedRequest) throws BaseException,
            WrongPasswordException, NewDeviceException {
        // The base is read on every call, so a base changed in preferences applies to the next
        // request.
        String url = SharePeferenceHelper.getBaseUrl() + HttpConstanst.GETMERCHANTSMSINFO;
        String response = post(context, url);
        // BaseData is used only to read the status; the caller gets the raw string and parses it.
        BaseData baseData = new Gson().fromJson(response, BaseData.class);
        if (isResponseSuccess(baseData)) {//session没有过期
            // hasLogin is static, so every request method and caller sees the same value.
            hasLogin = true;
        } else {//session 过期
            // Any failure other than session expiry is returned unchanged, with no retry.
            if (isSessionOutLogin(baseData)) {
                // On the retry the flag is true, so a second expiry returns the expired response
                // rather than recursing again.
                if(!isRepeatedRequest) {
                    // Cleared before logging in, and left false if the login fails.
                    hasLogin = false;
                    // The declared exceptions are not caught here, so any raised while posting or
                    // logging in reaches the caller.
                    if(login(context,SharePeferenceHelper.getUserName(),SharePeferenceHelper.getPassword())) {
                        response = getMerchantSmsInfo(context, true);
                        return response;
                    }
                }
            }
        }
        // Reached on success, on a non-session error, on a second expiry, or when login returns
        // false.
        return response;
    }

    /**
     * Same flow as getMerchantSmsInfo, posting to GET_RECHARGE_CALL_INFO.
     */
    public static String getMerchantCallInfo(Context context, boolean isRepeatedRequest) throws BaseException,
            WrongPasswordException, NewDeviceException {

        String url = SharePeferenceHelper.getBaseUrl() + HttpConstanst.GET_RECHARGE_CALL_INFO;
        String response = post(context, url);
        BaseData baseData = new Gson().fromJson(response, BaseData.class);
        if (isResponseSuccess(baseData)) {//session没有过期
            hasLogin = true;
        } else {//session 过期
            if (isSessionOutLogin(baseData)) {
                if (!isRepeatedRequest) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                        response = getMerchantCallInfo(context, true);
                        return response;
                    }
                }
            }
        }
        return response;


    }

    /**
     * Same retry flow, for the SMS goods path GETRECHARGEGOODS.
     */
    public static String getMsgGoods(Context context, boolean isRepeatedRequest) throws BaseException,
            WrongPasswordException, NewDeviceException {

        String url = SharePeferenceHelper.getBaseUrl() + HttpConstanst.GETRECHARGEGOODS;
        String response = post(context, url);
        BaseData baseData = new Gson().fromJson(response, BaseData.class);
        if (isResponseSuccess(baseData)) {//session没有过期
            hasLogin = true;
        } else {//session 过期
            if (isSessionOutLogin(baseData)) {
                if (!isRepeatedRequest) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                        response = getMsgGoods(context, true);
                        return response;
                    }
                }
            }
        }
        return response;
    }

    /**
     * Same retry flow, for GET_CALL_GOODS.
     */
    public static String getCallGoods(Context context, boolean isRepeatedRequest) throws BaseException,
            WrongPasswordException, NewDeviceException {

        String url = SharePeferenceHelper.getBaseUrl() + HttpConstanst.GET_CALL_GOODS;
        String response = post(context, url);
        BaseData baseData = new Gson().fromJson(response, BaseData.class);
        if (isResponseSuccess(baseData)) {//session没有过期
            hasLogin = true;
        } else {//session 过期
            if (isSessionOutLogin(baseData)) {
                if (!isRepeatedRequest) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                        response = getCallGoods(context, true);
                        return response;
                    }
                }
            }
        }
        return response;
    }

    /**
     * Sends pageNo and pageSize as form strings: page 2 with 20 rows goes out as pageNo="2",
     * pageSize="20". The retry sends the same page again.
     */
    public static String getCallRechargeRecords(Context context, int pageNo, final int pageSize, boolean isRepeatRequest) throws BaseException,
            WrongPasswordException, NewDeviceException {
        String url = SharePeferenceHelper.getBaseUrl() + HttpConstanst.GET_CALL_RECHARGE_RECORDS;
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);
        // Uses the post overload that takes parameters, unlike the four calls above.
        String response = post(context, url, map);
        BaseData baseData = new Gson().fromJson(response, BaseData.class);
        if (isResponseSuccess(baseData)) {//session没有过期
            hasLogin = true;
        } else {//session 过期
            if (isSessionOutLogin(baseData)) {
                if (!isRepeatRequest) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                        response = getCallRechargeRecords(context, pageNo, pageSize, true);
                        return response;
                    }
                }
            }
        }
        return response;

    }

    /**
     * Same as getCallRechargeRecords, but for GET_SMS_RECHARGE_RECORDS.
     */
    public static String getSmsRechargeRecords(Context context, int pageNo, final int pageSize, boolean isRepeatRequest) throws BaseException,
            WrongPasswordException, NewDeviceException {
        String url = SharePeferenceHelper.getBaseUrl() + HttpConstanst.GET_SMS_RECHARGE_RECORDS;
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);
        String response = post(context, url, map);
        BaseData baseData = new Gson().fromJson(response, BaseData.class);
        if (isResponseSuccess(baseData)) {//session没有过期
            hasLogin = true;
        } else {//session 过期
            if (isSessionOutLogin(baseData)) {
                if (!isRepeatRequest) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                        response = getSmsRechargeRecords(context, pageNo, pageSize, true);
                        return response;
                    }
                }
            }
        }
        return response;
    }


}
