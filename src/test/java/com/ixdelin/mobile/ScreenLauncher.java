/*
 * Robolectric runner that starts one report screen against a live server and lets it run for about
 * three seconds. It then prints every visible, non-empty text in the window's view tree to
 * standard output. The system property screen picks which activity starts.
 */
package com.ixdelin.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdelin.mobile.module.product.activities.RegionOrderListActivity;
import com.ixdelin.mobile.module.product.activities.RegionOrderReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts an entry screen against the running API stand-in (see README) and prints the
 * texts that it shows. -Dscreen=list starts the order list instead of the income report.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLauncher {

    @Test
    public void launch() throws Exception {
        Class<? extends Activity> type = "list".equals(System.getProperty("screen"))
                ? RegionOrderListActivity.class : RegionOrderReportActivity.class;
        // setup drives create, start and resume, so the screen's first requests go out here.
        Activity screen = Robolectric.buildActivity(type).setup().get();
        // Each round sleeps real time so the HTTP threads can answer, then advances the main
        // looper 100 ms to run what they posted; 30 rounds give about 3 s of each.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not visible returns before its children are reached, so a hidden subtree
        // prints nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // The instanceof test in the loop condition keeps plain views out of the cast; children
        // print depth-first in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
