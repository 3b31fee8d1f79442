/*
 * Logging wrappers that send each message to logcat, to a log file on external storage, or to
 * both, depending on fixed per-level flags. Each level method checks a LOG_ flag, which makes
 * writeToFile append the line to the current hour's file, and a SHOW_ flag, which passes the line
 * to android.util.Log. With the flags as set, only e and s write to the file, while the debug-only
 * levels reach logcat only when MyApplication.DEBUG is true.
 */
package com.brarelor.app.module.manager.wifiusb.util;

import android.os.Environment;
import android.util.Log;

import com.brarelor.app.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Log 文件
 *
 *
 */
public class MyLog {

    public static boolean SHOWLOG = true;

    private final static boolean SHOW_D = MyApplication.DEBUG, SHOW_E = true, SHOW_W = MyApplication.DEBUG, SHOW_V = MyApplication.DEBUG, SHOW_A = MyApplication.DEBUG,
            SHOW_I = MyApplication.DEBUG;
    /**
     * SAVE_LOG decides whether getFileName asks FileHelper to prepare the path before the file is
     * written.
     */
    private final static boolean LOG_E = true, LOG_A = false, LOG_D = false, LOG_W = false, LOG_V = false, LOG_I = false, SAVE_LOG = true;

    private final static String TAG = "TAG";
    private final static String FILE_FORMAT = ".log";
    private final static String FILE_TITLE = "tz006";
    private final static String FILE_PATH = "/examplevendor/";

    private static void writeToFile(String TAG, String logstr) {
        // Each entry becomes one line: "HH:mm:ss __ tag: message" followed by CRLF.
        String ret = TAG + ": " + logstr + "\r\n";
        String time = FormatUtils.dateFormateToString("HH:mm:ss __ ", System.currentTimeMillis());
        String contents = time + ret;
        String fileName = getFileName();
        // The file is opened in append mode and closed after every line, so entries from separate
        // calls follow one another in the same file.
        try (FileWriter writer = new FileWriter(fileName, true)) {
            writer.write(contents);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param strFile
     * @return
     */
    public static boolean isFileExists(String strFile) {
        File f = new File(strFile);
        return f.exists();
    }

    /**
     * 创建log文件，返回log文件路径
     *
     * @return
     */
    private static String getFileName() {
        // The name ends with the month, day and hour, so a new file is started each hour.
        String timeString = FormatUtils.dateFormateToString("_MM_dd_HH", System.currentTimeMillis());
        String fileName = Environment.getExternalStorageDirectory() + FILE_PATH + FILE_TITLE + timeString + FILE_FORMAT;
        if (SAVE_LOG) {
            try {
                FileHelper.checkOrCreateDirectory(fileName);
            } catch (IOException e) {
                Log.e(TAG, "crearteFile fail," + e.getMessage());
                e.printStackTrace();
            }
        }
        return fileName;
    }

    public static void w(String tag, String msg) { // 警告信息
        if (LOG_W)
            writeToFile(tag, msg);
        if (SHOW_W)
            Log.w(tag, msg);
    }

    public static void e(String tag, String msg) { // 错误信息
        if (LOG_E)
            writeToFile(tag, msg);
        if (SHOW_E)
            Log.e(tag, msg);
    }

    public static void v(String tag, String msg) { // 详细信息
        if (LOG_V)
            writeToFile(tag, msg);
        if (SHOW_V)
            Log.v(tag, msg);
    }

    public static void i(String tag, String msg) { // 一般信息
        if (LOG_I)
            writeToFile(tag, msg);
        if (SHOW_I)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {// 调试信息
        if (LOG_D)
            writeToFile(tag, msg);
        if (SHOW_D)
            Log.d(tag, msg);
    }

    /**
     * The map and all of its values must be non-null, because toString is called on each value. A
     * HashMap argument picks the other overload, which accepts null values.
     */
    public static void w(String TAG, String message, Map<String, Object> mapValues) {

        StringBuilder sb = new StringBuilder();
        if (null != message) {
            sb = new StringBuilder(message);
        }
        for (String s : mapValues.keySet()) {
            sb.append(" ,").append(s).append("=").append(mapValues.get(s).toString());
        }
        if (LOG_W)
            writeToFile(TAG, sb.toString());
        if (SHOW_W) {
            Log.w(TAG, sb.toString());
        }
    }

    /**
     * 打印出当前键值对，其值必须是String
     *
     * @param TAG       当前TAG
     * @param message   message
     * @param mapValues 当前键值对，其值必须是String
     */
    public static void w(String TAG, String message, HashMap<String, String> mapValues) {
        StringBuilder sb = new StringBuilder();
        if (null != message) {
            sb = new StringBuilder(message);
        }
        // This overload accepts a null map and prints null values as "null".
        if (null != mapValues) {
            for (String s : mapValues.keySet()) {
                sb.append(" ,").append(s).append("=").append(mapValues.get(s));
            }
        }
        if (LOG_W)
            writeToFile(TAG, sb.toString());
        if (SHOW_W) {
            Log.w(TAG, sb.toString());
        }
    }

    public static void a(String msg) {
        if (LOG_A)
            writeToFile(TAG, msg);
        // Logged at warning level under the fixed tag "TAG", and only in debug builds.
        if (SHOW_A)
            Log.w(TAG, msg);
    }

    /**
     * Bypasses every flag: it always writes to logcat under the fixed tag and always appends to
     * the file under the caller's tag.
     */
    public static void s(String tag, String msg) {
        Log.w(TAG, msg);
        writeToFile(tag, msg);
    }

}
