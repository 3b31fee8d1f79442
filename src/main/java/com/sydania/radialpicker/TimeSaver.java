/*
 * Persists a start time and an end time of day as four int entries in the application's
 * SharedPreferences. Each hour or minute value has one static getter and one setter. Each setter
 * writes a single key and commits it synchronously, so saving a whole time takes two commits.
 * Values are stored as given, with no range checks.
 */
package com.sydania.radialpicker;

import android.content.SharedPreferences;

import com.brarelor.app.MyApplication;

public class TimeSaver {

    /**
     * These strings are the preference keys. Each getter and setter of the same value use one key.
     */
    public static String START_HOUR = "startHour";
    public static String START_MIN = "startMin";
    public static String END_HOUR = "endHour";
    public static String END_MIN = "endMin";

    public static int getStartHour() {
        // When nothing is stored, the start defaults to 0:00.
        return MyApplication.sharedPreferences.getInt(START_HOUR, 0);
    }

    public static void setStartHour(int initialStartHour) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putInt(START_HOUR, initialStartHour);
        // commit writes to storage before returning, so a getter called right after sees the new
        // value.
        editor.commit();
    }

    public static int getStartMin() {
        return MyApplication.sharedPreferences.getInt(START_MIN, 0);
    }

    public static void setStartMin(int initialStartMin) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putInt(START_MIN, initialStartMin);
        editor.commit();
    }

    public static int getEndHour() {
        // Together with the END_MIN default of 59, an unset end time reads as 23:59, so the
        // default range covers the whole day.
        return MyApplication.sharedPreferences.getInt(END_HOUR, 23);
    }

    public static void setEndHour(int initialEndHour) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putInt(END_HOUR, initialEndHour);
        editor.commit();
    }

    public static int getEndMin() {
        return MyApplication.sharedPreferences.getInt(END_MIN, 59);
    }

    public static void setEndMin(int initialEndMin) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putInt(END_MIN, initialEndMin);
        editor.commit();

    }

}
