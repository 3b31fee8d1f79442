/*
 * Scans the attached USB devices on a background task and turns each device that has permission
 * into DeviceEntry items, one for each serial driver the prober finds. Devices without permission
 * are passed to permissionDeny during the scan. When the task finishes, on the main thread, it
 * stores a single found driver in MyApplication, or closes and clears the driver when none is
 * found. It then reports the result to the one static UsbScanListener. The UsbManager is fetched
 * on the first refresh.
 */
package com.brarelor.app.module.manager.wifiusb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.brarelor.app.MyApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UsbReadUtil {
    private static final String TAG = "UsbReadUtil";
    private boolean DEBUG = MyApplication.DEBUG;
    /**
     * Starts true, and any refresh whose source contains "menu" sets it true again.
     */
    private boolean isShowPermission = true;


    /**
     * The holder class loads on the first getInstance call, so the JVM builds the singleton once,
     * when it is first needed.
     */
    private static class UsbReadHolder {
        private static UsbReadUtil instance = new UsbReadUtil();

    }

    public static UsbReadUtil getInstance() {
        return UsbReadHolder.instance;
    }

    private UsbManager mUsbManager;

    private void initUsbManager() {
        mUsbManager = (UsbManager) MyApplication.getApplication().getSystemService(Context.USB_SERVICE);
    }

    public void refreshDeviceList(String fromWhere) {
        if (mUsbManager == null) {
            initUsbManager();
        }
        if (fromWhere.contains("menu")) {
            isShowPermission = true;
        }
        // The scan is skipped only when the flag is false and the source string contains
        // "onResume"; the match is case-sensitive.
        if (isShowPermission || !fromWhere.contains("onResume")) {
            new AsyncTask<Void, Void, List<DeviceEntry>>() {


                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // onPreExecute runs on the main thread before the background work starts.
                    notifyScanStart();
                }

                @Override
                protected List<DeviceEntry> doInBackground(Void... params) {
                    final List<DeviceEntry> result = new ArrayList<DeviceEntry>();
                    try {
                        final Collection<UsbDevice> data = mUsbManager.getDeviceList().values();

                        for (final UsbDevice device : data) {
                            if (!mUsbManager.hasPermission(device)) {
                                // This runs on the background thread, so listeners must post UI
                                // work themselves, as UsbBaseActivity does.
                                notifyPermissionDeny(device);
                            }else {
                                final List<UsbSerialDriver> drivers = UsbSerialProber.probeSingleDevice(mUsbManager, device);
                                if (!drivers.isEmpty()) {
                                    // Each driver becomes its own entry, so one device can appear
                                    // more than once in the result.
                                    for (UsbSerialDriver driver : drivers) {
                                        result.add(new DeviceEntry(device, driver));
                                    }
                                }
                            }

                        }

                    } catch (Exception e) {
                        // An exception ends the loop, but the entries collected so far are still
                        // returned.
                        e.printStackTrace();
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(List<DeviceEntry> result) {
                    // With no entries the current driver is closed and cleared, with one entry its
                    // driver is stored, and with two or more the current driver is left as it is.
                    // The listener gets the list in every case.
                    int size = result == null ? 0 : result.size();
                    if (size == 0) {
                        if (MyApplication.getDriver() != null) {
                            UsbUtils.getInstance().closeDriver(MyApplication.getDriver());
                        }
                        MyApplication.setUsbDriver(null);
                    } else if (size == 1) {
                        MyApplication.setUsbDriver(result.get(0).driver);
                    }
                    notifyScanResult(result);
                }

            }.execute((Void) null);
        }
    }

    /**
     * Static and single: setUsbScanLis replaces any earlier listener, and removeLis leaves scans
     * with no one to notify.
     */
    private static UsbScanListener lis;

    public interface UsbScanListener {
        void scanResult(List<DeviceEntry> result);
        void scanStart();
        void permissionDeny(UsbDevice device);
    }

    private void notifyScanResult(List<DeviceEntry> result) {
        if (lis != null)
            lis.scanResult(result);
    }
    private void notifyScanStart() {
        if (lis != null)
            lis.scanStart();
    }

    private void notifyPermissionDeny(UsbDevice devices) {
        if (lis != null)
            lis.permissionDeny(devices);
    }

    public static void setUsbScanLis(UsbScanListener l) {
        lis = l;
    }

    public static void removeLis() {
        lis = null;
    }
}
