/*
 * Wraps member SMS and market-task endpoints as static calls. Each call posts form parameters to a
 * path under the stored base URL and returns the raw response text. Every method follows one
 * pattern: post, parse the reply into BaseData with Gson, and record success in the inherited
 * static hasLogin flag. When the reply reports an expired session, the method logs in again with
 * the saved user name and password and repeats itself exactly once. The isRepeat argument carries
 * that one-retry limit and outside callers pass false; callers decode the returned payload
 * themselves.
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
 * Declares no fields of its own. hasLogin, post, login and the two response checks all come from
 * HttpUtils, and hasLogin must be static because static methods here assign it unqualified, so
 * every call reads and writes the same flag.
 */
public class SmsHttpUtils extends HttpUtils {


    /**
     * 查询门店自动营销短信配置
     */
    public static String getMerchantSmsInfo(Context context, boolean isRepeat) throws
            BaseException, WrongPasswordException, NewDeviceException {
        // The path is appended to whatever base URL SharePeferenceHelper holds at call time, so
        // changing the stored base URL redirects every later call without touching this class.
        String url = SharePeferenceHelper.getBaseUrl() + "/membersms/getMerchantSmsInfo";
        // This endpoint takes no form parameters, so the parameterless post overload is used.
        String responseStr = post(context, url);
        // The reply is parsed only to read the status checked below. The payload itself is left to
        // the caller, which receives responseStr unchanged.
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        // A successful reply shows the session is live, so the shared hasLogin flag is set true
        // here as a side effect of any ordinary request.
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else {
            // Failures other than an expired session skip the retry, and the error reply is
            // returned as it is for the caller to handle.
            if (isSessionOutLogin(baseData)) {
                // isRepeat is true only inside the recursive call, which bounds each outer call to
                // at most two posts and one login. If the repeated post also reports an expired
                // session, that reply is returned without another login.
                if (!isRepeat) {
                    // Cleared before the login attempt. If login returns false, nothing in this
                    // method sets the flag back, so the caller gets the expired-session reply with
                    // hasLogin false.
                    hasLogin = false;
                    // Credentials are read from SharePeferenceHelper at retry time, so the login
                    // uses whatever user name and password were saved most recently. The declared
                    // checked exceptions are not caught anywhere in this class and reach the
                    // caller unchanged.
                    if (login(context, SharePeferenceHelper.getUserName(),
                            SharePeferenceHelper.getPassword())) {
                        // The recursive call replaces responseStr, so the caller sees the second
                        // reply rather than the expired-session one.
                        responseStr = getMerchantSmsInfo(context, true);
                    }
                }
            }
        }
        // Example: the session has expired, login succeeds and the retry succeeds. That makes two
        // posts and leaves hasLogin true, and the retry's reply is returned.
        return responseStr;
    }

    /**
     * 判断是否存在生日短信
     */
    public static String getIsExistBirSms(Context context, boolean isRepeat) throws BaseException,
            WrongPasswordException, NewDeviceException {
        // Same one-retry flow as getMerchantSmsInfo against the birthday-SMS existence check, also
        // posted with no parameters.
        String url = SharePeferenceHelper.getBaseUrl() + "/membersms/exitBirthday";
        String responseStr = post(context, url);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else {
            if (isSessionOutLogin(baseData)) {
                if (!isRepeat) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(),
                            SharePeferenceHelper.getPassword())) {
                        // The retry passes the same context with isRepeat true, so this branch
                        // cannot be reached a second time from inside the retry.
                        responseStr = getIsExistBirSms(context, true);
                    }
                }
            }
        }
        return responseStr;
    }

    /**
     * 获取营销活动短信列表
     */
    public static String getSMSActivities(Context context, int pageNo, int pageSize,
                                          boolean isRepeat) throws BaseException,
            WrongPasswordException, NewDeviceException {
        String url = SharePeferenceHelper.getBaseUrl() + "/membersms/getSmsActiveList";
        HashMap<String, String> params = new HashMap<>();
        // Page number and size are sent as decimal strings with no range check: pageNo 2 and
        // pageSize 20 become "2" and "20". Nothing here rejects zero or negative values.
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else {
            if (isSessionOutLogin(baseData)) {
                if (!isRepeat) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(),
                            SharePeferenceHelper.getPassword())) {
                        // The retry repeats the same page arguments, so the second reply covers
                        // the same page the caller asked for.
                        responseStr = getSMSActivities(context, pageNo, pageSize, true);
                    }
                }
            }
        }
        return responseStr;
    }

    /**
     * 删除短信的推广消息
     */
    public static String delSmsActivity(Context context, String configId, boolean isRepeat) throws BaseException,
            NewDeviceException, WrongPasswordException {
        String url = SharePeferenceHelper.getBaseUrl() + "/membersms/delSms";
        HashMap<String, String> params = new HashMap<>();
        // The identifier arrives as configId but is posted under the key activeId, which all
        // /membersms paths here use.
        params.put("activeId", configId);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else {
            if (isSessionOutLogin(baseData)) {
                if (!isRepeat) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(),
                            SharePeferenceHelper.getPassword())) {
                        // The request is sent again only when the first reply reported an expired
                        // session. Any other failure is returned without a second post.
                        responseStr = delSmsActivity(context, configId, true);
                    }
                }
            }
        }
        return responseStr;
    }

    /**
     * 禁用短信的推广消息
     */
    public static String disableSmsActivity(Context context, String configId, boolean isRepeat) throws BaseException,
            NewDeviceException, WrongPasswordException {
        // Same shape as delSmsActivity: a single activeId parameter and the same single session
        // retry, against the disable path.
        String url = SharePeferenceHelper.getBaseUrl() + "/membersms/disableActive";
        HashMap<String, String> params = new HashMap<>();
        params.put("activeId", configId);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else {
            if (isSessionOutLogin(baseData)) {
                if (!isRepeat) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(),
                            SharePeferenceHelper.getPassword())) {
                        responseStr = disableSmsActivity(context, configId, true);
                    }
                }
            }
        }
        return responseStr;
    }

    /**
     * 获取群发短信详情
     */
    public static String getGroupSmsDetail(Context context, String activeId, boolean isRepeat)
            throws BaseException, WrongPasswordException, NewDeviceException {

        String url = SharePeferenceHelper.getBaseUrl() + "/membersms/getGroupSendDetail";
        HashMap<String, String> params = new HashMap<>();
        // The detail request carries only the activity id. The detail payload stays inside the
        // returned string for the caller to decode.
        params.put("activeId", activeId);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else {
            if (isSessionOutLogin(baseData)) {
                if (!isRepeat) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(),
                            SharePeferenceHelper.getPassword())) {
                        responseStr = getGroupSmsDetail(context, activeId, true);
                    }
                }
            }
        }
        return responseStr;
    }

    /**
     * 提交群发短信
     */
    public static String submitGroupSms(Context context, String activeId, String name, String time,
                                        String content, String isAllShop, String shopList, String tagList, String visitCountType,
                                        String startCount, String endCount, String regStartTime, String regEndTime,
                                        String visitStartTime, String visitEndTime, boolean isRepeat)
            throws BaseException, WrongPasswordException, NewDeviceException {

        String url = SharePeferenceHelper.getBaseUrl() + "/membersms/submitGroupSend";
        HashMap<String, String> params = new HashMap<>();
        if (activeId == null || activeId.equals("")) {
            params.put("activeId", activeId);
        }
        // Several arguments go out under server field names that differ from the parameter names.
        // time is sent as sendTime and isAllShop as isAllShops. shopList is sent as deptIdList,
        // and the registration and last-visit bounds as registerTimeStart/End and
        // lastVisitTimeStart/End.
        params.put("name", name);
        params.put("sendTime", time);
        params.put("isAllShops", isAllShop);
        params.put("deptIdList", shopList);
        params.put("tagList", tagList);
        params.put("visitCountType", visitCountType);
        params.put("startCount", startCount);
        params.put("endCount", endCount);
        params.put("content", content);
        params.put("activeId", activeId);
        params.put("registerTimeStart", regStartTime);
        params.put("registerTimeEnd", regEndTime);
        params.put("lastVisitTimeStart", visitStartTime);
        params.put("lastVisitTimeEnd", visitEndTime);
        // Every value is passed through as the caller's string, unformatted and unvalidated.
        // Counts, flags and time bounds must already be in the form the endpoint expects.
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else {
            if (isSessionOutLogin(baseData)) {
                if (!isRepeat) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(),
                            SharePeferenceHelper.getPassword())) {
                        // The retry passes every argument back unchanged with isRepeat true, so
                        // the rebuilt map matches the first attempt field for field.
                        responseStr = submitGroupSms(context, activeId, name, time, content,
                                isAllShop, shopList, tagList, visitCountType, startCount,
                                endCount, regStartTime, regEndTime, visitStartTime, visitEndTime, true);
                    }
                }
            }
        }
        return responseStr;
    }

    /**
     * 获取回访短信详情
     */
    public static String getVisitSmsDetail(Context context, String activeId, boolean isRepeat)
            throws BaseException, WrongPasswordException, NewDeviceException {

        String url = SharePeferenceHelper.getBaseUrl() + "/membersms/getVisitSendDetail";
        HashMap<String, String> params = new HashMap<>();
        params.put("activeId", activeId);
        // Same single-id detail request as getGroupSmsDetail, aimed at the visit-send path.
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else {
            if (isSessionOutLogin(baseData)) {
                if (!isRepeat) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(),
                            SharePeferenceHelper.getPassword())) {
                        responseStr = getVisitSmsDetail(context, activeId, true);
                    }
                }
            }
        }
        return responseStr;
    }

    /**
     * 提交回访短信
     */
    public static String submitVisitSms(Context context, String activeId, String name, String content,
                                        String isAllShop, String shopList, String tagList, String visitCountType,
                                        String startCount, String endCount, String countLimitType, boolean isRepeat)
            throws BaseException, WrongPasswordException, NewDeviceException {

        String url = SharePeferenceHelper.getBaseUrl() + "/membersms/submitVisitSend";
        HashMap<String, String> params = new HashMap<>();
        if (activeId == null || activeId.equals("")) {
            params.put("activeId", activeId);
        }
        params.put("name", name);
        // Unlike the group send, no send time or registration and visit date bounds are posted.
        // countLimitType is the extra field this request adds.
        params.put("isAllShops", isAllShop);
        params.put("deptIdList", shopList);
        params.put("tagList", tagList);
        params.put("visitCountType", visitCountType);
        params.put("startCount", startCount);
        params.put("endCount", endCount);
        params.put("content", content);
        params.put("activeId", activeId);
        params.put("countLimitType", countLimitType);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else {
            if (isSessionOutLogin(baseData)) {
                if (!isRepeat) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(),
                            SharePeferenceHelper.getPassword())) {
                        // All eleven request arguments are forwarded unchanged to the retry, with
                        // isRepeat set true.
                        responseStr = submitVisitSms(context, activeId, name, content, isAllShop,
                                shopList, tagList, visitCountType, startCount, endCount, countLimitType, true);
                    }
                }
            }
        }
        return responseStr;
    }

    /**
     * 获取生日短信详情
     */
    public static String getBirthdaySmsDetail(Context context, String activeId, boolean isRepeat)
            throws BaseException, WrongPasswordException, NewDeviceException {

        String url = SharePeferenceHelper.getBaseUrl() + "/membersms/getBirthdaySendDetail";
        HashMap<String, String> params = new HashMap<>();
        params.put("activeId", activeId);
        // Same single-id detail request as the group and visit variants, aimed at the
        // birthday-send path.
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else {
            if (isSessionOutLogin(baseData)) {
                if (!isRepeat) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(),
                            SharePeferenceHelper.getPassword())) {
                        responseStr = getBirthdaySmsDetail(context, activeId, true);
                    }
                }
            }
        }
        return responseStr;
    }

    /**
     * 提交生日短信
     */
    public static String submitBirthdaySms(Context context, String activeId, String name, String content,
                                           String time, boolean isRepeat)
            throws BaseException, WrongPasswordException, NewDeviceException {

        String url = SharePeferenceHelper.getBaseUrl() + "/membersms/submitBirthdaySend";
        HashMap<String, String> params = new HashMap<>();
        if (activeId == null || activeId.equals("")) {
            params.put("activeId", activeId);
        }
        params.put("name", name);
        params.put("content", content);
        // The time argument is posted under the key time, not sendTime as in submitGroupSms.
        params.put("time", time);
        params.put("activeId", activeId);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else {
            if (isSessionOutLogin(baseData)) {
                if (!isRepeat) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(),
                            SharePeferenceHelper.getPassword())) {
                        // The retry forwards the same id, name, content and time, so a retried
                        // submit posts an identical form.
                        responseStr = submitBirthdaySms(context, activeId, name, content, time, true);
                    }
                }
            }
        }
        return responseStr;
    }

    /**
     * 获取活动配置列表
     */
    public static String getMarketEventList(Context context, int pageNo, int pageSize, boolean isRepeat) throws BaseException,
            WrongPasswordException, NewDeviceException {
        String url = SharePeferenceHelper.getBaseUrl() + "/market/getTaskConfigList";
        HashMap<String, String> params = new HashMap<>();
        // Same paging parameters as getSMSActivities, but under the market task path. As there,
        // values go out as decimal strings without range checks.
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else {
            if (isSessionOutLogin(baseData)) {
                if (!isRepeat) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(),
                            SharePeferenceHelper.getPassword())) {
                        responseStr = getMarketEventList(context, pageNo, pageSize, true);
                    }
                }
            }
        }
        return responseStr;
    }

    /**
     * 获取微信活动配置详情
     */
    public static String getWxEventDetail(Context context, String configId, boolean isRepeat)
            throws BaseException, WrongPasswordException, NewDeviceException {

        String url = SharePeferenceHelper.getBaseUrl() + "/market/getTaskConfigDetail";
        HashMap<String, String> params = new HashMap<>();
        // Market endpoints key a record by configId, where the SMS endpoints use activeId.
        params.put("configId", configId);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else {
            if (isSessionOutLogin(baseData)) {
                if (!isRepeat) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(),
                            SharePeferenceHelper.getPassword())) {
                        responseStr = getWxEventDetail(context, configId, true);
                    }
                }
            }
        }
        return responseStr;
    }

    /**
     * 提交微信营销任务
     */
    public static String submitWxEvent(Context context, String eventType, String contentType, String configId,
                                       String title, String content, String activityId,
                                       String activityName, String webUrl, String startTime,
                                       String endTime, String noticeTime,
                                       boolean isAllShop, String shopList, boolean isAllTag,
                                       String tagList, boolean isRepeat) throws BaseException,
            WrongPasswordException, NewDeviceException {
        String url = SharePeferenceHelper.getBaseUrl() + "/market/submitTaskConfig";
        HashMap<String, String> params = new HashMap<>();
        // configId is included only when it is non-null and non-empty, so a null or empty id sends
        // no configId field at all.
        if (configId != null && !configId.equals("")) {
            params.put("configId", configId);
        }
        // eventType and contentType are compared with equals below, so both must be non-null.
        // Otherwise a NullPointerException is thrown before anything is posted.
        params.put("executeTimeType", eventType);
        params.put("title", title);
        params.put("illustration", "");
        // Only execute-time type "1" sends the notice time and the effective window. Any other
        // type leaves startTime, endTime and noticeTime out of the request even when they are set.
        if (eventType.equals("1")) {
            params.put("executeTime", noticeTime);
            params.put("effectiveBeginTime", startTime);
            params.put("effectiveEndTime", endTime);
        }
        // The booleans are inverted into string flags: isAllShop true sends isShop "0" and false
        // sends "1". isAllTag maps to isTag the same way.
        params.put("isShop", isAllShop ? "0" : "1");
        params.put("deptIdList", shopList);
        params.put("isTag", isAllTag ? "0" : "1");
        params.put("type", contentType);
        // contentType selects at most one content field: "1" sends activityId and activityName,
        // "2" sends content, and "4" sends webUrl. Any other value, such as "3", sends none of
        // them but still sends type.
        if (contentType.equals("1")) {
            params.put("activityId", activityId);
            params.put("activityName", activityName);
        } else if (contentType.equals("2")) {
            params.put("content", content);
        } else if (contentType.equals("4")) {
            params.put("webUrl", webUrl);
        }

        // The shop list is posted under both deptIdList and shopIdList. tagList is posted as
        // tagIdList whatever isAllTag says.
        params.put("shopIdList", shopList);
        params.put("tagIdList", tagList);

        // Example: eventType "1", contentType "4", isAllShop true and isAllTag false post
        // executeTimeType, title, illustration, executeTime, effectiveBeginTime, effectiveEndTime,
        // isShop "0" and deptIdList. The same call also posts isTag "1", type "4", webUrl,
        // shopIdList and tagIdList, plus configId when one was given.
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else {
            if (isSessionOutLogin(baseData)) {
                if (!isRepeat) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(),
                            SharePeferenceHelper.getPassword())) {
                        // The retry passes the original booleans, not the converted flag strings,
                        // so it rebuilds the same map through the same branches.
                        responseStr = submitWxEvent(context, eventType, contentType, configId,
                                title, content, activityId, activityName, webUrl, startTime,
                                endTime, noticeTime, isAllShop, shopList, isAllTag, tagList, true);
                    }
                }
            }
        }
        return responseStr;
    }

    /**
     * 删除微信营销的推广消息
     */
    public static String delWechatMarketEvent(Context context, String configId, boolean isRepeat) throws BaseException,
            NewDeviceException, WrongPasswordException {
        String url = SharePeferenceHelper.getBaseUrl() + "/market/delConfig";
        HashMap<String, String> params = new HashMap<>();
        // Same single configId parameter as disableWechatMarketEvent; only the path differs.
        params.put("configId", configId);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else {
            if (isSessionOutLogin(baseData)) {
                if (!isRepeat) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(),
                            SharePeferenceHelper.getPassword())) {
                        responseStr = delWechatMarketEvent(context, configId, true);
                    }
                }
            }
        }
        return responseStr;
    }
    /**
     * 禁用微信营销的推广消息
     */
    public static String disableWechatMarketEvent(Context context, String configId, boolean isRepeat) throws BaseException,
            NewDeviceException, WrongPasswordException {
        String url = SharePeferenceHelper.getBaseUrl() + "/market/disableConfig";
        HashMap<String, String> params = new HashMap<>();
        // Mirrors disableSmsActivity for market tasks but sends the id under configId, with the
        // same single retry after an expired session.
        params.put("configId", configId);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else {
            if (isSessionOutLogin(baseData)) {
                if (!isRepeat) {
                    hasLogin = false;
                    if (login(context, SharePeferenceHelper.getUserName(),
                            SharePeferenceHelper.getPassword())) {
                        responseStr = disableWechatMarketEvent(context, configId, true);
                    }
                }
            }
        }
        // Returns either the first reply or, after a successful re-login, the retry's reply. The
        // caller checks the status again when it decodes the string.
        return responseStr;
    }

}
