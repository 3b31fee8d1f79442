/*
 * Static helpers used across the app. They cover density conversion, keyboard hiding, package
 * version lookup, device and carrier queries, opening a file with a MIME type guessed from its
 * extension, running a shell command, date strings and week ranges, relative-time labels, and
 * foreground/background checks. Most methods catch their own exceptions and fall back to an empty
 * string, zero, false or a default value. The IMSI cache is the only shared state: getTelImsi
 * fills it on its first call, and getProvidersName reads through it. getDownLastedFilePath and
 * isExitAppFile together find a downloaded APK whose name comes from a stored preference.
 */
package com.brarelor.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.brarelor.app.config.SharePeferenceHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/***
 * 应用信息工具类
 */
@SuppressLint("NewApi")
public class AppUtil {
	/**
	 * This is the cache for getTelImsi. Once it is set, even to an empty string, the telephony
	 * service is not queried again.
	 */
	public static String IMSI = null;

	/**
	 * Puts an ADImage directory beside the files directory by dropping the last path segment. For
	 * example, "/data/user/0/pkg/files" becomes "/data/user/0/pkg/ADImage". If anything throws, it
	 * falls back to a fixed /data/data path built from the package name.
	 */
	public static String getADImagePath(Context ctx) {
		String path = "";
		try {
			path = ctx.getFilesDir().getPath();
			path = path.substring(0, path.lastIndexOf("/"));
			path += "/ADImage";
		} catch (Exception ex) {
			path = "/data/data/" + ctx.getPackageName() + "/ADImage";
		}
		return path;
	}

	public static boolean haveSdcard(){
		return Environment.getExternalStorageState().equals("mounted");
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
		// 11dp at density 1.5 gives 16.5 + 0.5, which is 17. Negative values truncate toward zero
		// instead.
		return (int) (dipValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// For example, 25px at density 2 gives 12.5 + 0.5, which is 13.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Uses the given token, or the focused view's window when the token is null. If nothing has
	 * focus, getCurrentFocus returns null, and the resulting exception is caught and printed.
	 */
	public static void hideSoftKeyboard(Activity context, IBinder token) {
		try {
			InputMethodManager imm = ((InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE));
			if (imm.isActive()) {
				if (token != null)
					imm.hideSoftInputFromWindow(token,
							InputMethodManager.HIDE_NOT_ALWAYS);
				else
					imm.hideSoftInputFromWindow(context.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the platform's internal status_bar_height resource id by reflection and converts it to
	 * pixels. Any failure along the way returns 38.
	 */
	public static int getBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, sbar = 38;//默认为38
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			sbar = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sbar;
	}

	/**
	 * Scales both sides to the same target of size dp, so the aspect ratio is not kept. For
	 * example, a 100x50 bitmap with size 24 at density 2 targets 48px, scaling by 0.48 and 0.96
	 * into a 48x48 bitmap. It returns null when the resource does not decode to a bitmap.
	 */
	public static Drawable getCustomDrawable(Context context, int drawabledId,
			int size) {
		Resources res = context.getApplicationContext().getResources();
		// 加载位图
		Bitmap oldbmp = BitmapFactory.decodeResource(res, drawabledId);
		BitmapDrawable drawable = null;
		if (oldbmp != null) {
			int width = oldbmp.getWidth(); // 源图高宽
			int height = oldbmp.getHeight();
			Matrix matrix = new Matrix();
			float scaleWidth = ((float) (AppUtil.dip2px(context, size)))
					/ width;
			float scaleHeight = ((float) (AppUtil.dip2px(context, size)))
					/ height;
			matrix.postScale(scaleWidth, scaleHeight);// 按照给定的矩阵参数缩放
			Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
					matrix, true);
			drawable = new BitmapDrawable(res, newbmp);
		}
		return drawable;
	}

	/**
	 * 打开文件
	 */
	public static void openFile(Context ctx, File file) {

		// FLAG_ACTIVITY_NEW_TASK is required because ctx may be a non-Activity context.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);

		/* 调用getMIMEType()来取得MimeType */
		String type = getMIMEType(file);

		// Mode 604 lets others read the file, so the app launched by the view intent can open it
		// by its file path.
		String[] cmd = { "chmod", "604", file.getAbsolutePath() };
		exec(cmd);
		/* 设置intent的file与MimeType */
		intent.setDataAndType(Uri.fromFile(file), type);
		ctx.startActivity(intent);
	}

	@SuppressLint("DefaultLocale")
	public static String getMIMEType(File f) {

		String type = "";
		String fName = f.getName();
		/* 取得扩展名 */
		String end = fName
				.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();

		/* 依扩展名的类型决定MimeType */
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}

		if (end.equals("apk")) {
		} else {
			type += "/*";
		}
		return type;
	}

	/* 命令执行 */
	public static String exec(String[] cmd) {

		// Returns stderr in full, then a newline, then stdout, all as one string. On any failure
		// it returns "", or whatever was read before the failure. The streams are closed and the
		// process is destroyed in the finally block.
		String result = "";
		ProcessBuilder localProcessBuilder = new ProcessBuilder(cmd);
		InputStream in = null;
		InputStream es = null;
		Process localProcess = null;
		try {
			ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
			localProcess = localProcessBuilder.start();
			es = localProcess.getErrorStream();
			int c;
			while ((c = es.read()) != -1) {
				localByteArrayOutputStream.write(c);
			}
			localByteArrayOutputStream.write('\n');
			in = localProcess.getInputStream();
			while ((c = in.read()) != -1) {
				localByteArrayOutputStream.write(c);
			}
			byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
			result = new String(arrayOfByte);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (es != null) {
					es.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (localProcess != null) {
				localProcess.destroy();
			}
		}
		System.out.println(result);
		return result;
	}

	/**
	 * A failed lookup or a non-positive version code both give 0.
	 */
	public static int getAppVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
			if (versionCode <= 0) {
				return 0;
			}
		} catch (Exception e) {
			versionCode = 0;
		}
		return versionCode;
	}

	/**
	 * The context is not used; this is the platform's release string.
	 */
	public static String getOs_version(Context context) {
		return Build.VERSION.RELEASE;
	}

	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// A null or empty name and a failed lookup all return "".
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			versionName = "";
		}
		return versionName;
	}

	/**
	 * Maps the first five digits of the IMSI to a code: 46000 or 46002 gives "2", 46001 gives "1",
	 * and 46003 gives "4". Any other prefix, or no IMSI, gives "".
	 */
	public static String getProvidersName(Context context) {
		String providersName = "";
		String imsi = getTelImsi(context);
		if (TextUtils.isEmpty(imsi)) {
			return providersName;
		}
		if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
			providersName = "2";
		} else if (imsi.startsWith("46001")) {
			providersName = "1";
		} else if (imsi.startsWith("46003")) {
			providersName = "4";
		}
		return providersName;
	}

	/**
	 * A null subscriber id becomes "", and longer values are cut to 15 characters, the maximum
	 * length of an IMSI. The result is cached in IMSI even when it is empty.
	 */
	public static String getTelImsi(Context context) {
		String imsi = "";
		if(IMSI != null){
			return IMSI;
		}
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		imsi = tm.getSubscriberId();
		if (TextUtils.isEmpty(imsi)) {
			imsi = "";
		}
		if (imsi.length() > 15) {
			imsi = imsi.substring(0, 15);
		}
		IMSI = imsi;
		return imsi;
	}

	/**
	 * 获得当前的系统时间
	 */
	public static String getCurrentSysTime() {

		// Formats the time as 14 digits: year, month, day, 24-hour hour, minute and second, in the
		// default locale.
		SimpleDateFormat formater = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		String dateStr = formater.format(date);
		return dateStr;

	}
	/**
	 * 获得当前的系统年月
	 */
	public static String getCurrentSysDate() {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		String date = sdf.format(new Date());
		return date;

	}
	/**
	 * 获得当前的系统日期
	 */
	public static String getCurrentSysDateTwo() {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date());
		return date;

	}
	/**
	 * 判断日期是否为星期一
	 */
	public static boolean isMonday(String dateStr) {
		boolean result=false;
		// The parse is lenient and reads only a leading yyyy-MM-dd, so out-of-range fields roll
		// over rather than fail.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date myDate = sdf.parse(dateStr);
			Calendar myCalendar = Calendar.getInstance();
			myCalendar.setTime(myDate);
			// An unparseable string gives false.
			if(Calendar.MONDAY==myCalendar.get(Calendar.DAY_OF_WEEK)){
				result=true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	// 返回该月第week周的起止日期，格式为"起～止"
	public static String getWeekDays(int year,int month,int week) {
	    // Builds a Monday-first week from the given month and 1-based week-of-month, then reads
	    // seven consecutive day-of-month numbers into d. Only the day numbers are kept, so the
	    // code below has to infer which month each end of the week falls in.
	    List<Integer> dayList = new ArrayList<Integer>();
	    int firstDay = Calendar.MONDAY; // 以周一为首日
	    int[] d = new int[7];
	    Calendar calendar = Calendar.getInstance(Locale.CHINA);
	    //year是要查询的年，month是要查询的月，week是要查询的是这个月的第几周
	    calendar.set(Calendar.YEAR,year);
	    // Calendar months are 0-based, so month 1 becomes 0.
	    calendar.set(calendar.MONTH, month-1);
	    calendar.set(calendar.WEEK_OF_MONTH,week);
	    calendar.set(calendar.DAY_OF_WEEK, firstDay);
	    for (int i = 1; i <= 7; i++) {
	        d[i-1] = calendar.get(Calendar.DAY_OF_MONTH);
	        calendar.add(Calendar.DAY_OF_MONTH, 1);
	    }
	    //以下为输出
	    String weekstartStr="";
	    String weekendtStr="";
	    // In week 1, a Monday other than day 1 is treated as a day in the previous month. For
	    // January, that means December of year-1. For example, d of 29,30,31,1,2,3,4 gives a start
	    // labelled month-1 with day 29 and an end labelled month with day 4.
	    if(week==1){
	    	if(d[0]!=1){
	    		if(month==1){
	    			weekstartStr=Integer.toString(year-1)+"-"+"12-"+d[0];
	    		}else{
	    			weekstartStr=Integer.toString(year)+"-"+Integer.toString(month-1)+"-"+d[0];
	    		}
	    		weekendtStr=Integer.toString(year)+"-"+Integer.toString(month)+"-"+d[6];
	    	}else{
	    		weekstartStr=Integer.toString(year)+"-"+Integer.toString(month)+"-"+d[0];
	    		weekendtStr=Integer.toString(year)+"-"+Integer.toString(month)+"-"+d[6];
	    	}
	    	
	    }else if(week==5){//上面已经设置为以周一为首日
	    	weekstartStr=Integer.toString(year)+"-"+Integer.toString(month)+"-"+d[0];
	    	// The end of week 5 is labelled with month+1 when the week runs past the month end or
	    	// lies wholly in the next month; for month 12 the default lenient parser below rolls
	    	// month 13 into January of the next year.
	    	weekendtStr=Integer.toString(year)+"-"+Integer.toString(d[6]<d[0]||d[0]<8?month+1:month)+"-"+d[6];
	    }else{
	    	// Weeks other than 1 and 5 are assumed to lie wholly inside the month.
	    	weekstartStr=Integer.toString(year)+"-"+Integer.toString(month)+"-"+d[0];
	    	weekendtStr=Integer.toString(year)+"-"+Integer.toString(month)+"-"+d[6];
	    }
		// Parsing and reformatting zero-pads the labels, so a start of year-3-5 comes out as
		// year-03-05. If parsing fails, the unpadded strings are returned as they are.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date dateStart=sdf.parse(weekstartStr);
			Date dateEnd=sdf.parse(weekendtStr);
			weekstartStr=sdf.format(dateStart);
			weekendtStr=sdf.format(dateEnd);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    // The two ends are joined with a full-width tilde.
	    return weekstartStr+"～"+weekendtStr;
	}
	/**
	 * 下载到本地后的APP文件路径 当返回文件路径 如果长度为0 则是未下载
	 * 
	 * @throws IOException
	 */
	public static String getDownLastedFilePath(Context ctx) throws IOException {
		// Looks for <external storage or, when unmounted, the files directory>/<package
		// name>/apk/<stored file name>. It returns that path only if it names an existing regular
		// file. A null or empty stored name gives "".
		String currentTempFilePath = "";
		String fileName = SharePeferenceHelper.getUpdateLastVerion();
		if (null != fileName && !fileName.equals("")) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File sd = Environment.getExternalStorageDirectory();
				currentTempFilePath = sd.getPath()
						+ "/"
						+ PackageInfoUtils.getPackageName(ctx
								.getApplicationContext()) + "/apk/" + fileName;
				File tempFile = new File(currentTempFilePath);
				if (null != tempFile && tempFile.exists() && tempFile.isFile()) {
				} else {
					currentTempFilePath = "";
				}
			} else {
				File sd = ctx.getFilesDir();
				currentTempFilePath = sd.getPath()
						+ "/"
						+ PackageInfoUtils.getPackageName(ctx
								.getApplicationContext()) + "/apk/" + fileName;
				File tempFile = new File(currentTempFilePath);
				if (null != tempFile && tempFile.exists() && tempFile.isFile()) {
				} else {
					currentTempFilePath = "";
				}
			}
		} else {
			currentTempFilePath = "";
		}
		return currentTempFilePath;
	}

	public static boolean isExitAppFile(Context ctx) throws IOException {
		String filePath = getDownLastedFilePath(ctx);
		// True exactly when getDownLastedFilePath found the file.
		if (null != filePath && !filePath.equals("")) {
			return true;
		} else {
			return false;
		}
	}
	//得到人性化的时间刻度
	public static String getCommontTime(String time) {
		// Input must match "yyyy-MM-dd HH:mm" with zero-padded fields, because the substrings
		// below cut fixed positions. An unparseable string returns "".
		String temp = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			long timeLong = sdf.parse(time).getTime() / 1000;
			long currentTimeLong = System.currentTimeMillis() / 1000;
			long sub = currentTimeLong - timeLong;
			// A time in the future gives a negative difference and also lands here.
			if (sub < 60) {
				temp = "刚刚";
			} else if (60 <= sub && sub < 60 * 60) {
				temp = String.valueOf(sub / 60) + "分钟前";
			} else if (60 * 60 <= sub && sub < 60 * 60 * 24) {
				// Integer division floors the value: 150 seconds gives "2分钟前", and 5400 seconds
				// gives "1小时前".
				temp = String.valueOf(sub / 60 / 60) + "小时前";
			} else if (60 * 60 * 24 <= sub && sub < 60 * 60 * 24 * 30) {
				// From 1 to 30 days old, the label is the MM-dd part. From 30 to 360 days old, it
				// is yyyy-MM. Older times show only the year.
				temp = time.substring(5, 10);
			} else if (60 * 60 * 24 * 30 <= sub && sub < 60 * 60 * 24 * 360) {
				temp = time.substring(0, 7);
			} else if (sub >= 60 * 60 * 24 * 360) {
				temp = time.substring(0, 4) + "年";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return temp;
	}
	//得到人性化的时间刻度
		public static String getCallTime(String time) {
			String temp = "";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				long timeLong = sdf.parse(time).getTime() / 1000;
				long currentTimeLong = System.currentTimeMillis() / 1000;
				long sub = currentTimeLong - timeLong;
				if (sub < 60) {
					temp = "刚刚";
				} else if (60 <= sub && sub < 60 * 60) {
					temp = String.valueOf(sub / 60) + "分钟前";
				} else if (60 * 60 <= sub && sub < 60 * 60 * 24) {
					temp = String.valueOf(sub / 60 / 60) + "小时前";
				} else if (60 * 60 * 24 <= sub && sub < 60 * 60 * 24 * 30) {
					// Unlike getCommontTime, both the day range and the month range show "MM-dd
					// HH:mm".
					temp = time.substring(5, 16);
				} else if (60 * 60 * 24 * 30 <= sub && sub < 60 * 60 * 24 * 360) {
					temp = time.substring(5, 16);
				} else if (sub >= 60 * 60 * 24 * 360) {
					temp = time.substring(0, 4) + "年";
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return temp;
		}

	/**
	 * Only the first process whose name equals the package name is checked. The result is true
	 * just when its importance is exactly IMPORTANCE_BACKGROUND.
	 */
	public static boolean isBackground(Context context) {
		boolean result = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					result = true;
				}
				break;
			}
		}
		return result;
	}

	/**
	 * Runs the task once after delay milliseconds on a timer thread of its own, which ends after
	 * the run.
	 */
	public static void runOnceAfter(final Runnable task, long delay) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				task.run();
				// Cancelling after the single run lets the timer's thread exit.
				timer.cancel();
			}
		}, delay);
	}

	/**
	 * 判断当前应用程序处于前台还是后台
	 * 
	 * */
	public static boolean isInBackground(Context context) {
		// Returns false only when the package's process is foreground or visible. If the process
		// list is null or has no matching process, it returns true.
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> listAppProcessInfo = am
				.getRunningAppProcesses();
		if (listAppProcessInfo != null) {
			String strPackageName = context.getPackageName();
			for (ActivityManager.RunningAppProcessInfo processInfo : listAppProcessInfo) {
				if (processInfo.processName.equals(strPackageName)) {
					if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
							|| processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
						return false;
					} else {
						return true;
					}
				}
			}
		}
		return true;
	}
}
