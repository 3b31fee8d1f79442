/*
 * Static helpers around ActivityCompat for runtime permissions. checkOnly only tests a permission.
 * Both checkPersionOne overloads test it and, if it is not granted, start a request and return
 * false at once.
 */
package com.brarelor.app.module.manager.wifiusb;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class Permission {

	public static final int CODE_PERMISSION =1101;

	private static String[] getPermissionArray(){
		String[] ps=new String[4];
		ps[0]=android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
		ps[1]=android.Manifest.permission.INTERNET;
		return ps;
	}


	/**
	 * 判断是否拥有某个权限
     */
	public static boolean checkOnly(Activity act,String requestPermission) {
		int isOk=ActivityCompat.checkSelfPermission(act, requestPermission);
		return isOk == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Returns the raw PackageManager result, PERMISSION_GRANTED or PERMISSION_DENIED.
	 */
	public static int checkPermissionResult(Activity act,String requestPermission){
		return 	ActivityCompat.checkSelfPermission(act,requestPermission);
	}
	/**
	 * 检查单个权限
     */
	public static boolean checkPersionOne(Activity context ,String requestPermission){
		boolean isOk;
		int permission=checkPermissionResult(context,requestPermission);
		// The request is asynchronous, so false here means the permission was requested, not
		// refused. The answer arrives in the activity's onRequestPermissionsResult with
		// CODE_PERMISSION.
		if (permission != PackageManager.PERMISSION_GRANTED) {
			isOk=false;
			ActivityCompat.requestPermissions(context,
					new String[]{requestPermission},
					CODE_PERMISSION);
		}else{
			isOk=true;
		}
		return isOk;
	}
	/**
	 * Same as the overload above, but the caller chooses the request code so that several requests
	 * can be told apart when their results come back.
	 */
	public static boolean checkPersionOne(Activity context ,String requestPermission,int requestCode){
		boolean isOk;
		int permission=checkPermissionResult(context,requestPermission);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			isOk=false;
			ActivityCompat.requestPermissions(context,
					new String[]{requestPermission},
					requestCode);
		}else{
			isOk=true;
		}
		return isOk;
	}
}
