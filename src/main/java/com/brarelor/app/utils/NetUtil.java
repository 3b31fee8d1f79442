/*
 * Reports connectivity through ConnectivityManager and finds a local IP address by walking network
 * interfaces. getNetworkState classifies the connection as none, mobile or Wi-Fi, while
 * isAvailableNetWork only asks whether any network is connected.
 */
package com.brarelor.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetUtil {
	/**
	 *
	 * @param mContext 上下文
	 * @return 网络状态：0 无网络，1 移动网络，2 WiFi
	 */
	public static int getNetworkState(Context mContext) {
		// Mobile is tested before Wi-Fi, so with both up the result is 1; CONNECTING counts as up,
		// and any exception yields 0.
		try {
			ConnectivityManager connectivityManager=  (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
				if (mobile != null) {
					if (mobile == NetworkInfo.State.CONNECTED
							|| mobile == NetworkInfo.State.CONNECTING) {
						return 1;
					}
				}
				NetworkInfo.State wiFi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
				if (wiFi != null) {
					if (wiFi == NetworkInfo.State.CONNECTED
							|| wiFi == NetworkInfo.State.CONNECTING) {
						return 2;

					}
				}
				// Reached when the manager exists but neither type is connected or connecting.
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * 获取本机第一个非回环IP地址
	 * @return
	 */
	public static String GetHostIp(){
		try
		{
			// Returns the first non-loopback address in enumeration order, which may be IPv4 or
			// IPv6; null when none exists or enumeration fails.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
			{
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress())
					{
						return inetAddress.getHostAddress();
					}
				}
			}
		}
		catch (SocketException ex)
		{
		}
		catch (Exception e) {
		}
		return null;
	}
	/**
	 * 判断用户是否连接有网络
	 * @param ctx
	 * @return
	 */
	public static boolean isAvailableNetWork(Context ctx) {
		// Only CONNECTED counts here, unlike getNetworkState, which also accepts CONNECTING; any
		// network type qualifies.
		ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// API 21 and later enumerate Network objects; older releases use getAllNetworkInfo.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Network[] networks = conn.getAllNetworks();
			for (Network mNetwork:networks) {
				NetworkInfo networkInfo = conn.getNetworkInfo(mNetwork);
				if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
					return true;
				}
			}

		} else {
			if (conn != null) {
				NetworkInfo[] info = conn.getAllNetworkInfo();
				if (info != null) {
					for (NetworkInfo anInfo : info) {
						if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}
}
