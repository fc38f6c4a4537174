package com.cyribex.mobile_controller.connect;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyribex.mobile_controller.AppHost;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.ui.activity.PrinterSearchActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The screens a test opens, closed after it (a screen left open stays subscribed to EventBus and
 * would handle the next test's events too), and what the tests read on them.
 */
final class Screens {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Screens() {
    }

    static <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The search screen, once its scan on opening has finished. */
    static Activity searchDone() throws Exception {
        Activity search = open(PrinterSearchActivity.class);
        assertTrue(AppHost.await(() -> "Printer search finished.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 60000));
        return search;
    }

    /** Leaves the screen and comes back to it, as when the user switches apps for a moment. */
    static void pauseAndResume(Activity screen) {
        for (ActivityController<?> controller : opened)
            if (controller.get() == screen)
                controller.pause().resume();
    }

    static void closeAll() {
        for (ActivityController<?> controller : opened)
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app
            }
        opened.clear();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A list's row for a printer address, once the list is laid out; null when there is none. */
    static View row(RecyclerView list, String address) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (address.equals(text(list.getChildAt(i), R.id.tv_ip_address)))
                return list.getChildAt(i);
        return null;
    }

    /** How many times the analytics event was logged in this test. */
    static int logged(String event) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics"))
            if (item.msg.startsWith("event " + event + " "))
                count++;
        return count;
    }
}
