/*
 * Appends text to a log file on external storage and stamps each line with the time of writing.
 * saveLog builds the path with getFilePath and runs FileHelper on it. It then formats the text
 * with getSaveData and appends it through appendToFile; no state is kept between calls.
 */
package com.brarelor.app.module.manager.wifiusb;

import android.os.Build;
import android.os.Environment;

import com.brarelor.app.MyApplication;
import com.brarelor.app.module.manager.wifiusb.util.FileHelper;
import com.brarelor.app.module.manager.wifiusb.util.FormatUtils;

import java.io.FileWriter;
import java.io.IOException;

public class SavedataUtil {

    /**
     * The path is the external storage root plus "/tzData/log", the device name, the current time
     * in the "_MM_dd_HH" pattern and ".txt", so calls within the same hour go to the same file.
     */
    public static String getFilePath(){
        StringBuilder fileName = new StringBuilder(Environment.getExternalStorageDirectory().getPath() + "/tzData/log");
        fileName.append(Build.DEVICE).append(FormatUtils.dateFormateToString("_MM_dd_HH", System.currentTimeMillis()));
        fileName.append(".txt");
        return fileName.toString();
    }

    private static void appendToFile(String fileName, String content) {
        // Null content writes nothing and creates no file.
        if (content == null) return;   //判断内容是否为空
        FileWriter writer = null;
        try {
             // The true flag opens the file in append mode, so lines already in the file are kept.
             writer = new FileWriter(fileName, true);

            writer.write(content);

            writer.close();

        } catch (IOException e) {
            MyApplication.getApplication().toast("save fail " + e.getLocalizedMessage());
            e.printStackTrace();

        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }

    }


    public static void saveLog(String logs) {
        String fileName = getFilePath();
        try {
            // An IOException here skips the append, and the text is lost without a toast.
            FileHelper.checkOrCreateDirectory(fileName);
            appendToFile(fileName, getSaveData(logs));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private static String getSaveData(String data) {
        String time = FormatUtils.dateFormateToString("kk:mm:ss", System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        // Each CRLF-separated line gets "|" and one shared timestamp; "a\r\nb" at 09:15:00 becomes
        // "a|09:15:00\r\nb|09:15:00\r\n".
        String[] ss = data.split("\r\n");
        for (String s : ss) {
            sb.append(s).append("|").append(time).append("\r\n");
        }
        return sb.toString();
    }

}
