/*
 * Keeps the app's persisted settings and per-user data as one static getter/setter pair per entry,
 * all backed by the single `SharedPreferences` instance held in `MyApplication.sharedPreferences`,
 * which must be set up before any method here runs. Each getter reads one key and falls back to a
 * hard-coded default when nothing is stored. Each setter opens its own editor, puts one value and
 * calls `commit()`, so every write is a separate synchronous save. Two entries are stored under a
 * key that includes the current user name, so they depend on what `setUserName` last stored. One
 * entry holds a list, which is converted to and from a JSON string with Gson.
 */
package com.brarelor.app.config;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarelor.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields; all state lives in the shared preferences store, so values outlive the process
 * and every caller sees the same data. Nearly every method is static; the "busNews" pair is the
 * exception and needs an instance.
 */
public class SharePeferenceHelper {


    public static boolean isLogin() {
        // Returns false until `setLoginStatus` has stored a value, because an absent entry falls
        // back to false. It reads the same key string that `setLoginStatus` writes.
        return MyApplication.sharedPreferences.getBoolean("user_lgoin", false);
    }

    public static void setLoginStatus(boolean status) {

        // Every setter in this class works the same way: new editor, one put, then `commit()`.
        // `commit()` blocks the calling thread until the write is saved, and the boolean it
        // returns is dropped, so callers learn nothing about whether the save succeeded.
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putBoolean("user_lgoin", status);
        editor.commit();
    }

    /**
     * ************  PETNAME  **************
     */

    public static String getPetName() {
        // Gives the empty string when no pet name has been stored.
        return MyApplication.sharedPreferences.getString("PETNAME", "");
    }

    public static void setPetName(String petName) {

        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // By the `SharedPreferences` contract, putting a null string removes the entry. After
        // that, `getPetName` returns its empty default again.
        editor.putString("PETNAME", petName);
        editor.commit();
    }

    /**
     * ************  username  **************
     */

    public static String getUserName() {
        // When nothing is stored, this returns the literal "username" rather than an empty string.
        // That default also becomes the suffix of the per-user keys below until a real name is
        // saved.
        return MyApplication.sharedPreferences.getString("user_name", "username");
    }

    public static void setUserName(String userName) {

        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString("user_name", userName);
        editor.commit();
    }

    /**
     * ************  password  **************
     */

    public static String getPassword() {
        // When nothing is stored, this returns the literal "password". A caller cannot tell that
        // default apart from a stored value with the same text.
        return MyApplication.sharedPreferences.getString("user_password", "password");
    }

    public static void setPassword(String password) {

        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString("user_password", password);
        editor.commit();
    }

    /**
     * ************  session  **************
     */
    public static String getSession() {
        // The empty string means no session has been stored.
        return MyApplication.sharedPreferences.getString("user_session", "");
    }

    public static void setSession(String session) {

        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString("user_session", session);
        editor.commit();
    }

    /**
     * ************  first password  **************
     */
    public static String getFirstPassword() {

        // The key is built at call time from a constant prefix, an underscore and the current
        // `getUserName()`. For example, with user name "u1" the key is the `FIRST_PASSWORD` value
        // followed by "_u1", so each user name gets its own entry.
        return MyApplication.sharedPreferences.getString(Constant.FIRST_PASSWORD + "_" + getUserName(), "");
    }

    public static void setFirstPassword(String psw) {

        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // The value is filed under whichever user name is stored at this moment. If the name
        // changes later, `getFirstPassword` reads a different entry, so `setUserName` must run
        // before this call.
        editor.putString(Constant.FIRST_PASSWORD + "_" + getUserName(), psw);
        editor.commit();

    }


    /**
     * ************  role  **************
     */
    public static String getRole() {
        // Gives the empty string when no role is stored.
        return MyApplication.sharedPreferences.getString("ROLE", "");
    }

    public static void setRole(String role) {

        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString("ROLE", role);
        editor.commit();
    }


    /**
     * ************  Draw Password State  **************
     */
    public static boolean getDrawPasswordState() {
        // An absent entry reads as true here, not false, so this reports true until
        // `setDrawPasswordState(false)` is stored.
        return MyApplication.sharedPreferences.getBoolean("draw_gestrue_password", true);
    }

    public static void setDrawPasswordState(boolean isSet) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putBoolean("draw_gestrue_password", isSet);
        editor.commit();
    }

    /**
     * 支付密码
     */
    public static boolean getTradePasswordState() {
        // Defaults to false until a state is stored.
        return MyApplication.sharedPreferences.getBoolean("TRADE_PASSWORD", false);
    }

    public static void setTradePasswordState(boolean isSet) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putBoolean("TRADE_PASSWORD", isSet);
        editor.commit();
    }


    // 设置用户要不要隐藏密码
    public static boolean getUserPasswordHashSetting() {
        // Uses the same per-user key scheme as the first-password entry: prefix, underscore,
        // current user name. Switching users therefore switches which stored setting is read.
        return MyApplication.sharedPreferences.getBoolean(Constant.PASSWORD_HASH_SETTING + "_" + getUserName(), false);
    }

    public static void setUserPasswordHashSetting(boolean setting) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // The write targets the user name current at call time. A user with no entry of their own
        // reads the false default.
        editor.putBoolean(Constant.PASSWORD_HASH_SETTING + "_" + getUserName(), setting);
        editor.commit();
    }

    // 密钥版本号
    public static String getRSAKeyVersion() {
        // Returns the string "1" when no version is stored, so callers always get a non-empty
        // value.
        return MyApplication.sharedPreferences.getString(Constant.RSA_KEY_VERSION, "1");
    }

    public static void setRSAKeyVersion(String version) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.RSA_KEY_VERSION, version);
        editor.commit();
    }

    /**
     * ************  登录时间  **************
     */


    public static String getUserLoginTime() {
        // Also defaults to the string "1". The time is kept as text, so any parsing or comparison
        // is up to the caller.
        return MyApplication.sharedPreferences.getString(Constant.LOGIN_TIME, "1");
    }

    public static void setUserLoginTime(String loginTime) {

        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.LOGIN_TIME, loginTime);
        editor.commit();
    }


    public static String getSecretKey() {
        // Gives the empty string when no key is stored.
        return MyApplication.sharedPreferences.getString(Constant.SECRETKEY, "");
    }

    public static void setSecretKey(String key) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.SECRETKEY, key);
        editor.commit();
    }


    // 密钥

    public static String getRSAKey() {
        // This entry is stored under a key separate from the version entry; changing one does not
        // touch the other.
        return MyApplication.sharedPreferences.getString(Constant.RSA_KEY, "");
    }

    public static void setRSAKey(String key) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.RSA_KEY, key);
        editor.commit();
    }


    // 异常交易笔数上限
    public static String getMaxLimit() {
        // The limit is kept as a string, and the empty default would fail a plain
        // `Integer.parseInt`, so callers must handle the unset case before converting.
        return MyApplication.sharedPreferences.getString(Constant.max_limit, "");
    }

    public static void setMaxLimit(String MaxLimit) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.max_limit, MaxLimit);
        editor.commit();
    }


    // 账单邮寄地址
    public static String getBillAddr() {
        // Gives the empty string when no address is stored.
        return MyApplication.sharedPreferences.getString(Constant.billAddr, "");
    }

    public static void setBillAddr(String billAddr) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.billAddr, billAddr);
        editor.commit();
    }

    // 昵称
    public static String getNickName() {
        // Gives the empty string when no nickname is stored.
        return MyApplication.sharedPreferences.getString(Constant.nickName, "");
    }

    public static void setNickName(String nickName) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.nickName, nickName);
        editor.commit();
    }


    // 会员车牌号
    public static String getCarNo() {
        // Gives the empty string when no plate number is stored.
        return MyApplication.sharedPreferences.getString(Constant.carNo, "");
    }

    public static void setCarNo(String carNo) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.carNo, carNo);
        editor.commit();
    }

    // 身份证号
    public static String getPersonId() {
        // Gives the empty string when no ID number is stored.
        return MyApplication.sharedPreferences.getString(Constant.personId, "");
    }

    public static void setPersonId(String personId) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.personId, personId);
        editor.commit();
    }

    // 证件类型
    public static String getCadType() {
        // Reads the key `Constant.crad_type`, the same one `setCadType` writes.
        return MyApplication.sharedPreferences.getString(Constant.crad_type, "");
    }

    public static void setCadType(String cradype) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.crad_type, cradype);
        editor.commit();
    }

    /**
     * 免密支付状态
     */
    public static void setFreePwdStatus(int status) {

        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Stored with `putInt`. Reading the same key with a getter of another type, such as
        // `getString`, throws `ClassCastException` under the `SharedPreferences` contract.
        editor.putInt(Constant.free_pwd_status, status);
        editor.commit();

    }

    public static int getFreePwdStatus() {

        // Returns 0 when no status has ever been stored.
        return MyApplication.sharedPreferences.getInt(Constant.free_pwd_status, 0);
    }

    //免密支付限额
    public static void setFreePwdLimit(int limit) {

        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Stored as an int, so values are limited to the int range; this call does no validation
        // or clamping.
        editor.putInt(Constant.free_pwd_limit, limit);
        editor.commit();

    }

    public static int getFreePwdLimit() {

        // Returns 0 when no limit is stored, which is also a valid stored value; callers cannot
        // tell the two apart.
        return MyApplication.sharedPreferences.getInt(Constant.free_pwd_limit, 0);
    }


    /**
     * 新车账户积分
     *
     * @return
     */
    public static String getScore() {
        // Kept as text and returned exactly as stored; the empty string means unset.
        return MyApplication.sharedPreferences.getString(Constant.user_score, "");
    }

    public static void setScore(String score) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.user_score, score);
        editor.commit();
    }


    /**
     * 新车账户余额
     *
     * @return
     */
    public static String getMoney() {
        // Kept as text rather than a number; the empty string means unset.
        return MyApplication.sharedPreferences.getString(Constant.user_money, "");
    }

    public static void setMoney(String money) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.user_money, money);
        editor.commit();
    }


    /**
     * 新车账户身份等级
     *
     * @return
     */
    public static String getLevelName() {
        // Gives the empty string when no level name is stored.
        return MyApplication.sharedPreferences.getString(Constant.user_level_name, "");
    }

    public static void setLevelName(String levelName) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.user_level_name, levelName);
        editor.commit();
    }


    /**
     * 新车账户推荐码
     *
     * @return
     */
    public static String getUserCode() {
        // Gives the empty string when no code is stored.
        return MyApplication.sharedPreferences.getString(Constant.user_code, "");
    }

    public static void setUserCode(String userCode) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.user_code, userCode);
        editor.commit();
    }


    public static String getOilData2() {
        // Reads `Constant.oil_data_single`, a different key from the one `getOilData` uses; the
        // two entries are independent.
        return MyApplication.sharedPreferences.getString(Constant.oil_data_single, "");
    }

    public static void setOilData2(String oilData) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.oil_data_single, oilData);
        editor.commit();
    }

    public static String getOilData() {
        // Reads `Constant.oil_data`; nothing here parses the stored string.
        return MyApplication.sharedPreferences.getString(Constant.oil_data, "");
    }

    public static void setOilData(String oilData) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.oil_data, oilData);
        editor.commit();
    }


    /**
     * 头像
     *
     * @return
     */
    public static String getUserHead() {
        // Uses the `Constant.image_uri` key, which is separate from the literal "userHeadUrl" key
        // read by `getUserHeadUrl`, so each setter affects only its own getter.
        return MyApplication.sharedPreferences.getString(Constant.image_uri, "");
    }

    public static void setUserHead(String uri) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.image_uri, uri);
        editor.commit();
    }


    /**
     * 提示框不再提示那个版本
     *
     * @return
     */
    public static String getUpdateLastVerionTip() {
        // Gives the empty string when no version tip is stored.
        return MyApplication.sharedPreferences.getString(Constant.UpdateLastVerionTip, "");
    }

    public static void setUpdateLastVerionTip(String tip) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.UpdateLastVerionTip, tip);
        editor.commit();
    }

    /**
     * 最新的版本
     *
     * @return
     */
    public static String getUpdateLastVerion() {
        // Gives the empty string when no latest version is stored.
        return MyApplication.sharedPreferences.getString(Constant.UpdateLastVerion, "");
    }

    public static void setUpdateLastVerion(String verion) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.UpdateLastVerion, verion);
        editor.commit();
    }

    /**
     * 忽略的版本
     *
     * @return
     */
    public static String getAppIngnorVersion() {
        // Gives the empty string when no version has been marked as ignored.
        return MyApplication.sharedPreferences.getString(Constant.ingnorVersion, "");
    }

    public static void setAppIngnorVersion(String verion) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString(Constant.ingnorVersion, verion);
        editor.commit();
    }

    /**
     * 商家加载过的js
     */
    public static void setIds(String ids) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // All ids are kept as one string; any joining or splitting is left to the caller.
        editor.putString(Constant.ids, ids);
        editor.commit();
    }

    public static String getIds() {
        return MyApplication.sharedPreferences.getString(Constant.ids, "");
    }


    public static void setChannelId(String channelId) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // The setter and `getChannerId` share the literal key "channerid", so the two methods stay
        // paired despite their different names.
        editor.putString("channerid", channelId);
        editor.commit();
    }

    public static String getChannerId() {
        return MyApplication.sharedPreferences.getString("channerid", "");
    }

    public static void setPushId(String pushId) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Gives the push id its own key; the empty string comes back from `getPushId` until this
        // runs.
        editor.putString("pushid", pushId);
        editor.commit();
    }

    public static String getPushId() {
        return MyApplication.sharedPreferences.getString("pushid", "");
    }

    /**
     * 存储百度的标签
     */
    public static void setBaiduTagList(List list) {
        // The guard skips null or empty lists, so calling this with an empty list leaves any
        // earlier stored list in place; this method cannot clear the entry.
        if (list != null && list.size() > 0) {
            Gson gson = new Gson();
            // Gson serializes the raw list by each element's runtime type, and the whole list is
            // stored as one JSON string.
            String strJson = gson.toJson(list);
            SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
            editor.putString("baiduTagList", strJson);
            editor.commit();
        }
    }

    public static List getBaiduTagList() {
        List list = new ArrayList<>();
        // The null default is what lets an absent entry be told apart from a stored one.
        String strJson = MyApplication.sharedPreferences.getString("baiduTagList", null);
        if (strJson != null) {
            Gson gson = new Gson();
            // The anonymous `TypeToken` subclass captures the `List<String>` type for Gson. For
            // example, the stored text ["a","b"] comes back as a two-element list of strings.
            list = gson.fromJson(strJson, new TypeToken<List<String>>() {
            }.getType());
        }
        // When nothing is stored, the caller gets the empty `ArrayList` created above, not null.
        return list;
    }

    /**
     * 最新公告更新的时间
     *
     * @param updateNewsDate
     */
    public static void setUpdateNewsDate(String updateNewsDate) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Stores the update date as plain text under "UpdateNewsDate".
        editor.putString("UpdateNewsDate", updateNewsDate);
        editor.commit();
    }

    public static String getUpdateNewsDate() {
        // Gives the empty string when no date is stored.
        return MyApplication.sharedPreferences.getString("UpdateNewsDate", "");
    }

    public static void setUpdateNewsStaus(boolean status) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Writes the key "UpdateNewsStatus". This is not the same as the "busNews" key used by the
        // similarly named instance methods further down.
        editor.putBoolean("UpdateNewsStatus", status);
        editor.commit();
    }

    public static boolean getUpdateNewsStaus() {
        // Defaults to false.
        return MyApplication.sharedPreferences.getBoolean("UpdateNewsStatus", false);
    }


    /**********************************************
     * 非登陆用户
     *  邀请码
     * ************************************************
     */

    public static void setInviteCode(String inviteCode) {

        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Holds a code for users who are not logged in; it is not tied to the user name.
        editor.putString("InviteCode", inviteCode);
        editor.commit();
    }

    public static String getInviteCode() {

        // Gives the empty string when no invite code is stored.
        return MyApplication.sharedPreferences.getString("InviteCode", "");
    }


    /**
     * ************  verifyCode  **************
     */
    public static void setVerifyCode(String verifyCode) {

        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Keeps the code as plain text under "verifyCode".
        editor.putString("verifyCode", verifyCode);
        editor.commit();
    }

    public static String getVerifyCode() {
        // Gives the empty string when no code is stored.
        return MyApplication.sharedPreferences.getString("verifyCode", "");
    }


    /**
     *  userHeadUrl
     */
    public static void setUserHeadUrl(String userHeadUrl) {

        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Separate from the `Constant.image_uri` entry managed by `setUserHead`.
        editor.putString("userHeadUrl", userHeadUrl);
        editor.commit();
    }

    public static String getUserHeadUrl() {
        // Gives the empty string when no URL is stored.
        return MyApplication.sharedPreferences.getString("userHeadUrl", "");
    }


    public static void setDeviceJsonStr(String deviceJsonStr) {

        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // The JSON text is stored as given and is not parsed or checked here.
        editor.putString("deviceJsonStr", deviceJsonStr);
        editor.commit();
    }

    public static String getDeviceJsonStr() {
        // Gives the empty string, not empty JSON, when nothing is stored.
        return MyApplication.sharedPreferences.getString("deviceJsonStr", "");
    }

    /**
     * 当前选中的商家名称
     *
     * @param shopName
     */
    public static void setNowShopName(String shopName) {

        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Stores the selected shop name on its own; it is written independently of the shop id.
        editor.putString("nowShopName", shopName);
        editor.commit();
    }

    public static String getNowShopName() {
        // Gives the empty string when no shop is selected.
        return MyApplication.sharedPreferences.getString("nowShopName", "");
    }

    /**
     * 当前选中的商家id
     *
     * @param shopId
     */

    public static void setNowShopId(String shopId) {

        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Stores the selected shop id on its own; callers must keep it in step with the shop name.
        editor.putString("nowShopId", shopId);
        editor.commit();
    }


    public static String getNowShopId() {
        // Gives the empty string when no shop id is stored.
        return MyApplication.sharedPreferences.getString("nowShopId", "");
    }


    /**
     * ************  baseUrl  **************
     */
    public static String getBaseUrl() {
        // Returns a built-in default address until `setBaseUrl` stores another one.
        return MyApplication.sharedPreferences.getString("baseUrl", "http://app.example");
    }

    public static void setBaseUrl(String url) {

        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // The stored URL takes effect for later `getBaseUrl` calls; nothing here checks its
        // format.
        editor.putString("baseUrl", url);
        editor.commit();
    }

    /**
     * 首次在线支付
     *
     * @return
     */
    public static boolean getFirstChargeOnline() {
        // Defaults to true, so the first check reports a first-time online charge.
        return MyApplication.sharedPreferences.getBoolean("charge_online", true);
    }

    public static void setNotFirstChargeOnline() {

        // The check avoids a disk write when the flag is already false. The flag only ever goes
        // from true to false: no method here writes true back.
        if (getFirstChargeOnline()) {
            SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
            editor.putBoolean("charge_online", false);
            editor.commit();
        }
    }


    public static void setUpdateTime(String updateTime) {

        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Stores the time as text under "updateTime".
        editor.putString("updateTime", updateTime);
        editor.commit();
    }

    public static String getUpdateTime() {
        // Gives the empty string when no time is stored.
        return MyApplication.sharedPreferences.getString("updateTime", "");
    }

    /**
     * 商家公告更新状态
     * @param falg
     */

    public void setUpdateNewsStatus(boolean falg) {

        // This is an instance method, so callers need an object of this class. It writes the
        // "busNews" key, not "UpdateNewsStatus".
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putBoolean("busNews", falg);
        editor.commit();
    }


    public boolean getUpdateNewsStatus() {
        // Defaults to false and reads only "busNews".
        return MyApplication.sharedPreferences.getBoolean("busNews", false);

    }

    /**
     * 更新时间
     *
     * @param time
     */
    public static void setAnUpdateTime(String time) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Stores the time as text under "ANNOUNCE_UPDATE_TIME".
        editor.putString("ANNOUNCE_UPDATE_TIME", time);
        editor.commit();
    }

    public static String getAnUpdateTime() {
        // Gives the empty string when no time is stored.
        return MyApplication.sharedPreferences.getString("ANNOUNCE_UPDATE_TIME", "");
    }

    /**
     * 通话记录更新时间
     *
     * @param time
     */
    public static void setCallRecordUpdateTime(String time) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Stores the time as text under "CALL_RECORD_UPDATE_TIME".
        editor.putString("CALL_RECORD_UPDATE_TIME", time);
        editor.commit();
    }

    public static String getCallRecordUpdateTime() {
        // Gives the empty string when no time is stored.
        return MyApplication.sharedPreferences.getString("CALL_RECORD_UPDATE_TIME", "");
    }


    /**
     * 保存回拨号码
     *
     * @param telephone
     */
    public static void setCallBackTelephone(String telephone) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Stores the number as given; it is not checked here.
        editor.putString("CALL_BACK_TELEPHONE", telephone);
        editor.commit();
    }

    public static String getCallBackTelephone() {
        // Returns the string "0" rather than an empty string when no number is stored.
        return MyApplication.sharedPreferences.getString("CALL_BACK_TELEPHONE", "0");
    }

    public static boolean getIsCanOutgoingCall() {
        // Defaults to true, so outgoing calls count as allowed until false is stored.
        return MyApplication.sharedPreferences.getBoolean("SHARED_IS_CAN_OUTGOING_CALL", true);
    }

    public static void setIsCanOutgoingCall(boolean isCall) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putBoolean("SHARED_IS_CAN_OUTGOING_CALL", isCall);
        // Stores the allowed state under "SHARED_IS_CAN_OUTGOING_CALL".
        editor.commit();
    }

    /**
     * @Description: 是第一次DID呼叫
     */
    public static boolean getSPIsFirstCallDID() {
        // Defaults to true until `setSPIsFirstCallDID(false)` is stored.
        return MyApplication.sharedPreferences.getBoolean("firstCallDID", true);
    }

    public static void setSPIsFirstCallDID(boolean isFirst) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putBoolean("firstCallDID", isFirst);
        // Stores the first-call state under "firstCallDID".
        editor.commit();
    }


    /**
     * @Description: 是否自动应答
     */
    public static void setSPAutoAnswerVariable(boolean canAnswer) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putBoolean("autoAnswerVariable", canAnswer);
        // Stores the auto-answer setting under "autoAnswerVariable".
        editor.commit();
    }

    public static boolean getSPAutoAnswerVariable() {
        // Defaults to true, so auto-answer counts as on until it is turned off.
        return MyApplication.sharedPreferences.getBoolean("autoAnswerVariable", true);
    }

    /**
     * 上次通过网络拨打电话是否成功
     *
     * @return
     */
    public static boolean getIsSuccessLastCallByNetwork() {
        // Defaults to true, so the last network call counts as successful before any result is
        // stored.
        return MyApplication.sharedPreferences.getBoolean("IS_SUCCESS_LAST_CALL_BY_NET", true);
    }

    public static void setIsSuccessLastCallByNetwork(boolean isSuc) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putBoolean("IS_SUCCESS_LAST_CALL_BY_NET", isSuc);
        // Stores the last network call result under "IS_SUCCESS_LAST_CALL_BY_NET".
        editor.commit();
    }

    /**
     * 是否拦截来电
     *
     * @return
     */
    public static boolean getIsInterceptCall() {
        // Defaults to false, so calls are not intercepted unless enabled.
        return MyApplication.sharedPreferences.getBoolean("IS_INTERCEPT_CALL", false);
    }

    public static void setIsInterceptCall(boolean intercept) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putBoolean("IS_INTERCEPT_CALL", intercept);
        // Stores the intercept setting under "IS_INTERCEPT_CALL".
        editor.commit();
    }

    /**
     * 记录通话通过gsm呼叫成功的次数
     */
    public static int getSPCallSuccessCount() {
        // Returns 0 when unset. There is no increment method, so counting means reading this
        // value, adding to it and writing it back with the setter.
        return MyApplication.sharedPreferences.getInt("CALL_SUCCESS_COUNT", 0);
    }

    public static void setSPCallSuccessCount(int count) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putInt("CALL_SUCCESS_COUNT", count);
        // Stores the given count as is.
        editor.commit();
    }

    /**
     * 不通过DID呼叫时，true：需要弹出公告信息 false：不需要弹出公告信息
     *
     * @param flag
     */
    public static void setIsNeedShowNotice(boolean flag) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putBoolean("IS_NEEDSHOW_NOTICE", flag);
        // Stores the notice flag under "IS_NEEDSHOW_NOTICE".
        editor.commit();
    }

    public static boolean getIsNeedShowNotice() {
        // Defaults to false.
        return MyApplication.sharedPreferences.getBoolean("IS_NEEDSHOW_NOTICE", false);
    }

    /**
     * @Description: 自动应答失败次数
     */
    public static void setSPAutoAnswerFailCount(int count) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putInt("AUTO_ANSWER_FAIL_COUNT", count);
        // Stores the given failure count as is; resetting it means passing 0.
        editor.commit();
    }

    public static int getSPAutoAnswerFailCount() {
        // Returns 0 when no failures are stored.
        return MyApplication.sharedPreferences.getInt("AUTO_ANSWER_FAIL_COUNT", 0);
    }

    /**
     * 是否是第一次初始化回铃
     *
     * @param flag
     */
    public static void setFirstInitRingBack(boolean flag) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putBoolean("firstInitCRingBack", flag);
        // Stores the init flag under "firstInitCRingBack".
        editor.commit();
    }

    public static boolean getFirstInitRingBack() {
        // Defaults to true until false is stored.
        return MyApplication.sharedPreferences.getBoolean("firstInitCRingBack", true);
    }

    /**
     * 我打智能生活，余额，拨打人，及是否验证
     *
     * @param balance
     */
    public static void setDialBalance(String balance) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Stores the balance as text, not as a number.
        editor.putString("DialBalance", balance);
        editor.commit();
    }

    public static String getDialBalance() {
        // Returns the string "0" when no balance is stored.
        return MyApplication.sharedPreferences.getString("DialBalance", "0");
    }

    public static void setDialCaller(String caller) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Stores the caller as given under "DialCaller".
        editor.putString("DialCaller", caller);
        editor.commit();
    }

    public static String getDialCaller() {
        // Gives the empty string when no caller is stored.
        return MyApplication.sharedPreferences.getString("DialCaller", "");
    }

    public static void setDialCallerVerfied(Boolean verfied) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // The boxed `Boolean` is unboxed for `putBoolean`, so passing null throws
        // `NullPointerException`.
        editor.putBoolean("DialCallerVerfied", verfied);
        editor.commit();
    }

    public static Boolean getDialCallerVerfied() {
        // The primitive result is boxed on return, so this never returns null; it defaults to
        // false.
        return MyApplication.sharedPreferences.getBoolean("DialCallerVerfied", false);
    }


    /**
     * 我打智能生活，商家，参数设置
     *
     * @param merchantName
     */
    public static void setMerchantName(String merchantName) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Stores the merchant name as given under "MerchantName".
        editor.putString("MerchantName", merchantName);
        editor.commit();
    }

    public static String getMerchantName() {
        // Returns the string "0", not an empty string, when no merchant name is stored.
        return MyApplication.sharedPreferences.getString("MerchantName", "0");
    }


    /**
     * 极光Tag标签和别名
     */
    public static void setJPushAlias(String alias) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Stores the alias as given under "JPushAlias".
        editor.putString("JPushAlias", alias);
        editor.commit();
    }

    public static String getJPushAlias() {
        // Gives the empty string when no alias is stored.
        return MyApplication.sharedPreferences.getString("JPushAlias", "");
    }

    public static void setJPushTagString(String tagString) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // All tags are kept as one string; splitting it is left to the caller.
        editor.putString("JPushTags", tagString);
        editor.commit();
    }

    public static String getJPushTagString() {
        // Gives the empty string when no tags are stored.
        return MyApplication.sharedPreferences.getString("JPushTags", "");
    }

    public static void setTagInitResult(boolean flag) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putBoolean("tagInitResult", flag);
        // Stores the tag result under "tagInitResult".
        editor.commit();
    }

    public static boolean getTagInitResult() {
        // Defaults to false.
        return MyApplication.sharedPreferences.getBoolean("tagInitResult", false);
    }

    public static void setAliasInitResult(boolean flag) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putBoolean("aliasInitResult", flag);
        // Stores the alias result under "aliasInitResult".
        editor.commit();
    }

    public static boolean getAliasInitResult() {
        // Defaults to false.
        return MyApplication.sharedPreferences.getBoolean("aliasInitResult", false);
    }


    public static void setScanRemarkInputState(boolean flag) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Stores the input state under "scanRemarkInputState".
        editor.putBoolean("scanRemarkInputState", flag);
        editor.commit();
    }

    public static boolean getScanRemarkInputState() {
        // Defaults to false.
        return MyApplication.sharedPreferences.getBoolean("scanRemarkInputState", false);
    }

    /**
     * 会员号
     * @param userId
     */
    public static void setUserId(String userId) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Keeps the id as text, separate from `getUserName`; the two are not kept in step here.
        editor.putString("UserId", userId);
        editor.commit();
    }

    public static String getUserId() {
        // Returns the string "0" when no id is stored, so callers get a non-empty value even
        // before login.
        return MyApplication.sharedPreferences.getString("UserId", "0");
    }
}
