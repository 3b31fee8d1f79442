/*
 * Application subclass that, at process start, sets up crash reporting, debugging, the two
 * SharedPreferences files, push and logging, then exposes process-wide state through static
 * members reached via instance or getApplication. The greenDAO database and session are created
 * lazily on first request and then reused by every caller. The USB serial driver sits in one
 * static slot, and setUsbDriver closes or opens drivers through UsbUtils as that slot changes.
 * Toasts go through a single held Toast, so a new message replaces the one on screen.
 */
package com.brarelor.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.facebook.stetho.Stetho;
import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.Constant;
import com.brarelor.app.exception.CrashHandler;
import com.brarelor.app.module.dial.model.CallBean;
import com.brarelor.app.module.manager.wifiusb.UsbUtils;
import com.brarelor.app.service.CoreService;

import de.greenrobot.dao.query.QueryBuilder;

import greendao.DaoMaster;
import greendao.DaoSession;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApplication extends MultiDexApplication {

    public static final String TAG = "myapp";
    /**
     * Assigned in onCreate, so it is null until the application object has been created.
     */
    public static MyApplication instance;
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private static UsbSerialDriver sDriver = null;
    /**
     * Both preference fields are set in onCreate before init runs; AuthHelper reads
     * authSharedPreferences directly, so they stay null until then.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences authSharedPreferences;
    public static String updateApkPath = "";
    public static boolean DEBUG = true;
    private static String verName;
    private ActivityManager am;
    private List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList;

    public CallBean callBean = new CallBean();

    public int curMediaVolume = -1;
    public int curRingVolume = -1;

    private static int sScreenWidth;
    private static int sScreenHeight;
    private Toast toastInstance;
    private static long lastClickTime = 0L;
    private static final long RANGE_CLICK = 300L;


    public boolean isCallOffline;

    public String incomingNum;
    public ArrayList<String> incommingEndCallList;
    public String callbackling = "00000000001,00000000002,00000000003,00000000004,00000000005";
    ExecutorService threadPool;

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        Stetho.initializeWithDefaults(this);
        instance = this;
        sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_FILENAME, MODE_PRIVATE);
        authSharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_FILENAME_AUTH, MODE_PRIVATE);

        // Turns on greenDAO logging of the built SQL and its bound values for every query.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        init();

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // This adapter reports nothing as loggable, so console output is suppressed and only the
        // CSV disk adapter below records Logger calls.
        Logger.addLogAdapter(new AndroidLogAdapter(){
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
        FormatStrategy csvFormatStrategy = CsvFormatStrategy.newBuilder()
                .tag("custom")
                .build();
        Logger.addLogAdapter(new DiskLogAdapter(csvFormatStrategy));

    }



    /**
     * isInitDB is only flipped to true here; no database work happens in this method.
     */
    private void init() {
        if (!Constant.isInitDB) {
            Constant.isInitDB = true;
        }

        if (Config.IS_OPEN_CRASH) {
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(this);
        }
        incommingEndCallList = new ArrayList<>();
    }

    /**
     * The synchronized modifier and the CoreService.serviceOn flag make the service start at most
     * once until that flag is cleared. The flag is set before startService, so a second call sees
     * it.
     */
    public synchronized void startXSservice() {
        if (CoreService.serviceOn == false) {
            CoreService.serviceOn = true;
            Intent localIntentService = new Intent(this, CoreService.class);
            startService(localIntentService);
        }
    }
    /**
     * Lazily builds the shared DaoMaster; the context is used only on the first call.
     * createAllTables is passed true, so tables are created only when they do not yet exist.
     */
    public static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, Constant.DB_NAME, null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
            DaoMaster.createAllTables(helper.getWritableDatabase(), true);
        }
        return daoMaster;
    }

    /**
     * Returns one session reused by all callers, building the DaoMaster first if needed.
     */
    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    public static MyApplication getApplication() {
        return instance;
    }


    public static UsbSerialDriver getDriver() {
        return sDriver;
    }

    /**
     * Example: with driver A held, passing B opens B without closing A. Passing null closes A,
     * clears the slot and calls openDriver with null. Passing the held driver again does nothing.
     */
    public static void setUsbDriver(UsbSerialDriver driver) {
        if (sDriver != null && driver == null) {
            UsbUtils.getInstance().closeDriver(sDriver);
        }
        if (sDriver != driver) {
            sDriver = driver;
            UsbUtils.getInstance().openDriver(sDriver, "setUsbDriver");
        }
    }


    public void toast(final int resId) {
        showToast(true, getString(resId), Toast.LENGTH_LONG);
    }

    /**
     * Toast for success; empty text is ignored.
     */
    public void toast(final CharSequence text) {
        if (!TextUtils.isEmpty(text))
            showToast(true, text, Toast.LENGTH_LONG);
    }

    /**
     * Cancels the previous toast so repeated messages replace one another rather than queue.
     */
    private void showToast(boolean ok, CharSequence string, int duration) {
        if (toastInstance != null)
            toastInstance.cancel();

        toastInstance = Toast.makeText(this, string, duration);
        toastInstance.show();
    }

    /**
     * Before initThreadPool has run, each call returns a new cached pool that is not stored, so
     * separate calls get separate pools.
     */
    public ExecutorService getThreadPool() {
        return threadPool != null ? threadPool : Executors.newCachedThreadPool();
    }

    public void initThreadPool() {
        threadPool = Executors.newCachedThreadPool();
    }
}
