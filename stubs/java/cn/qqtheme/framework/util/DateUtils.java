// Stand-in for AndroidPicker's DateUtils (not served by Maven Central): the two date helpers the
// pickers use.
package cn.qqtheme.framework.util;

import java.util.Calendar;

public class DateUtils {

    /**
     * 1 -> "01", 12 -> "12".
     */
    public static String fillZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * Number of days in the given month; month is 1-based.
     */
    public static int calculateDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
