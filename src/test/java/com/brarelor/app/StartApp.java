package com.brarelor.app;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brarelor.app.module.main.layout.TabMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): starts the backend stand-in, launches the app from the manifest's
 * launcher intent under Robolectric and prints what each screen shows. With -Dphone and -Dpassword it
 * types them into the login screen and submits; with -Dtab=N it then taps tab N of the main screen.
 * Not a test: Surefire's default run skips it by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + backend.baseUrl());
        Activity screen = launch();
        print(screen);
        String phone = System.getProperty("phone");
        if (phone == null) {
            return;
        }
        type(screen, R.id.et_login_phonenum, phone);
        type(screen, R.id.et_login_password, System.getProperty("password", ""));
        click(screen, R.id.btn_login_submit);
        Activity login = screen;
        // a refused sign-in stays on the login screen with a toast
        waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        if (Shadows.shadowOf(login).peekNextStartedActivity() == null) {
            print(login);
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        screen = open(nextStarted(screen));
        waitFor(() -> true);
        print(screen);
        if (System.getProperty("tab") != null) {
            ((TabMainActivity) screen).setCurrentTab(Integer.parseInt(System.getProperty("tab")));
            Thread.sleep(500);
            waitFor(() -> true);
            print(screen);
        }
    }

    private static void print(Activity a) {
        System.out.println("==== " + a.getClass().getSimpleName() + " ====");
        View v = a.getWindow().getDecorView();
        if (a instanceof TabMainActivity) {
            // the pager holds every tab's page: the current one and the tab bar are what shows
            ViewPager pager = (ViewPager) a.findViewById(R.id.tab_pager);
            System.out.print(screen(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()));
            v = a.findViewById(R.id.tab_bar);
        }
        System.out.print(screen(v));
    }
}
