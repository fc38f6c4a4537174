/*
 * Runs SplashActivity under Robolectric against version data published to FirebaseRemoteConfig and
 * checks what follows its delay: a recommended update dialog, a required one, or a direct start of
 * MainActivity. Each test publishes its JSON before building the activity, and afterDelay then
 * waits for either the dialog or the splash finishing. publish refreshes RemoteConfigHelper and
 * waits briefly, so the cached latest version has changed before Splash reads it. tearDown
 * publishes 1.0.4 again, which is not newer than the current version, so a later test that
 * publishes nothing gets no dialog.
 */
package com.cyribex.mobile_controller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyribex.mobile_controller.AppHost;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.data.AppVersionData;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.activity.SplashActivity;
import com.cyribex.mobile_controller.utils.Utils;
import com.cyribex.mobile_controller.utils.helper.RemoteConfigHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Splash: after its delay, the version check against Remote Config's latest version. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Key that every publish stores its JSON under; the dialog tests only pass if the app reads
     * this exact spelling.
     */
    private static final String LATEST = "CYRIBEX_LASTEST_VERSION";

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // The flag is static, so it outlives each activity and each test; setting it before every
        // test keeps the tests independent of their order.
        SplashActivity.bUpdateViewFlag = true;
    }

    @After
    public void tearDown() throws Exception {
        // compare reports 1.0.4 as not newer than the current version (see the last test), so a
        // following test that publishes nothing takes the no-dialog path.
        publish("{\"VERSION\":\"1.0.4\",\"UPDATELOG\":[\"First release.\"],\"ISFORCEUPDATE\":false}");
    }

    /**
     * Stores the JSON under LATEST, then asks the helper to refresh so its cached version and
     * force flag follow the new value.
     */
    private static void publish(String json) throws InterruptedException {
        FirebaseRemoteConfig.publish(LATEST, json);
        RemoteConfigHelper.getInstance().refresh();
        // The condition never holds, so this only waits out the 100 ms and gives the refresh time
        // to land.
        AppHost.await(() -> false, 100);
    }

    /** Starts Splash and waits past its 2 s delay: the update dialog if one opened, else null. */
    private static Dialog afterDelay(ActivityController<SplashActivity> controller) throws InterruptedException {
        // Taken before setup so that the measured interval includes create, start and resume.
        long start = System.currentTimeMillis();
        Activity splash = controller.setup().get();
        // Either outcome ends the wait: finishing means Splash went straight on, a dialog means an
        // update was offered; 6 s leaves room beyond the 2 s delay.
        AppHost.await(() -> splash.isFinishing() || ShadowDialog.getLatestDialog() != null, 6000);
        // Proves that neither outcome came before the 2 s delay had passed.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionRecommendsAnUpdateAndCancelGoesOn() throws Exception {
        // 1.1.0 is newer than the current version and not forced, so the optional dialog with a
        // cancel button is expected.
        publish("{\"VERSION\":\"1.1.0\",\"UPDATELOG\":[\"Faster scan\",\"Fixes\"],\"ISFORCEUPDATE\":false}");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        Dialog dialog = afterDelay(controller);
        Activity splash = controller.get();

        assertTrue(dialog.isShowing());
        assertEquals("An update is available", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Each log entry is numbered from 1 and ends with a newline: two entries give "1. Faster
        // scan\n2. Fixes\n".
        assertEquals("1. Faster scan\n2. Fixes\n", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // While the dialog is up, Splash has not yet moved on to MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Cancelling dismisses the dialog and continues to MainActivity, finishing the splash.
        dialog.findViewById(R.id.btn_negative).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void forcedUpdateOffersOnlyUpdateWhichOpensTheStore() throws Exception {
        publish("{\"VERSION\":\"2.0.0\",\"UPDATELOG\":[\"New protocol\"],\"ISFORCEUPDATE\":true}");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        Dialog dialog = afterDelay(controller);
        Activity splash = controller.get();

        assertEquals("An update is required", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // A forced update hides the cancel button, so the only way out is the store.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_negative).getVisibility());
        dialog.findViewById(R.id.btn_positive).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.cyribex.mobile_controller", store.getDataString());
        // The store intent is the only one started; MainActivity is not queued after it, so a
        // required update does not let the user through.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void sameVersionGoesStraightToTheMainScreen() throws Exception {
        // Publishes nothing and relies on the version left by tearDown, which is not newer, so no
        // dialog appears.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        assertNull(afterDelay(controller));
        Activity splash = controller.get();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutWifiNoVersionCheck() throws Exception {
        // A much newer, forced version that would normally demand an update.
        publish("{\"VERSION\":\"9.0.0\",\"UPDATELOG\":[],\"ISFORCEUPDATE\":true}");
        // With Wi-Fi off Splash skips the check, so even this forced version shows no dialog and
        // MainActivity starts.
        AppHost.wifi(false);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        assertNull(afterDelay(controller));
        Activity splash = controller.get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionsCompareByNumberPartAndNoVersionKeepsTheCachedOne() throws Exception {
        AppVersionData current = Utils.getCurrentVersion();
        // compare is true when the argument is newer. Since 1.0.4 is not newer but 1.0.10 is,
        // parts are compared as numbers; as text "1.0.10" would sort before "1.0.4".
        assertTrue(current.compare(new AppVersionData("1.0.10")));
        assertTrue(current.compare(new AppVersionData("1.1.0")));
        assertFalse(current.compare(new AppVersionData("1.0.4")));
        assertFalse(current.compare(new AppVersionData("0.9.9")));

        publish("{\"VERSION\":\"1.2.0\",\"UPDATELOG\":[],\"ISFORCEUPDATE\":true}");
        // A version of 0.0.0 counts as no version, so it does not replace the cached 1.2.0 or its
        // force flag.
        publish("{\"VERSION\":\"0.0.0\",\"UPDATELOG\":[],\"ISFORCEUPDATE\":false}");
        assertEquals("1.2.0", Utils.getLastestVersion().getVersion());
        assertTrue(RemoteConfigHelper.getInstance().isForceUpdate());
    }
}
