/*
 * Downloads the current user's permission settings on a background thread and stores each one in
 * the auth SharedPreferences file, keyed by its permission word. A response whose status matches
 * Config.succuess is unpacked either as plain data or, when its secret flag is nonzero, by
 * AES-decrypting the data with the stored secret key, and the result is then parsed into AuthData.
 * Each item's integer value goes under the word, and its deny message goes under the word with the
 * info_ prefix. Static getAuth and getAuthInfo read those entries back, so they return defaults
 * until a sync has completed.
 */
package com.brarelor.app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarelor.app.MyApplication;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.model.AuthData;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.receiver.JPushConfigHelper;

import java.util.List;

public class AuthHelper {
    private static AuthHelper mInstance;
    private Context context;
    /**
     * Example: the word "canTel" is stored under the int key "canTel" and the deny-message key
     * "info_canTel".
     */
    private static final String INFO_PREFIX = "info_";

    /**
     * Each string below is matched against an AuthItem word from the sync; pass it to getAuth or
     * getAuthInfo to read that permission.
     */
    public static final String AUTH_TEL = "canTel";// 店铺电话
   //首页

    public static final String AUTH_PUBLIC_NOTICE = "publicNotice";// 公共通知
    public static final String AUTH_VERSION = "verApp";// 查看最新版本

    //会员管理_客户

    public static final String AUTH_SCAN_WX_MEM = "scanWxCustomer";//批量扫码会员
    public static final String AUTH_ENTRY_MEM = "manulMember";//手动录入会员
    public static final String AUTH_ASSIGN_CUSTOMER = "assignCustomer";//分配用户
    public static final String AUTH_SHOW_PHONE = "showPhone";//会员电话
    public static final String AUTH_EDIT_TAGLIB = "editTagLib";
    public static final String AUTH_OPEN_SEA_MGR = "openSeaMgr";
    public static final String AUTH_EDIT_OPEN_SEA = "editCustomer";
    public static final String AUTH_CLAIM_OPEN_SEA = "claimOpenCustomer";//是否能领取公海客户
    public static final String AUTH_MER_CUS = "customerMgr";//顾客管理

    //微商超_营销设置

    public static final String AUTH_MARKET_TASK = "marketTask";//标签营销
    public static final String AUTH_REPORT = "marketReport";//营销报表

    //微商超_员工

    public static final String AUTH_SHOP_MGR = "shopMgr";//店铺管理
    public static final String AUTH_STAFF_MGR = "staffMgr";//员工管理
    public static final String AUTH_VISIT_MGR = "visitCsrMgr";//顾客回访

    //微商超_充值
    public static final String AUTH_RECHARGE_CENTER = "rechargeCenter";//店铺充值


    /**
     * Double-checked lazy singleton. Only the first caller's application context is kept;
     * contexts passed later are ignored.
     */
    public static AuthHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (JPushConfigHelper.class) {
                if (mInstance == null) {
                    mInstance = new AuthHelper();
                    mInstance.context = context.getApplicationContext();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns at once, and the result lands in preferences later. A BaseException,
     * WrongPasswordException or NewDeviceException is printed and leaves the stored values as they
     * were.
     */
    public void syncAuthConfig() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = HttpUtils.getAuth(context, false);
                    if (!TextUtils.isEmpty(json)) {
                        BaseData baseData = (new Gson()).fromJson(json, BaseData.class);
                        if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                            String data = "";
                            // When secret is 0, the data is a plain object and is re-serialized to
                            // JSON. Otherwise its string form is decrypted, so both branches yield
                            // JSON text for AuthData.
                            if (baseData.getSecret() == 0) {
                                data = (new Gson()).toJson(baseData.getData());
                            } else {
                                String key = SharePeferenceHelper.getSecretKey();
                                data = AESManager.decrypt(baseData.getData().toString(), key);
                            }
                            AuthData authData = (new Gson()).fromJson(data, AuthData.class);
                            saveConfig(authData);
                        }
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * A null list stores nothing; if a word appears twice, the later item overwrites the earlier
     * one.
     */
    private void saveConfig(AuthData authData) {
        List<AuthData.AuthItem> list = authData.getList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                AuthData.AuthItem item = list.get(i);
                setAuthConfig(item.getWord(), item);
            }
        }
    }

    private void setAuthConfig(String word, AuthData.AuthItem item) {
        SharedPreferences.Editor editor = MyApplication.authSharedPreferences.edit();
        editor.putInt(word, item.getValue());
        editor.putString(INFO_PREFIX + word, item.getDenyInfo());
        // commit writes synchronously on this background thread and returns only after the write
        // finishes.
        editor.commit();
    }

    /**
     * Returns 0 for a word that no sync has stored.
     */
    public static int getAuth(String word) {
        return MyApplication.authSharedPreferences.getInt(word, 0);
    }

    /**
     * Falls back to a fixed no-permission message when no deny text has been stored.
     */
    public static String getAuthInfo(String word) {
        return MyApplication.authSharedPreferences.getString(INFO_PREFIX + word, "没有权限操作");
    }
}
