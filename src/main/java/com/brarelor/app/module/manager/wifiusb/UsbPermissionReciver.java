/*
 * Handles a broadcast by logging its action unless it is ACTION_USB_PERMISSION, then unregisters
 * itself from the delivering context. ACTION_USB_PERMISSION is also the action UsbBaseActivity
 * uses for its permission request and its own receiver.
 */
package com.brarelor.app.module.manager.wifiusb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.util.Log;

public class UsbPermissionReciver extends BroadcastReceiver {
    private final String TAG = "UsbPermissionReciver";
    //动态获取usb读写权限
    public static final String ACTION_USB_PERMISSION = "com.wch.wchusbdriver.USB_PERMISSION";
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_USB_PERMISSION.equals(action)) {
            intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED,
                    false);
        }else{
            Log.d(TAG, action);

        }
        // Runs after every broadcast, so each registration handles exactly one delivery.
        context.unregisterReceiver(this);
    }
}
