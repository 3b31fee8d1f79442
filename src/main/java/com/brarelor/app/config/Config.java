/*
 * Holds app-wide settings and mutable static values, such as the success status string and the
 * crash-handler switch.
 */
package com.brarelor.app.config;

import com.brarelor.app.module.shop.model.ShopBean;

import java.util.ArrayList;
import java.util.List;

public class Config {
    public static final String interfacever = "1";
    /**
     * Read by MyApplication.init to decide whether CrashHandler is installed.
     */
    public static boolean IS_OPEN_CRASH = true;
    public static boolean IS_OPEN_LOG = true;
    public static String sharedPreferencesFile = "pf_hmj";
    public static String app_id = "50105011";
    public static String vender_id = "5010";
    /**
     * Compared with a response status in AuthHelper.syncAuthConfig to accept the response.
     */
    public static String succuess = "success";
    public static String error = "error";
    public static String IMG_SORT = ".png";

    public static List<ShopBean> shipList = new ArrayList<>();

    public static boolean isAddingZoneDevice = false;

}
