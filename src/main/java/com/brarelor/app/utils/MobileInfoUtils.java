/*
 * Reads device facts: OS release and SDK level, model, screen size and density from the context's
 * display metrics, Android ID and telephony device ID. The Build readers fall back to fixed
 * defaults if reading throws.
 */
package com.brarelor.app.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class MobileInfoUtils {
	// 手机操作系统信息
	public static String getAndroidVerion() {
		// Kept only when reading the release throws; otherwise the system value replaces it.
		String version = "2.1";
		try {
			version = Build.VERSION.RELEASE;
		} catch (Exception e) {
		}
		return version;
	}

	public static int getAndroidSdkInt() {
		int sdk = 0;
		try {
			sdk = Build.VERSION.SDK_INT;
		} catch (Exception e) {
		}
		return sdk;
	}

	// 手机型号信息
	public static String getAndroidModel() {
		String model = "";
		try {
			model = Build.MODEL;
		} catch (Exception e) {
		}
		return model;
	}

	public static int getScreenWidth(Context ctx) {
		DisplayMetrics dm = new DisplayMetrics();
		// The freshly made DisplayMetrics is discarded; values come from the resources' current
		// metrics, in pixels.
		dm = ctx.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	public static int getScreenHeight(Context ctx) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = ctx.getResources().getDisplayMetrics();
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

	/**
	 * 获取屏幕的density（密度比例）
	 *
	 * @param ctx 上下文
	 * @return density值
	 */
	public static float getScreenDensity(Context ctx) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = ctx.getResources().getDisplayMetrics();
		float density = dm.density;
		return density;
	}

	// 获取AndroidId
	public static String getAndroidId(Context ctx) {
		String AndroidId = Settings.Secure.getString(
				ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Null or empty becomes "", so callers never receive null.
		if (TextUtils.isEmpty(AndroidId)) {
			AndroidId = "";
		}
		return AndroidId;
	}

	// 获取device_id
	public static String getDeviceId(Context ctx) {
		String device_id = "";
		TelephonyManager phoneMgr = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Returned as the telephony service gives it, without the null-to-empty step of
		// getAndroidId.
		device_id = phoneMgr.getDeviceId();
		return device_id;
	}
}
