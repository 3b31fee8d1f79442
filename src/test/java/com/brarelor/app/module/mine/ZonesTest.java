/*
 * Drives the foot-traffic zone screens: the record list, a record's detail chart, adding, editing,
 * ending and deleting records, and the zone devices list with rename, delete and add by serial
 * number. zones() logs in as 13800000001, opens the Mine tab, taps the zone row and waits for a
 * seeded record. detail() and devices() build on it, and check() walks the add-device screens.
 * tap() climbs from the matching text to the nearest clickable ancestor, and find() ignores
 * subtrees that are not VISIBLE, so only text on screen can be tapped. Failed waits are rethrown
 * with the screen text or the latest toast attached.
 */
package com.brarelor.app.module.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;
import com.brarelor.app.module.mine.layout.DeviceEditActivity;
import com.brarelor.app.module.mine.layout.ManageZoneActivity;
import com.brarelor.app.module.mine.layout.ManualAddDeviceActivity;
import com.brarelor.app.module.mine.layout.ScanAddDeviceActivity;
import com.brarelor.app.module.mine.layout.ZoneAddressActivity;
import com.brarelor.app.module.mine.layout.ZoneDetailActivity;
import com.brarelor.app.module.mine.layout.ZoneDeviceEditActivity;
import com.brarelor.app.module.mine.layout.ZoneDevicesActivity;
import com.brarelor.app.module.mine.layout.ZoneEditActivity;
import com.brarelor.app.module.mine.adapter.ManageZoneAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Foot-traffic zones and their devices, from the launcher through the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ZonesTest extends AppTest {

    /** Logs in, opens the Mine tab and taps 人流统计; returns the zone list once it has loaded. */
    private static Activity zones() throws Exception {
        Activity tabs = logIn("13800000001");
        ((ViewGroup) tabs.findViewById(R.id.tab_bar)).getChildAt(3).performClick();
        click(tabs, R.id.ll_zone_manage);
        Intent next = nextStarted(tabs);
        assertEquals(ManageZoneActivity.class.getName(), next.getComponent().getClassName());
        Activity list = open(next);
        // Waiting for a seeded title means the first page of records has loaded before any test
        // reads the list.
        showing(list, "步行街东口");
        return list;
    }

    /** Waits until the screen shows text. */
    private static void showing(final Activity a, final String text) throws Exception {
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return screen(a.getWindow().getDecorView()).contains(text);
                }
            });
        } catch (AssertionError e) {
            // The message carries the missing text, the full screen text and the latest toast,
            // appended directly after the screen text.
            throw new AssertionError(text + " not shown in\n" + screen(a.getWindow().getDecorView()) + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void toast(final String text) throws Exception {
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // showedToast matches any toast shown so far, not only the latest, so a toast
                    // replaced by a later one still counts.
                    return ShadowToast.showedToast(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("toast " + text + " not shown; latest: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Taps the view showing text (a row of a list or of a dialog). */
    private static void tap(View root, String text) {
        // The first visible match, in depth-first order, is used. A missing text fails with the
        // screen dump.
        View v = find(root, text);
        assertTrue(text + " not shown in\n" + screen(root), v != null);
        // Rows usually put the listener on a container, so the walk goes up from the TextView
        // until some view has one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idling the main looper runs work the click posted, such as a dialog closing or a screen
        // starting, before the caller checks anything.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        // Both GONE and INVISIBLE prune the whole subtree, so hidden rows and collapsed panels
        // never match.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity detail(Activity list, String title) throws Exception {
        tap(list.getWindow().getDecorView(), title);
        Intent next = nextStarted(list);
        assertEquals(ZoneDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = open(next);
        // The 客流趋势 heading marks the point where the detail has loaded, so callers can read its
        // numbers right away.
        showing(detail, "客流趋势");
        return detail;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void zoneRecordsListNewestFirstUnderMonthHeaders() throws Exception {
        Activity list = zones();
        String s = screen(list.getWindow().getDecorView());
        // Newest records come first, so the December record is listed above the November one.
        assertTrue(s, s.indexOf("地铁站出口\n12-05") < s.indexOf("步行街东口\n11-20"));
        // rows of one month share a header: the month of their time
        ManageZoneAdapter adapter = (ManageZoneAdapter) ((UltimateRecyclerView) list.findViewById(R.id.records)).getAdapter();
        StringBuilder headers = new StringBuilder();
        for (int i = 0; i < adapter.getAdapterItemCount(); i++) {
            // Only the three seeded titles are kept, so records added or deleted by other tests do
            // not change the expected string.
            if (adapter.getItem(i).getTitle().matches("商圈南门|地铁站出口|步行街东口")) {
                headers.append(adapter.getItem(i).getTitle()).append(adapter.generateHeaderId(i)).append(' ');
            }
        }
        // Rows from the same month share a header id. The two December records both give 202612,
        // and the November one gives 202611.
        assertEquals("商圈南门202612 地铁站出口202612 步行街东口202611 ", headers.toString());
    }

    @Test
    public void zoneDetailChartsFlowFromProbeRecords() throws Exception {
        Activity detail = detail(zones(), "地铁站出口");
        assertEquals("6", text(detail, R.id.total_num));
        assertEquals("3", text(detail, R.id.aver_num));
        assertEquals("客流趋势   08:00:00-- 11:00:00", text(detail, R.id.time_zone));
        // A record with an end time hides the button that ends a running measurement.
        assertEquals(View.GONE, detail.findViewById(R.id.submit_endtime).getVisibility());
        StringBuilder flows = new StringBuilder();
        // Each point of the first line is one flow value, cast to int and joined with spaces.
        for (PointValue p : ((LineChartView) detail.findViewById(R.id.zone_chart)).getLineChartData().getLines().get(0).getValues()) {
            flows.append((int) p.getY()).append(' ');
        }
        assertEquals("3 1 4 ", flows.toString());
    }

    @Test
    public void runningMeasurementIsEnded() throws Exception {
        final Activity detail = detail(zones(), "商圈南门");
        // A running record has no end time, so the range ends with "--尚未结束" until the end button
        // is pressed.
        assertTrue(text(detail, R.id.time_zone).endsWith("--尚未结束"));
        click(detail, R.id.submit_endtime);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(detail, R.id.time_zone).contains("尚未结束");
            }
        });
        assertEquals(View.GONE, detail.findViewById(R.id.submit_endtime).getVisibility());
    }

    @Test
    public void zoneRecordIsDeleted() throws Exception {
        final Activity list = zones();
        // This waits for this particular record as well, since zones() only waits for 步行街东口.
        showing(list, "商场中庭");
        Activity detail = detail(list, "商场中庭");
        click(detail, R.id.btn_top_bar_right);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        toast("删除成功");
        // A successful delete closes the detail, and the list must then drop the row without being
        // reopened.
        assertTrue(detail.isFinishing());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !screen(list.getWindow().getDecorView()).contains("商场中庭");
            }
        });
    }

    @Test
    public void zoneMeasurementIsAddedWithPickedAddressTimeAndDevice() throws Exception {
        Activity list = zones();
        click(list, R.id.add_zone);
        final Activity edit = open(nextStarted(list));
        assertTrue(edit instanceof ZoneEditActivity);
        type(edit, R.id.title, "湖滨路口");
        click(edit, R.id.btn_top_bar_right);
        // With only the title typed, saving is refused at once, with no wait.
        assertEquals("请完善您需要填写的地段信息", ShadowToast.getTextOfLatestToast());

        click(edit, R.id.addr);
        Intent next = nextStarted(edit);
        assertEquals(ZoneAddressActivity.class.getName(), next.getComponent().getClassName());
        final Activity address = open(next);
        showing(address, "延安路98号");
        assertEquals("杭州市", text(address, R.id.city));
        click(address, R.id.btn_top_bar_right);
        assertTrue(address.isFinishing());
        // Confirming the picked address closes the picker and copies the address into the edit
        // screen.
        assertEquals("延安路98号", text(edit, R.id.addr));

        click(edit, R.id.start_time);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Accepting the default date gives a 16-character text. For example, "2026-11-20 09:00" is
        // 10 characters of date, a space and 5 of time.
        assertEquals(16, text(edit, R.id.start_time).length());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The device list may not have loaded yet. Each poll opens the picker again and
                // dismisses it when the device is absent, so the dialog left open holds the
                // device.
                click(edit, R.id.device);
                Dialog devices = ShadowDialog.getLatestDialog();
                if (find(devices.getWindow().getDecorView(), "东口探针") != null) {
                    return true;
                }
                devices.dismiss();
                return false;
            }
        });
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "东口探针");
        type(edit, R.id.distance, "6");
        click(edit, R.id.btn_top_bar_right);
        toast("添加成功");
        assertTrue(edit.isFinishing());
        showing(list, "湖滨路口");
        Activity detail = detail(list, "湖滨路口");
        assertEquals("延安路98号", text(detail, R.id.addr));
        // The new record has no end time, so its detail shows it as still running.
        assertTrue(text(detail, R.id.time_zone).endsWith("--尚未结束"));
    }

    @Test
    public void zoneIsEditedFromItsDetail() throws Exception {
        Activity list = zones();
        Activity detail = detail(list, "步行街东口");
        assertEquals("6", text(detail, R.id.total_num));
        click(detail, R.id.btn_top_bar_right);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
        Activity edit = open(nextStarted(detail));
        assertTrue(edit instanceof ZoneEditActivity);
        // Editing opens the screen with the distance field enabled and the save button shown, and
        // with the record's device preselected.
        assertTrue(edit.findViewById(R.id.distance).isEnabled());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btn_top_bar_right).getVisibility());
        assertEquals("东口探针", text(edit, R.id.device));
        type(edit, R.id.edn_time, "2026-11-20 09:00");
        click(edit, R.id.btn_top_bar_right);
        // An end time not later than the start is refused. The screen stays open for the retry
        // below.
        toast("结束时间须晚于开始时间");
        type(edit, R.id.edn_time, "2026-11-20 14:00");
        type(edit, R.id.distance, "8");
        click(edit, R.id.btn_top_bar_right);
        toast("修改成功");
        // The list is still the screen underneath, so the record is reopened from it to read the
        // updated total.
        detail = detail(list, "步行街东口");
        assertEquals("9", text(detail, R.id.total_num));
    }

    private static Activity devices() throws Exception {
        Activity list = zones();
        // The top-right button of the zone list opens the devices screen, not an edit mode.
        click(list, R.id.btn_top_bar_right);
        Intent next = nextStarted(list);
        assertEquals(ZoneDevicesActivity.class.getName(), next.getComponent().getClassName());
        Activity devices = open(next);
        showing(devices, "东口探针");
        return devices;
    }

    @Test
    public void zoneDevicesListAndDelete() throws Exception {
        final Activity devices = devices();
        String s = screen(devices.getWindow().getDecorView());
        // Each name is followed by its online or offline state on the next line of screen text.
        assertTrue(s, s.contains("东口探针\n在线") && s.contains("旧探针\n离线"));
        tap(devices.getWindow().getDecorView(), "旧探针");
        // Tapping a row reveals its serial number.
        showing(devices, "ZK1006");
        click(devices, R.id.btn_top_bar_right);
        // The top-right button switches the list into edit mode, which hides the add button and
        // exposes each row's delete and edit controls.
        assertEquals(View.GONE, devices.findViewById(R.id.add_device).getVisibility());
        // The row is the grandparent of the name's TextView. This relies on that nesting in the
        // row layout.
        View row = (View) find(devices.getWindow().getDecorView(), "旧探针").getParent().getParent();
        row.findViewById(R.id.delete).performClick();
        toast("删除成功");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !screen(devices.getWindow().getDecorView()).contains("旧探针");
            }
        });
    }

    @Test
    public void zoneDeviceIsRenamedAndAnnotated() throws Exception {
        final Activity devices = devices();
        click(devices, R.id.btn_top_bar_right);
        View row = (View) find(devices.getWindow().getDecorView(), "地铁口探针").getParent().getParent();
        row.findViewById(R.id.edit).performClick();
        Activity edit = open(nextStarted(devices));
        assertTrue(edit instanceof ZoneDeviceEditActivity);
        // The id field is filled from the chosen device. The empty-name check then runs locally,
        // with no wait.
        assertEquals("ZK1002", text(edit, R.id.id));
        type(edit, R.id.name, "");
        click(edit, R.id.btn_top_bar_right);
        assertEquals("请输入设备名称", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.name, "地铁B口探针");
        type(edit, R.id.distance, "B口闸机旁");
        click(edit, R.id.btn_top_bar_right);
        toast("修改成功");
        showing(devices, "地铁B口探针");
    }

    /** Taps 添加设备 on the zone devices, types a serial into the scan screen (or the manual one) and submits. */
    private static Activity check(Activity devices, String serial, boolean manual) throws Exception {
        // add_device is hidden in edit mode, so the devices screen must be passed in as devices()
        // returns it.
        click(devices, R.id.add_device);
        Intent next = nextStarted(devices);
        assertEquals(ScanAddDeviceActivity.class.getName(), next.getComponent().getClassName());
        Activity scan = open(next);
        if (manual) {
            click(scan, R.id.to_manual);
            scan = open(nextStarted(scan));
            assertTrue(scan instanceof ManualAddDeviceActivity);
        }
        // The serial goes into serial_num on whichever screen is current, scan or manual, so both
        // must use that id.
        type(scan, R.id.serial_num, serial);
        click(scan, R.id.submit);
        Activity check = open(nextStarted(scan));
        assertTrue(check instanceof DeviceEditActivity);
        return check;
    }

    @Test
    public void deviceIsAddedBySerialNumberAfterBadSerialsAreRefused() throws Exception {
        final Activity devices = devices();
        Activity check = check(devices, "ZK9999", true);
        assertEquals("无效设备", text(check, R.id.warn_info));
        // An unknown serial gives 无效设备, and next_step is made unclickable so the flow cannot go
        // on.
        assertFalse(check.findViewById(R.id.next_step).isClickable());
        // A serial already linked gives a different warning through the scan screen.
        assertEquals("设备已被关联", text(check(devices, "ZK1005", false), R.id.warn_info));

        check = check(devices, "ZK1003", false);
        // A usable serial hides the warning block, shows the device's name, and lets next_step
        // open the editor with the serial preset.
        assertEquals(View.GONE, check.findViewById(R.id.waning).getVisibility());
        assertEquals("人流分析探针", text(check, R.id.name));
        click(check, R.id.next_step);
        Activity edit = open(nextStarted(check));
        assertTrue(edit instanceof ZoneDeviceEditActivity);
        assertEquals("ZK1003", text(edit, R.id.id));
        type(edit, R.id.name, "北门探针");
        click(edit, R.id.btn_top_bar_right);
        toast("添加成功");
        showing(devices, "北门探针");
    }
}
