/*
 * Reacts to USB broadcasts: each one clears MyApplication's driver, an attach starts a new
 * UsbReadUtil scan, and then every registered UsbIOListener receives the action string. The
 * listener list is static, shared by all instances of the receiver and managed through the add,
 * remove and clear methods.
 */
package com.brarelor.app.module.manager.wifiusb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.util.Log;
import android.widget.Toast;

import com.brarelor.app.MyApplication;

import java.util.ArrayList;

public class UsbReciver extends BroadcastReceiver {
    public interface UsbIOListener {
        void usbIOOperation(String action);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.v("UsbReciver", "UsbReciver: " + action);
        // Clearing the driver first means the asynchronous scan's result decides which driver is
        // set next.
        MyApplication.setUsbDriver(null);
        if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
            UsbReadUtil.getInstance().refreshDeviceList("USB_DEVICE_ATTACHED");
        }
        notifyUsbMsg(action);


    }

    /**
     * Null until the first add, and null again after clearUsbListeners.
     */
    private static ArrayList<UsbIOListener> listers;

    private void notifyUsbMsg(String action) {
        if (listers != null) {
            for (UsbIOListener lis : listers) {
                lis.usbIOOperation(action);
            }
        }
    }

    private void toast(Context c, String s) {
        Toast.makeText(c, s, Toast.LENGTH_LONG).show();
    }

    public static void addUsbListeners(UsbIOListener lis) {
        // Null listeners and duplicates (by equals) are ignored, so each listener is notified once
        // per broadcast.
        if (lis != null) {
            if (listers == null) {
                listers = new ArrayList<UsbIOListener>();
            }
            if (!listers.contains(lis)) {
                listers.add(lis);
            }
        }
    }


    public static void removeUsbListeners(UsbIOListener lis) {
        if (listers != null && listers.contains(lis)) {
            listers.remove(lis);
        }
    }

    public static void clearUsbListeners() {
        if (listers != null) {
            listers.clear();
            listers = null;
        }
    }

}
