/*
 * Tells whether the current moment is within 10 seconds after a stored call end time, measuring
 * both as seconds since local midnight in static fields shared by all instances.
 */
package com.brarelor.app.utils;

import android.text.format.Time;

public class InterceptUtils {
	public boolean shouldInterceptCall = false;
	public static int currentTime;
	public static int endCallTime;

	public int getCurrentTime() {
		return currentTime;
	}

	public int getEndCallTime() {
		return endCallTime;
	}

	public static void setEndCallTime(int endtime) {
		endCallTime = endtime;
	}

	public static void setCurrentTime(int currtime) {
		currentTime = currtime;
	}

	public static int getTime() {
		Time nowtime = new Time();
		nowtime.setToNow();
		int hour = nowtime.hour;
		int minute = nowtime.minute;
		int second = nowtime.second;
		int time = hour * 60 * 60 + minute * 60 + second;
		return time;
	}

	public static boolean shouldInterceptCall() {
		setCurrentTime(getTime());
		// Adding 86400 keeps the gap positive across midnight: end 86395 and now 3 give 8, so the
		// result is true.
		int elapsed = (currentTime - endCallTime + 86400) % 86400;
		return elapsed > 10 ? false : true;
	}
}
