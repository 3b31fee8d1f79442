/*
 * Wraps a set of customer, task, tag and template endpoints as static calls that each return the
 * raw response text. Every method follows one sequence: build the URL from the stored base URL
 * plus a fixed path, fill a string map of form fields, post it with the inherited post helper, and
 * parse the reply with Gson into BaseData only to check its status. A successful reply sets the
 * shared hasLogin flag to true. A session-expired reply on a first attempt clears the flag, logs
 * in again with the stored user name and password, and reruns the same method once with isRepeat
 * set to true. Callers get back the response string and read the payload themselves.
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
 * All methods are static and use members inherited from HttpUtils: the two post overloads, login,
 * isResponseSuccess, isSessionOutLogin and hasLogin. hasLogin is assigned from static methods, so
 * it is a static field that every call shares, and the last call to finish decides its value.
 */
public class CustomerHttpUtils extends HttpUtils{

    /**
     * 获取我的来访的客户列表
     * @param context
     * @param updateTime
     * @param isRepeat 是否重试
     * @return
     * @throws BaseException
     * @throws WrongPasswordException
     * @throws NewDeviceException
     */
    public static String getMyArrivals(Context context, String updateTime, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
        // The URL is rebuilt on every call from the base URL that SharePeferenceHelper holds at
        // that moment. A base URL changed between calls therefore takes effect on the next
        // request, including the retry below.
        String url = SharePeferenceHelper.getBaseUrl()
                + "/customer/getTodayArrivals";
        // Each call, including each retry, builds its own map, so no parameters carry over from
        // one request to another.
        HashMap<String, String> params = new HashMap<String, String>();
        // updateTime is the only field sent. A null value is still stored, because HashMap accepts
        // null values.
        params.put("updateTime", updateTime);
        String responseStr = post(context, url, params);
        // BaseData is used only to read the status. The payload stays in responseStr, and that
        // string is what the caller receives.
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        // There are three outcomes. A success sets hasLogin. A session-expired reply on a first
        // attempt triggers a relogin and one retry. Any other reply falls through and is returned
        // unchanged with hasLogin untouched, and that includes a session-expired reply on the
        // retry.
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else if (isSessionOutLogin(baseData) && !isRepeat) {
            // The flag is cleared before login runs. If login returns false or throws, hasLogin
            // therefore stays false.
            hasLogin = false;
            // The credentials are read from SharePeferenceHelper, not taken from the caller. A
            // retry happens only when login returns true. Otherwise the original session-expired
            // response is returned.
            if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                // Passing true stops the recursion at depth one. For example, the first call with
                // isRepeat false gets a session-expired reply, login returns true, and the second
                // call with isRepeat true gets another session-expired reply. That second call
                // skips the branch and returns the reply, which replaces the first one here.
                responseStr = getMyArrivals(context, updateTime, true);
            }
        }
        return responseStr;
    }

    /**
     * 获取今日任务列表
     * @return
     * @throws BaseException
     * @throws NewDeviceException
     * @throws WrongPasswordException
     */
    public static String getTodayTaskList(Context context, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
        String url = SharePeferenceHelper.getBaseUrl()
                + "/market/getTodayPlanList";
        // This uses the post overload without a parameter map, so no form fields are sent. The
        // result depends only on the session.
        String responseStr = post(context, url);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else if (isSessionOutLogin(baseData) && !isRepeat) {
            hasLogin = false;
            if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                // With no request fields, isRepeat is the only state the retry carries.
                responseStr = getTodayTaskList(context, true);
            }
        }
        return responseStr;
    }


    /**
     * 获取我的客户列表
     * @param context
     * @param name
     * @param identity
     * @param status
     * @param pageNo
     * @param pageSize
     * @param isRepeat
     * @return
     * @throws BaseException
     * @throws WrongPasswordException
     * @throws NewDeviceException
     */
    public static String getMyCustomers(Context context, String name, String identity, String tagIds, String status,
                                        String pageNo, String pageSize, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
        String url = SharePeferenceHelper.getBaseUrl()
                + "/customer/getMyCustomerList";
        // All six filter and paging values are put exactly as given, with no null or empty checks.
        // pageNo and pageSize are strings, so the caller formats them.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        // tagIds goes to the server as a single string under one key. This method does no
        // splitting or joining.
        params.put("tagIds", tagIds);
        params.put("identity", identity);
        params.put("status", status);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else if (isSessionOutLogin(baseData) && !isRepeat) {
            hasLogin = false;
            if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                // Every filter argument is forwarded unchanged, so the retried request carries the
                // same fields as the first one.
                responseStr = getMyCustomers(context, name, identity, tagIds, status, pageNo, pageSize, true);
            }
        }
        return responseStr;
    }


    /**
     * 获取本门店的客户列表
     * @param context
     * @param shopId
     * @param name
     * @param identity
     * @param tagIds
     * @param status
     * @param pageNo
     * @param pageSize
     * @param isRepeat
     * @return
     * @throws BaseException
     * @throws WrongPasswordException
     * @throws NewDeviceException
     */
    public static String getShopCustomers(Context context, String shopId, String name, String identity, String tagIds, String status, String pageNo, String pageSize, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
        // This differs from getMyCustomers only in its path and in the extra deptId field.
        String url = SharePeferenceHelper.getBaseUrl()
                + "/customer/getCustomerList";
        HashMap<String, String> params = new HashMap<String, String>();
        // The shop identifier is sent under the key deptId, and no key named shopId appears in the
        // request.
        params.put("deptId", shopId);
        params.put("name", name);
        params.put("tagIds", tagIds);
        params.put("identity", identity);
        params.put("status", status);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else if (isSessionOutLogin(baseData) && !isRepeat) {
            hasLogin = false;
            if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                // The retry passes shopId again, so deptId is present on the second request as
                // well.
                responseStr = getShopCustomers(context, shopId, name, identity, tagIds, status, pageNo, pageSize, true);
            }
        }
        return responseStr;
    }


    /**
     * 获取公海客户列表
     * @param context
     * @param shopId
     * @param name
     * @param identity
     * @param status
     * @param pageNo
     * @param pageSize
     * @param isRepeat
     * @return
     * @throws BaseException
     * @throws WrongPasswordException
     * @throws NewDeviceException
     */
    public static String getOpenSeaCustomers(Context context, String shopId, String name, String identity, String tagIds, String status, String pageNo, String pageSize, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
        // The parameter set is the same as in getShopCustomers, including shopId sent as deptId.
        // Only the path differs, so keep the two lists in step when editing either one.
        String url = SharePeferenceHelper.getBaseUrl()
                + "/customer/getOpenSeaCustomerList";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("deptId", shopId);
        params.put("name", name);
        params.put("tagIds", tagIds);
        params.put("identity", identity);
        params.put("status", status);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else if (isSessionOutLogin(baseData) && !isRepeat) {
            hasLogin = false;
            if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                // All eight request arguments are forwarded, so the retried query is identical
                // apart from the session.
                responseStr = getOpenSeaCustomers(context, shopId, name, identity, tagIds, status, pageNo, pageSize, true);
            }
        }
        return responseStr;
    }





    /**
     * 获取销售阶段列表
     * @return
     * @throws BaseException
     * @throws NewDeviceException
     * @throws WrongPasswordException
     */
    public static String getSaleStates(Context context, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
        String url = SharePeferenceHelper.getBaseUrl()
                + "/tag/getSaleStageTagList";
        // No form fields are sent. The reply depends only on the logged-in session.
        String responseStr = post(context, url);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else if (isSessionOutLogin(baseData) && !isRepeat) {
            hasLogin = false;
            if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                responseStr = getSaleStates(context, true);
            }
        }
        return responseStr;
    }


    /**
     * 获取阶段列表
     * @return
     * @throws BaseException
     * @throws WrongPasswordException
     * @throws NewDeviceException
     */
    public static String getStageStates(Context context, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
        // This is identical to getSaleStates except for the path.
        String url = SharePeferenceHelper.getBaseUrl()
                + "/tag/getClientGradeTagList";
        String responseStr = post(context, url);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else if (isSessionOutLogin(baseData) && !isRepeat) {
            hasLogin = false;
            if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                responseStr = getStageStates(context, true);
            }
        }
        return responseStr;
    }


    /**
     * 获取某会员的计划列表
     * @param context
     * @param clientId
     * @param identity 1-会员 其他-客户
     * @param pageNo
     * @param pageSize
     * @param isRepeat
     * @return
     * @throws BaseException
     * @throws WrongPasswordException
     * @throws NewDeviceException
     */
    public static String getMemberTaskList(Context context, String clientId, String identity, String pageNo, String pageSize, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
        String url = SharePeferenceHelper.getBaseUrl()
                + "/market/getCustomerPlanList";
        HashMap<String, String> params = new HashMap<String, String>();
        // identity must be non-null, because equals is called on it. A value of "1" sends clientId
        // as memberId, and any other value, for example "0" or "", sends it as customerId. Exactly
        // one of the two keys is present, and identity itself is not sent.
        if (identity.equals("1")) {
            params.put("memberId", clientId);
        } else {
            params.put("customerId", clientId);
        }

        // The paging values are added no matter which id key was chosen.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else if (isSessionOutLogin(baseData) && !isRepeat) {
            hasLogin = false;
            if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                // identity is forwarded unchanged, so the retry picks the same id key as the first
                // request.
                responseStr = getMemberTaskList(context, clientId, identity, pageNo, pageSize, true);
            }
        }
        return responseStr;
    }

    /**
     * 更新会员或客户的销售阶段
     * @param context
     * @param clientId
     * @return
     * @throws BaseException
     * @throws WrongPasswordException
     * @throws NewDeviceException
     */
    public static String submitSaleStage(Context context, String clientId, String identity, String tagId, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
        String url = SharePeferenceHelper.getBaseUrl()
                + "/tag/saveClientSysTag";
        HashMap<String, String> params = new HashMap<String, String>();
        // Unlike getMemberTaskList, identity is sent here as its own field next to clientId,
        // rather than deciding a key name.
        params.put("clientId", clientId);
        params.put("identity", identity);
        params.put("tagId", tagId);
        // All three fields are put without checks, so a null tagId is stored as a null value.
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else if (isSessionOutLogin(baseData) && !isRepeat) {
            hasLogin = false;
            if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                responseStr = submitSaleStage(context, clientId, identity, tagId, true);
            }
        }
        return responseStr;
    }

    /**
     * 提交沟通计划记录
     * @param context
     * @param memberId
     * @param customerId
     * @param recordContent
     * @param isRepeat
     * @return
     * @throws BaseException
     * @throws WrongPasswordException
     * @throws NewDeviceException
     */
    public static String submitMemberPlanRecord(Context context, String memberId, String customerId, String title, String time ,String recordContent, String type, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
        String url = SharePeferenceHelper.getBaseUrl()
                + "/market/submitPersonalPlan";
        HashMap<String, String> params = new HashMap<String, String>();
        // Each id is added only when it is non-null and non-empty, so the request may carry both,
        // one or neither. For example, memberId "" with customerId "42" sends only customerId.
        if (memberId != null && !memberId.isEmpty()) {
            params.put("memberId", memberId);
        }
        if (customerId != null && !customerId.isEmpty()) {
            params.put("customerId", customerId);
        }
        // The remaining four fields are always added. time is sent under executeTime and
        // recordContent under content.
        params.put("title", title);
        params.put("executeTime", time);
        params.put("content", recordContent);
        params.put("type", type);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else if (isSessionOutLogin(baseData) && !isRepeat) {
            hasLogin = false;
            if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                // The retry forwards the original ids, so the same keys are left out on the second
                // request.
                responseStr = submitMemberPlanRecord(context, memberId, customerId, title, time, recordContent, type, true);
            }
        }
        return responseStr;
    }

    /**
     * 获取个人模板列表
     * @param context
     * @param isRepeat
     * @return
     * @throws BaseException
     * @throws WrongPasswordException
     * @throws NewDeviceException
     */
    public static String getTemplateList(Context context, String type, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
        String url = SharePeferenceHelper.getBaseUrl()
                + "/market/getPlanTemplateList";
        HashMap<String, String> params = new HashMap<String, String>();
        // type is the only field, and it is put even when null.
        params.put("type", type);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else if (isSessionOutLogin(baseData) && !isRepeat) {
            hasLogin = false;
            if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                // Only type is forwarded, so the retry requests the same list.
                responseStr = getTemplateList(context, type, true);
            }
        }
        return responseStr;
    }

    /**
     * 保存个人模板
     * @param context
     * @param title
     * @param content
     * @param templateId
     * @param type
     * @param isRepeat
     * @return
     * @throws BaseException
     * @throws WrongPasswordException
     * @throws NewDeviceException
     */
    public static String submitPerTemplate(Context context, String title, String content, String type, String templateId, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
        String url = SharePeferenceHelper.getBaseUrl()
                + "/market/submitPlanTemplate";
        HashMap<String, String> params = new HashMap<String, String>();
        // The title argument is sent under the key name, and content and type keep their own
        // names.
        params.put("name", title);
        params.put("content", content);
        params.put("type", type);
        // templateId is added only when it is non-null and non-empty. Otherwise the request has
        // no templateId key at all.
        if (templateId != null && !templateId.equals("")) {
            params.put("templateId", templateId);
        }
        // The request body now holds three or four keys, depending on the templateId check above.
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else if (isSessionOutLogin(baseData) && !isRepeat) {
            hasLogin = false;
            if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                // The retry passes the original templateId, so the decision comes out the same.
                responseStr = submitPerTemplate(context, title, content, type, templateId, true);
            }
        }
        return responseStr;
    }


    /**
     * 获取个人模板详情
     * @param context
     * @param templateId
     * @param isRepeat
     * @return
     * @throws BaseException
     * @throws WrongPasswordException
     * @throws NewDeviceException
     */
    public static String getPersonTemplateDetail(Context context, String templateId, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
        // This fetches a single template by id, while getTemplateList returns many filtered by
        // type.
        String url = SharePeferenceHelper.getBaseUrl()
                + "/market/getPlanTemplateDetail";
        HashMap<String, String> params = new HashMap<String, String>();
        // Unlike submitPerTemplate, templateId is put with no null or empty check.
        params.put("templateId", templateId);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else if (isSessionOutLogin(baseData) && !isRepeat) {
            hasLogin = false;
            if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                // The retry reuses the same templateId, so a null id is sent again as well.
                responseStr = getPersonTemplateDetail(context, templateId, true);
            }
        }
        return responseStr;
    }


    /**
     * 保存跟踪记录
     * @param context
     * @param clientId
     * @param identity
     * @param type
     * @param contactTime
     * @param isRepeat
     * @return
     * @throws BaseException
     * @throws WrongPasswordException
     * @throws NewDeviceException
     */
    public static String submitTrackNote(Context context, String clientId, String identity, String type,
                                         String contactTime, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
        String url = SharePeferenceHelper.getBaseUrl()
                + "/customer/submitTrackContact";
        HashMap<String, String> params = new HashMap<String, String>();
        // All four fields are added unconditionally. contactTime is passed through as a string,
        // and nothing here parses or formats it.
        params.put("clientId", clientId);
        params.put("identity", identity);
        params.put("type", type);
        params.put("contactTime", contactTime);
        String responseStr = post(context, url, params);
        BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
        if (isResponseSuccess(baseData)) {
            hasLogin = true;
        } else if (isSessionOutLogin(baseData) && !isRepeat) {
            hasLogin = false;
            if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
                // Every argument is forwarded, so the retried submission carries the same values
                // as the first.
                responseStr = submitTrackNote(context, clientId, identity, type, contactTime, true);
            }
        }
        return responseStr;
    }

}
