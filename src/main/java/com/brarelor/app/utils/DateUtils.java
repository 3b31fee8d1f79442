/*
 * Formats, parses and compares dates, building a new SimpleDateFormat on every call.
 */
package com.brarelor.app.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	
	public static String formatDate(Date date, String pattern){
		SimpleDateFormat sdf = null;
		if(TextUtils.isEmpty(pattern)){
			sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		}else{
			sdf = new SimpleDateFormat(pattern);
		}
		return sdf.format(date);
	}
	public static Date paseDate(String dateString, String pattern) throws ParseException{
		SimpleDateFormat sdf = null;
		if(TextUtils.isEmpty(pattern)){
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}else{
			sdf = new SimpleDateFormat(pattern);
		}
		return sdf.parse(dateString);
	}
	
	/**
	 * Compares formatted text, not instants, so only the fields in the pattern count: with
	 * "yyyyMMdd", 09:00 and 18:00 on one day give 0. The empty-pattern default is fixed-width
	 * digits, whose text order follows time order.
	 */
	public static int compareData(Date a, Date b, String pattern){
		String aStr = formatDate(a, pattern);
		String bStr = formatDate(b, pattern);
		int compareResult = aStr.compareTo(bStr);
		return compareResult;
	}
}
