/*
 * Exercises the WiFi probe setup screen reached over USB. openProbeScreen builds a UsbDevice by
 * reflection, registers it with Robolectric's UsbManager shadow, logs in as the manager and opens
 * the screen, which reads the device. Each test then taps buttons and lets the device answer
 * through settle, which sleeps 200 ms of real time and advances the main looper 2.1 s. It then
 * checks the toast and the fields. freshCable runs before each test and clears the driver held by
 * MyApplication and the UsbUtils listeners, so one test's connection does not carry into the next.
 */
package com.brarelor.app.module.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarelor.app.AppTest;
import com.brarelor.app.MyApplication;
import com.brarelor.app.R;
import com.brarelor.app.module.manager.wifiusb.ChooseSsidActivityUsb;
import com.brarelor.app.module.manager.wifiusb.MainActivityUsb;
import com.brarelor.app.module.manager.wifiusb.UsbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Configuring a WiFi probe over the USB cable (the usb-serial stand-in plays the probe). */
@RunWith(RobolectricTestRunner.class)
public class ProbeTest extends AppTest {

    /**
     * Driver and listeners are kept statically by MyApplication and UsbUtils, so they outlive a
     * test. The old driver is closed before the reference is dropped.
     */
    @Before
    public void freshCable() {
        if (MyApplication.getDriver() != null) {
            UsbUtils.getInstance().closeDriver(MyApplication.getDriver());
        }
        MyApplication.setUsbDriver(null);
        UsbUtils.clearLis();
    }

    @Test
    public void readSetApServerAndIntervalKeepsValuesAcrossRestart() throws Exception {
        final MainActivityUsb usb = openProbeScreen("/dev/bus/usb/001/002");
        assertEquals("20180315", text(usb, R.id.devVersion));
        assertEquals("TZ-SETUP", text(usb, R.id.devSsid));

        // The SSID is picked from the phone's WiFi scan.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // With WiFi on and two scan results seeded, the SSID picker has exactly these two networks
        // to list.
        wifi.setWifiEnabled(true);
        Shadows.shadowOf(wifi).setScanResults(Arrays.asList(scan("Shop-5G"), scan("Guest")));
        usb.findViewById(R.id.sel_wifi).performClick();
        Intent chooseIntent = Shadows.shadowOf(usb).getNextStartedActivityForResult().intent;
        Activity choose = open(chooseIntent);
        assertTrue(choose instanceof ChooseSsidActivityUsb);
        // Advances the looper 200 ms so the picker can fill its list before its rows are counted.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView list = (ListView) choose.findViewById(R.id.flex_list_view);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 yields Shop-5G although Shop-5G was the first scan result, so the list's order
        // differs from the scan order given.
        Shadows.shadowOf(list).performItemClick(1);
        // The picker's result intent is handed back to the probe screen by hand.
        Shadows.shadowOf(usb).receiveResult(chooseIntent, Activity.RESULT_OK, Shadows.shadowOf(choose).getResultIntent());
        assertEquals("Shop-5G", text(usb, R.id.devSsid));

        type(usb, R.id.dev_pass, "shop8888");
        answer(usb, R.id.setAp, "热点设置成功");
        // 300 is outside 0 to 255, so the address check rejects it. The error is set on the field
        // itself rather than shown as a toast.
        type(usb, R.id.devSerIp, "300.1.1.1");
        usb.findViewById(R.id.setServer).performClick();
        assertEquals("服务器地址格式错误", ((EditText) usb.findViewById(R.id.devSerIp)).getError().toString());
        type(usb, R.id.devSerIp, "10.0.0.5");
        type(usb, R.id.devPort, "8081");
        answer(usb, R.id.setServer, "服务器设置成功");
        type(usb, R.id.devTime, "120");
        answer(usb, R.id.setTime, "上报间隔设置成功");

        // After the confirmed restart, two fields are blanked and the screen is left to read the
        // device again. The final checks can then only pass if the values come back from the
        // device, not from the typed text.
        usb.menuItemClicked(R.id.menu_restart);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        settle("设备已重启");
        type(usb, R.id.devSsid, "");
        type(usb, R.id.devTime, "");
        // A null toast means wait without checking any toast.
        settle(null);
        assertEquals("Shop-5G", text(usb, R.id.devSsid));
        assertEquals("shop8888", text(usb, R.id.dev_pass));
        assertEquals("10.0.0.5", text(usb, R.id.devSerIp));
        assertEquals("8081", text(usb, R.id.devPort));
        assertEquals("120", text(usb, R.id.devTime));
    }

    /**
     * Opening the log switches to the log view and title. After about four seconds of looper time
     * the log shows report lines through TZ-SETUP every 60 s, and two other patterns must not
     * appear. Back then returns to the info view without finishing the activity.
     */
    @Test
    public void logOpensFromMoreMenuAndBackClosesIt() throws Exception {
        final MainActivityUsb usb = openProbeScreen("/dev/bus/usb/001/003");
        usb.menuItemClicked(R.id.menu_log);
        settle("日志已打开");
        assertEquals(View.VISIBLE, usb.findViewById(R.id.view_log).getVisibility());
        assertEquals("探针日志", usb.getTitle().toString());
        for (int i = 0; i < 4; i++) {
            // Each round pairs a real 150 ms sleep, for work off the main looper, with one second
            // of looper time.
            Thread.sleep(150);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        String log = text(usb, R.id.dev_log);
        assertTrue(log, log.contains("report ") && log.contains("via TZ-SETUP every 60s"));
        assertFalse(log, log.contains("3c:4a:92") || log.contains("udp client ip"));

        usb.onBackPressed();
        settle("日志已关闭");
        assertEquals(View.VISIBLE, usb.findViewById(R.id.view_info).getVisibility());
        assertFalse(usb.isFinishing());
    }

    /** Plugs a CH34x probe in, logs in as the manager and opens the probe screen, which reads the probe. */
    private MainActivityUsb openProbeScreen(String deviceName) throws Exception {
        // The constructor is chosen by parameter count; the last one with 16 parameters is used.
        Constructor<?> c = null;
        for (Constructor<?> k : UsbDevice.class.getDeclaredConstructors()) {
            if (k.getParameterTypes().length == 16) {
                c = k;
            }
        }
        c.setAccessible(true);
        UsbDevice probe = (UsbDevice) c.newInstance(deviceName, 0x1a86, 0x7523, 0xff, 0, 0, "wch.cn", "USB Serial", "1.0",
                new UsbConfiguration[0], serialReader(), false, false, false, false, false);
        UsbManager usbManager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // The true flag grants permission for the device, so the screen can open it without
        // asking.
        Shadows.shadowOf(usbManager).addOrUpdateUsbDevice(probe, true);

        Activity home = logIn("13900000009");
        click(home, R.id.wifi_setting);
        final MainActivityUsb usb = (MainActivityUsb) open(nextStarted(home));
        // Polls up to 20 rounds of settle, at most 4 s real and 42 s looper time, until the device
        // id is filled. The id must then start with TZ.
        for (int i = 0; i < 20 && text(usb, R.id.devId).isEmpty(); i++) {
            settle(null);
        }
        assertTrue(text(usb, R.id.devId).startsWith("TZ"));
        return usb;
    }

    /** Taps a button and lets the probe answer; the screen shows the answer once the reply wait ends. */
    private static void answer(Activity a, int button, String toast) throws Exception {
        a.findViewById(button).performClick();
        settle(toast);
    }

    /** Gives the probe time to answer, then runs the 2 s reply wait of UsbUtils. */
    private static void settle(String toast) throws Exception {
        // The real sleep lets the answer arrive off the main thread. 2100 ms of looper time passes
        // the 2 s reply wait, so its outcome is posted before the toast is read.
        Thread.sleep(200);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    private static Object serialReader() throws Exception {
        // The interface is loaded by name and implemented with a dynamic proxy. getSerial answers
        // PROBE, and every other method returns null.
        Class<?> reader = Class.forName("android.hardware.usb.IUsbSerialReader");
        return Proxy.newProxyInstance(reader.getClassLoader(), new Class<?>[]{reader}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return method.getName().equals("getSerial") ? "PROBE" : null;
            }
        });
    }

    private static ScanResult scan(String ssid) {
        // Only SSID and level are set, and every entry gets the same -50 level.
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.level = -50;
        return r;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
