/*
 * Helpers that read and tap screens by the texts they show, imported statically by the plan,
 * template and coupon tests. shows polls the screen's text through waitFor until every wanted text
 * appears. If the wait fails, it rethrows with the whole screen text so the failure shows what was
 * there. tap finds the first visible TextView whose whole text matches and clicks its nearest
 * ancestor that has a listener. It then idles the main looper so the click's work has run before
 * it returns.
 */
package com.brarelor.app.module.Plan;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarelor.app.AppTest;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/** Reading and tapping screens by the texts they show (plans and templates tests). */
public abstract class Screens extends AppTest {

    /** The screen text once it contains all of texts. */
    public static String shows(final Activity a, final String... texts) throws Exception {
        Callable<Boolean> all = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String s = screen(a.getWindow().getDecorView());
                for (String t : texts) {
                    if (!s.contains(t)) {
                        return false;
                    }
                }
                return true;
            }
        };
        try {
            waitFor(all);
        } catch (AssertionError e) {
            // Keeps the wanted texts and the current screen in the message in place of waitFor's
            // own assertion.
            throw new AssertionError(java.util.Arrays.toString(texts) + " not in:\n" + screen(a.getWindow().getDecorView()));
        }
        return screen(a.getWindow().getDecorView());
    }

    public static void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Taps the row (or button) that shows text. */
    public static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertTrue("no " + text, v != null);
        // Climbs from the matched text view to the first ancestor with a click listener, such as
        // the list row that holds it.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, String text) {
        // Hidden views are skipped along with all their children, so rows that are not visible are
        // never matched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match of the whole text counts, unlike shows, which looks for substrings.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

}
