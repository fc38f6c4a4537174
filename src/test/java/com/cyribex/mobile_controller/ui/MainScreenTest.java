/*
 * Checks the main screen's links to other screens and its back-button handling, with the printer
 * left unconnected. Each test builds MainActivity with main(), clicks or presses back, and reads
 * the intent the activity queued, or builds the next activity from that intent with next(). The
 * tutorial and first-start flags are cleared in setUp, so the tutorial opens only in the test that
 * sets the first-start flag again. AppHost.wifi(false) puts the home into its no-Wi-Fi view.
 */
package com.cyribex.mobile_controller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.support.v4.widget.DrawerLayout;

import com.cyribex.mobile_controller.AppHost;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.ui.activity.HelpProblemActivity;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.activity.PrinterSearchActivity;
import com.cyribex.mobile_controller.ui.activity.TutorialActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The main screen's tutorial, help, Wi-Fi picker, privacy policy and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // Both flags are cleared so that building MainActivity does not queue the tutorial ahead
        // of the activity a test expects.
        Global.getInstance().setShowGuideTutorial(false);
        Global.setFirstStartApplication(false);
    }

    /** Runs what the last click left queued: ButterKnife enables its clicks again from the main looper. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity main() throws InterruptedException {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fixed 300 ms pause so the home's start-up work can finish before a test reads its
        // views.
        AppHost.await(() -> false, 300);
        return main;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Pops the activity the given one most recently started. The class check fails the test if
        // some other screen was opened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String screen(Activity activity) {
        // The whole view tree comes back as one string, and the tests look in it with contains.
        return AppHost.screen(activity.getWindow().getDecorView());
    }

    @Test
    public void firstStartShowsTheTutorialWhoseSearchButtonOpensSearchAndClearsTheFlag() throws Exception {
        // With the flag set, main() starts the tutorial, and next() builds it.
        Global.setFirstStartApplication(true);
        TutorialActivity tutorial = next(main(), TutorialActivity.class);
        ViewPager pager = tutorial.findViewById(R.id.tutorial_view_paper);
        View search = tutorial.findViewById(R.id.btn_search);

        assertEquals(3, pager.getAdapter().getCount());
        String[] pages = {"Turn on the printer", "Connect this phone", "Search for the printer"};
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            // Runs the page change queued on the main looper before the page's text and button
            // state are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen(tutorial).contains("\"Step " + (page + 1) + "\""));
            assertTrue(screen(tutorial).contains(pages[page]));
            // The search button shows only on the last page: false for pages 0 and 1, true for
            // page 2.
            assertEquals(page == 2, search.isShown());
        }
        search.performClick();
        assertEquals(PrinterSearchActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
        // The flag is cleared only after the search button is used, so the tutorial does not open
        // again on the next launch.
        assertFalse(Global.getFirstStartApplication());
    }

    @Test
    public void cardTutorialLinkOpensTheTutorial() throws Exception {
        Activity main = main();
        // The tutorial link sits inside the connected-printer card pager, so it is looked up
        // there.
        View link = main.findViewById(R.id.viewpager_connected_printer).findViewById(R.id.tv_tutorial);
        assertTrue(link.isShown());
        link.performClick();

        TutorialActivity tutorial = next(main, TutorialActivity.class);
        // The default is true, so this passes only if the link put the extra in the intent with
        // the value false.
        assertFalse(tutorial.getIntent().getBooleanExtra("PARAMS_TUTORIAL_NEVER_SEEN", true));
        assertTrue(screen(tutorial).contains("\"Step 1\""));
    }

    @Test
    public void helpFromTheSideMenuAndFromTheNoWifiViewShowsItsSections() throws Exception {
        AppHost.wifi(false);
        Activity main = main();
        // The no-Wi-Fi view's solve-problem button is the first way into help, checked only by the
        // class it starts.
        main.findViewById(R.id.btn_solve_problem).performClick();
        assertEquals(HelpProblemActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.menu_help).performClick();

        // The side-menu help entry is the second way in, and this is the help screen that is built
        // and read.
        String help = screen(next(main, HelpProblemActivity.class));
        String[] sections = {"If the printer cannot be found", "1. Check the Wi-Fi", "Use the same network",
                "same Wi-Fi network.", "Turn mobile data off", "2. Check the printer", "Printer network",
                "has an IP address.", "Connect by IP address", "IP address by hand.", "3. Check the router",
                "Turn that setting off.", "4. Still not working?", "Restart the devices", "then search again."};
        // Each search starts where the previous section was found, so the sections must appear in
        // this order. The section text is also the failure message.
        int at = 0;
        for (String section : sections) {
            at = help.indexOf(section, at);
            assertTrue(section, at >= 0);
        }
    }

    @Test
    public void wifiButtonOnTheNoWifiViewOpensTheSystemPicker() throws Exception {
        AppHost.wifi(false);
        Activity main = main();
        main.findViewById(R.id.btn_wifi_connect).performClick();

        // The system's own Wi-Fi picker action, not an activity of this app.
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void privacyPolicyOpensTheBrowser() throws Exception {
        Activity main = main();
        main.findViewById(R.id.menu_privacy_policy).performClick();

        Intent browser = shadowOf(main).getNextStartedActivity();
        // An implicit view intent, so any browser on the device can handle the link.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://docs.example/privacy+policy/privacy_policy.html", browser.getDataString());
    }

    @Test
    public void backTwiceWithinASecondExits() throws Exception {
        Activity main = main();
        main.onBackPressed();
        // The first back press only warns with a toast.
        assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // A second press soon after the first finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAfterTheSecondOnlyWarnsAgainAndBackWithTheSideMenuOpenClosesIt() throws Exception {
        Activity main = main();
        main.onBackPressed();
        // Advancing the main looper by 1100 ms passes the one-second window, so the next press
        // counts as a first press again and shows a second toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The side menu opens from the end edge, without animation, so it is open as soon as the
        // call returns.
        drawer.openDrawer(Gravity.END, false);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // The count stays at 2 and the activity is not finishing, so this back press closed the
        // menu without a warning.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
