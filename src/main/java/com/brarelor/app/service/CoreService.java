/*
 * Keeps a sticky service running and exposes a static hook that records a call end time in
 * InterceptUtils. The static serviceOn flag is cleared when the service is destroyed.
 */
package com.brarelor.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brarelor.app.utils.InterceptUtils;

/**
 * 常驻服务：记录挂断时间，供来电拦截判断
 */
public class CoreService extends Service {
    /**
     * Static and shared by the whole process; onDestroy resets it to false.
     */
    public static boolean serviceOn = false;

    /**
     * 记录本次挂断时间，此后10秒内InterceptUtils.shouldInterceptCall()为true
     */
    public static void setcallInterceptThreading() {
        InterceptUtils.setEndCallTime(InterceptUtils.getTime());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it; no intent work is
        // done here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        serviceOn = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
