/*
 * Static helpers for the phone's own calling: place a call to a number, answer a ringing call, or
 * end the current call, the last two through the system TelecomManager.
 */
package com.brarelor.app.module.dial.business;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telecom.TelecomManager;

/**
 * 系统电话操作：直接拨号、自动接听、挂断
 */
public class DialUtil {

    /**
     * 用手机话费直接拨打number
     */
    public static void executeCall(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        // Needed because the context passed in may not be an Activity, and starting an activity
        // from a non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 接听正在响铃的来电（回拨电话）
     */
    public static void autoAnswer(Context context) {
        try {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            // Answers only while a call is ringing; at any other time the method does nothing.
            if (telecomManager != null && telecomManager.isRinging()) {
                telecomManager.acceptRingingCall();
            }
        } catch (Exception e) {
            // 没有接听权限时由用户手动接听
            e.printStackTrace();
        }
    }

    /**
     * 挂断当前电话
     */
    public static void autoEndCall(Context context) {
        try {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            // getSystemService can return null, and in that case there is no call to end.
            if (telecomManager != null) {
                telecomManager.endCall();
            }
        } catch (Exception e) {
            // Failures such as a missing permission are printed and are not passed back to the
            // caller.
            e.printStackTrace();
        }
    }
}
