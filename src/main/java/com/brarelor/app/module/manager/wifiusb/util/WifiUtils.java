/*
 * Wraps the system Wi-Fi and location services so screens can read the Wi-Fi state, start scans,
 * read scan results, switch Wi-Fi on or off and send the user to the system Wi-Fi or location
 * settings. A shared instance comes from getInstance, though the public constructor also allows
 * separate ones, and no field holds changing state. toggleWifiState falls back to showWifiOpFail
 * when the system refuses the change, and showOpenDialog calls toggleWifiState from its confirm
 * button. getScanResults starts a fresh scan whenever it finds nothing, so a later call can return
 * entries.
 */
package com.brarelor.app.module.manager.wifiusb.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.brarelor.app.R;

import java.util.List;

/**
 * 描述：wifi状态的获取，wifi列表的获取等操作工具类
 */
public class WifiUtils {


    private static final String tag = "WifiUtils";
    private final String TAG = "WifiUtils";
    /**
     * Compile-time switch for the debug log in sacnWifi; while it is false that log call is
     * skipped.
     */
    private final boolean DEBUG = false;

    public WifiUtils() {
    }

    // 创建单例
    public static WifiUtils getInstance() {
        return WifiUtilsHolder.sInstance;
    }

    // 内部单例类，线程安全方式
    private static class WifiUtilsHolder {
        /**
         * The JVM initializes this holder class, and so builds the instance, only on the first
         * getInstance call, and class initialization is thread-safe.
         */
        private static final WifiUtils sInstance = new WifiUtils();
    }


    /**
     * wifi的当前状态
     *
     * @param context
     * @return
     */
    public int getWifiWorkState(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Returns one of the WifiManager.WIFI_STATE_* constants, such as enabled, enabling or
        // disabled; unlike sacnWifi, the service is not null-checked here.
        return manager.getWifiState();
    }


    /**
     * 扫描wifi 用于刷新wifi列表
     *
     * @param context
     * @return
     */
    public boolean sacnWifi(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        boolean result = false;
        // Returns false without scanning when the service is missing or Wi-Fi is off; otherwise it
        // returns what startScan returns, which only says the request was accepted, not that
        // results are ready.
        if (manager != null) {
            boolean enabled = manager.isWifiEnabled();
            if (enabled) {
                if(DEBUG)MyLog.w(TAG, "sacnWifi");
                result = manager.startScan();
            }
        }
        return result;
    }


    /**
     * 打开或者关闭wifi，返回值始终为false
     *
     * @param context
     * @param enable
     * @return
     */
    public Boolean toggleWifiState(final Context context, boolean enable) {
        boolean result = false;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
            result = wifiManager.setWifiEnabled(enable);

            // A refused change opens a dialog that points to system settings, while an exception,
            // such as a failed service lookup, is only printed.
            if (result == false) {
                showWifiOpFail(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 弹出wifi状态提示的Dialog
     */
    public void showWifiOpFail(final Context context) {

        // The builder needs a Context that can show a window, normally an Activity; these texts
        // are literal strings, not resources.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("WIFI 操作失败!  请手动设置WIFI! ");
        builder.setTitle("操作失败");
        // The positive button is labelled cancel and only dismisses, while the negative button
        // opens Wi-Fi settings.
        builder.setPositiveButton("取消", null);
        builder.setNegativeButton("设置WIFI", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                context.startActivity(wifiSettingsIntent);
            }
        });
        builder.create();
        builder.show();
    }


    /**
     * 弹出wifi状态提示的Dialog
     */
    public void showOpenDialog(final Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.wifi_openreason));
        builder.setTitle(context.getString(R.string.wifi_open));
        builder.setNegativeButton(context.getString(R.string.cancle), null);
        // Confirming calls toggleWifiState(true), which can in turn show the failure dialog.
        builder.setPositiveButton(context.getString(R.string.open), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                toggleWifiState(context, true);
            }
        });
        builder.create();
        builder.show();
    }


    /**
     * 获取wifi的信息列表
     *
     * @param context
     * @return
     */
    public List<ScanResult> getScanResults(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        List<ScanResult> list = null;

        try {
            list = wifiManager.getScanResults();
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }

        int size = 0;
        if (list == null) {
            size = 0;
        } else {
            size = list.size();
        }

        MyLog.w(TAG, "getScanResults: " + size);

        // Null and empty lists both lead to a new scan and a null return, so callers see null for
        // "nothing yet" and should ask again once the scan completes.
        if (size == 0) {
            wifiManager.startScan();
            list = null;
        }

        return list;
    }

    // GPS或网络定位任一可用即视为打开
    public boolean isGpsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        boolean GPS_status = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean NETWORK_status = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return GPS_status || NETWORK_status;
    }

    public void openGPS(Activity context) {
        LocationManager lm = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        // Only the GPS provider is checked here, unlike isGpsOpen; with only network location on,
        // isGpsOpen gives true but this still opens location settings, and request code 0 comes
        // back to the activity's onActivityResult.
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivityForResult(intent, 0);
        }
    }
}
