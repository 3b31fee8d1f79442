/*
 * Returns the application package name from the given Context.
 */
package com.brarelor.app.utils;

import android.content.Context;

/**
 * 应用包信息
 */
public class PackageInfoUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
