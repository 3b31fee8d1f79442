/*
 * Static helpers that turn numbers and timestamps into display strings.
 */
package com.brarelor.app.module.manager.wifiusb.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {

    /**
     * int -> String
     *
     * @param hour
     * @param minute
     * @return
     */
    public static String wheeltimeToFormatStr(int hour, int minute) {
        // Pads each value to two digits, so hour 9 and minute 5 give "09:05".
        String hours = String.format("%02d", hour);
        String minutes = String.format("%02d", minute);

        String s = hours + ":" + minutes;
        return s;
    }

    /***
     * 日期格式化
     *
     * @param formatStr
     * @param timeLong
     * @return
     */
    public static String dateFormateToString(String formatStr, long timeLong) {
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        String timeString = format.format(new Date(timeLong));
        return timeString;
    }

    /**
     * 数字格式化
     *
     * @param num
     * @return
     */
    public static String numbetFormat(Double num, String formatStr) {
        if (TextUtils.isEmpty(formatStr)) {
            // An empty pattern falls back to two decimals, so 3.14159 gives "3.14".
            formatStr = "0.00";
        }
        DecimalFormat df = new DecimalFormat(formatStr);
        return df.format(num);
    }

    /**
     * 保留一位小数
     *
     * @param dis
     * @return
     */
    public static String disFormatStr(double dis) {
        String s = String.valueOf(dis);
        // Scientific notation such as "1.0E-5" is first rewritten in plain digits, truncated to
        // one decimal, giving "0.0".
        if (s.contains("E")) {
            s = BigDecimal.valueOf(dis).setScale(1, RoundingMode.DOWN).toPlainString();
        }

        // Cuts the string after the first decimal digit without rounding, so 3.79 gives "3.7".
        return s.substring(0, s.indexOf(".") + 2);
    }
}
