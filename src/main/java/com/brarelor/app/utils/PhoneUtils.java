/*
 * Checks phone number strings by prefix and length rules and strips the +86 prefix. getPhoneNumber
 * relies on filterNumber to blank numbers it rejects, and 13800138000 is refused by both checkers.
 */
package com.brarelor.app.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {

	/**
	 * 判斷是否是手機號碼
	 * @param phonenumber
	 * @return
	 */
	public static boolean isPhoneNum(String phonenumber) {
		boolean check = false;
		// Requires 11 characters: "1", one of the listed characters, then nine digits. The bracket
		// class also admits '|', which the prefix test below rejects.
		Pattern p = Pattern.compile("^1[3|4|5|8|7|9][0-9]\\d{8}$");
		Matcher m = p.matcher(phonenumber);
		if (m.matches()) {
			// 非法号码
			if ("13800138000".equals(phonenumber)) {
				check = false;
			} else {
				// 手机号码
				if ((phonenumber.startsWith("13")
						|| phonenumber.startsWith("14")
						|| phonenumber.startsWith("15")
						|| phonenumber.startsWith("17")
						|| phonenumber.startsWith("18") || phonenumber
						.startsWith("19")) && (phonenumber.length() == 11)) {
					check = true;

				} else if (phonenumber.startsWith("0")
						&& (phonenumber.length() == 11 || phonenumber
								.length() == 12)) {
					// 特殊号码通信费与外地手机号码判断
					check = true;
				}
			}
		}
		return check;
	}

	/**
	 * 过滤掉非法号码
	 */
	public static boolean filterNumber(String phone) {
		// Checks only leading characters and length: 11 for mobile prefixes 13–15 and 17–19, 7 or
		// 8 for landlines starting 2–8, 11 or 12 for numbers starting with 0; null gives false.
		boolean check = false;
		if (phone != null) {
			// 非法号码
			if ("13800138000".equals(phone)) {
				check = false;
			} else {
				// 手机号码
				if ((phone.startsWith("13") || phone.startsWith("14")
						|| phone.startsWith("15") || phone.startsWith("17")
						|| phone.startsWith("18") || phone.startsWith("19"))
						&& (phone.length() == 11)) {
					check = true;
				} else if ((phone.startsWith("2") || phone.startsWith("3")
						|| phone.startsWith("4") || phone.startsWith("5")
						|| phone.startsWith("6") || phone.startsWith("7") || phone
							.startsWith("8"))
						&& (phone.length() == 7 || phone.length() == 8)) {
					// 固定电话 无地区号码
					check = true;
				} else if (phone.startsWith("0")
						&& (phone.length() == 11 || phone.length() == 12)) {
					// 特殊号码通信费与外地手机号码判断
					check = true;
				}
			}
		}
		return check;
	}

	/**
	 * 去除+86
	 * @param mobile
	 * @return
	 */
	public static String getPhoneNumber(String mobile) {
		if (mobile != null && !"".equals(mobile)) {
			// Drops the first three characters whenever "+86" appears anywhere, and the remainder
			// skips filterNumber: "+8613912345678" becomes "13912345678".
			if (mobile.contains("+86")) {
				mobile = mobile.substring(3);
			}else if (!PhoneUtils.filterNumber(mobile)) {
				mobile = "";
			}
		} else {
			mobile = "";
		}
		return mobile;
	}
}
