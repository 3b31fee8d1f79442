// Stand-in for the Baidu map SDK's SDKInitializer (not served by Maven Central): there is no map
// engine to start, so initialize only records the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
