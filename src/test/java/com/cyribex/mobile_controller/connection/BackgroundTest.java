/*
 * Checks what happens when the app goes to the background during a connected session, with time
 * run by Session's TestScheduler. Each test starts a connected Session, opens a screen and stops
 * it, and clears the screen starts made so far. It then reports ON_STOP and ON_START to
 * ProcessLifecycleOwner and advances time. A full minute in the background disconnects. On coming
 * back, a printer screen is sent to MainActivity, while MainActivity itself starts nothing.
 */
package com.cyribex.mobile_controller.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;

import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.activity.PrinterFileListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    @Before
    public void setUp() throws Exception {
        Session.start();
    }

    @After
    public void tearDown() throws Exception {
        Session.end();
    }

    @Test
    public void aMinuteInTheBackgroundDisconnectsAndAPrinterScreenReturnsToMain() throws Exception {
        // The printer screen is stopped so that it is the screen the app left; drainStarted
        // removes the starts made during setup, so started() later sees only what the background
        // handling starts.
        Robolectric.buildActivity(PrinterFileListActivity.class).setup().pause().stop();
        Session.drainStarted();

        Session.lifecycle(Lifecycle.Event.ON_STOP);
        // 59 seconds keep the connection and the sixtieth drops it. Session.pass waits for a
        // monitor packet before each step while connected, so the drop comes from the background
        // limit and not from a printer that went quiet.
        Session.pass(59);
        assertTrue(Global.getInstance().isConnectDevice());
        Session.pass(1);
        assertFalse(Global.getInstance().isConnectDevice());
        // Nothing is started while the app is still in the background; the return to MainActivity
        // waits for ON_START.
        assertNull(Session.started());

        Session.lifecycle(Lifecycle.Event.ON_START);
        Intent intent = Session.started();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void comingBackWithinTheMinuteKeepsTheConnection() throws Exception {
        Robolectric.buildActivity(PrinterFileListActivity.class).setup().pause().stop();
        Session.drainStarted();

        Session.lifecycle(Lifecycle.Event.ON_STOP);
        Session.pass(59);
        Session.lifecycle(Lifecycle.Event.ON_START);
        // Another 60 seconds in the foreground must not disconnect, so the countdown begun at
        // ON_STOP no longer runs after ON_START at 59 seconds.
        Session.pass(60);

        assertTrue(Global.getInstance().isConnectDevice());
        assertNull(Session.started());
    }

    @Test
    public void afterTheMinuteTheMainScreenStaysAsItIs() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        Session.drainStarted();

        Session.lifecycle(Lifecycle.Event.ON_STOP);
        Session.pass(60);
        assertFalse(Global.getInstance().isConnectDevice());
        Session.lifecycle(Lifecycle.Event.ON_START);

        // The connection is gone, yet with MainActivity as the left screen, ON_START starts no
        // activity.
        assertNull(Session.started());
    }
}
