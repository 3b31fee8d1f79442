/*
 * Converts any object to a number through its toString, returning 0 for null, an empty string or
 * unparsable text.
 */
package com.brarelor.app.utils;

public class NumberUtils {
	/**
	 * 以double类型返回对象
	 * 
	 * @param obj
	 * @return double
	 */
	public static Double getDoubleValue(Object obj) {
		Double db = 0.0;
		if (null == obj || "".equals(obj)) {
			return db;
		} else {
			try {
				db = Double.parseDouble(obj.toString());
			} catch (Exception e) {
				db = 0.0;
			}
			return db;
		}
	}
	
	/**
	 * 以Integer类型返回对象
	 * @param obj
	 * @return
	 */
	public static Integer getIntegerValue(Object obj) {
		Integer i = 0;
		if (null == obj || "".equals(obj)) {
			return i;
		} else {
			try {
				// parseInt rejects decimals, so "3.5" gives 0 here, while getDoubleValue returns
				// 3.5.
				i = Integer.parseInt(obj.toString());
			} catch (Exception e) {
				i = 0;
			}
			return i;
		}
	}
}
