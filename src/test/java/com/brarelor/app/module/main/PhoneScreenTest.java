package com.brarelor.app.module.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The app on a phone of 360 x 740 dp, with native graphics: signs in and walks from the start by
 * touch through each tab and each screen or dialog a tab's controls open. On every screen each shown
 * control and text has room, lies on the screen (or in a list or scroll view) and takes the touch
 * at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreenTest extends AppTest {

    private static final List<String> faults = new ArrayList<>();

    @Test
    public void everyControlHasRoomAndTakesTouches() throws Exception {
        Activity login = launch();
        check(login.getWindow().getDecorView());
        type(login, R.id.et_login_phonenum, "13800000001");
        type(login, R.id.et_login_password, "123456");
        touch(login.findViewById(R.id.btn_login_submit));
        Activity tabs = open(nextStarted(login));
        bound();
        ViewGroup bar = (ViewGroup) tabs.findViewById(R.id.tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            touch(bar.getChildAt(i));
            settle();
            View root = tabs.getWindow().getDecorView();
            check(root);
            for (View control : controls(root)) {
                follow(tabs, control);
            }
        }
        assertEquals("", String.join("\n", faults));
    }

    /**
     * Touches a control, then checks the screen or dialog it opens and closes that again. A control
     * that an earlier one hid or covered (an open drop-down menu) is left.
     */
    private void follow(Activity from, View control) throws Exception {
        if (!control.isShown() || !reached(control) || AppTest.screen(control).matches("(?s).*(退出|删除|注销|解绑).*")) {
            return;
        }
        Dialog before = ShadowDialog.getLatestDialog();
        touch(control);
        settle();
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != before && dialog.isShowing()) {
            check(dialog.getWindow().getDecorView());
            dialog.dismiss();
        }
        if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals("com.brarelor.app")) {
            Activity screen = open(next);
            settle();
            check(screen.getWindow().getDecorView());
            screen.finish();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the centre of a view as a finger does, through its window. */
    private static void touch(View v) {
        fault(!reached(v), "not reached by a touch: ", v);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a touch at the view's centre comes to it (or to a view inside it), as the window hands it on. */
    private static boolean reached(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View hit = hit(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
        for (View p = hit; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == v) {
                return true;
            }
        }
        return false;
    }

    private static View hit(View v, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View h = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (h != null) {
                    return h;
                }
            }
        }
        return v.isClickable() ? v : null;
    }

    /** The shown controls of a window: clickable views on the screen, the first row of a list only. */
    private static List<View> controls(View root) {
        List<View> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View v, List<View> found) {
        if (v.getVisibility() != View.VISIBLE || !onScreen(v)) {
            return;
        }
        if (v.isClickable() && v.isEnabled()) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            int n = g instanceof AbsListView || g instanceof android.support.v7.widget.RecyclerView ? Math.min(1, g.getChildCount()) : g.getChildCount();
            for (int i = 0; i < n; i++) {
                if (!(g instanceof ViewPager) || g.getChildAt(i).getLeft() == g.getScrollX()) {
                    collect(g.getChildAt(i), found);
                }
            }
        }
    }

    private static boolean onScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        return at[0] < root.getWidth() && at[1] < root.getHeight() && at[0] + v.getWidth() > 0 && at[1] + v.getHeight() > 0;
    }

    /**
     * Every shown text, picture and control of a window has room; outside lists and scroll views
     * it lies wholly on the screen, and a control takes the touch at its centre.
     */
    private static void check(View v) {
        check(v, false);
    }

    private static void check(View v, boolean scrolls) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean content = v instanceof TextView && ((TextView) v).getText().length() > 0
                || v instanceof ImageView && ((ImageView) v).getDrawable() != null || v.isClickable();
        if (content) {
            fault(v.getWidth() == 0 || v.getHeight() == 0, "0 px: ", v);
        }
        if (content && !scrolls) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            View root = v.getRootView();
            fault(at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > root.getWidth() || at[1] + v.getHeight() > root.getHeight(),
                    "off the screen: ", v);
            fault(v.isClickable() && !reached(v), "not reached by a touch: ", v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            boolean inner = scrolls || g instanceof ScrollView || g instanceof AbsListView || g instanceof android.support.v7.widget.RecyclerView
                    || g instanceof android.widget.HorizontalScrollView || g instanceof android.support.v4.widget.NestedScrollView;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (!(g instanceof ViewPager) || g.getChildAt(i).getLeft() == g.getScrollX()) {
                    check(g.getChildAt(i), inner);
                }
            }
        }
    }

    private static void fault(boolean found, String what, View v) {
        if (found && !faults.contains(what + name(v))) {
            faults.add(what + name(v));
        }
    }

    private static String name(View v) {
        String id = v.getId() >>> 24 == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String text = AppTest.screen(v).trim().replace('\n', '|');
        return id + " '" + (text.length() > 30 ? text.substring(0, 30) : text) + "' at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight()
                + " in " + v.getContext().getClass().getSimpleName();
    }
}
