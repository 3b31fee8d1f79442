/*
 * Screen unit helper that converts density-independent pixels to pixels.
 */
package com.brarelor.app.module.manager.wifiusb.util;

import android.content.Context;

/**
 * 系统相关工具
 */
public class SystemUtils {

    /**
     * dip 转像素
     */
    public static int dipToPixel(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest, e.g. 3 dip at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dip * density + 0.5f);
    }
}
