/*
 * Covers the ways a connected session ends, from the user's side or the printer's, and the home
 * screen each one leads to. setUp starts a connected Session and a MainActivity and drains the
 * starts they made; tearDown disconnects and moves the app to the background through Session.end.
 * Each disconnect is expected to start MainActivity again with the printer's nickname as an extra.
 * assertNotConnectedHome builds that MainActivity from the intent and checks its not-connected
 * layout.
 */
package com.cyribex.mobile_controller.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.cyribex.mobile_controller.AppHost;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.ParamConstants;
import com.cyribex.mobile_controller.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class DisconnectTest {
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        Session.start();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Session.drainStarted();
    }

    @After
    public void tearDown() throws Exception {
        Session.end();
    }

    @Test
    public void sideMenuDisconnectBringsTheNotConnectedHome() throws Exception {
        main.get().findViewById(R.id.menu_disconnect_printer).performClick();
        // Runs the work the click posted on the main looper before the connection state is read.
        Session.idle();

        assertFalse(Global.getInstance().isConnectDevice());
        assertNotConnectedHome(Session.started(), "Workshop");
    }

    @Test
    public void theScreenButtonsDisconnectOnlyOnYes() throws Exception {
        click(R.id.btn_disconnect, R.id.btn_negative);
        assertTrue(Global.getInstance().isConnectDevice());
        click(R.id.btn_disconnect, R.id.btn_positive);
        assertFalse(Global.getInstance().isConnectDevice());

        // The first pair of clicks left the app disconnected, so the print screen's button needs a
        // new connection.
        Session.connect();
        click(R.id.btn_print_disconnect, R.id.btn_negative);
        assertTrue(Global.getInstance().isConnectDevice());
        click(R.id.btn_print_disconnect, R.id.btn_positive);
        assertFalse(Global.getInstance().isConnectDevice());
        assertEquals(MainActivity.class.getName(), Session.started().getComponent().getClassName());
    }

    @Test
    public void aPrinterThatStopsAnsweringIsDisconnected() throws Exception {
        // Stopping the printer closes its end of the connection; the finally block starts it again
        // so later tests can connect even when an assertion here fails.
        AppHost.printer().stop();
        try {
            // The connection's reader ends when the printer closes it, before the app notices.
            assertTrue(AppHost.await(() -> ShadowLog.getLogsForTag("JniCubiSocketClient").stream()
                    .anyMatch(l -> l.msg.startsWith("doInBackground terminated")), 1500));
            // After another 1.5 s, 9 simulated seconds still keep the connection and the tenth
            // drops it. No packets arrive now, so each step of Session.pass waits its full 2 s for
            // one.
            AppHost.await(() -> false, 1500);
            Session.pass(9);
            assertTrue(Global.getInstance().isConnectDevice());
            Session.pass(1);
            assertFalse(Global.getInstance().isConnectDevice());
            assertNotConnectedHome(Session.started(), "Workshop");
        } finally {
            AppHost.printer().start();
        }
    }

    @Test
    public void otherBackgroundWorkRunsWhileConnected() throws Exception {
        // Work sent to the default AsyncTask executor must finish within 5 s while the connection
        // is up. The connection's reader logs from doInBackground, so the connection must not keep
        // that executor busy.
        AtomicBoolean ran = new AtomicBoolean();
        AsyncTask.execute(() -> ran.set(true));
        assertTrue(AppHost.await(ran::get, 5000));
    }

    /** Clicks a button that asks first, then the dialog's answer. */
    private void click(int button, int answer) {
        main.get().findViewById(button).performClick();
        // The first idle shows the confirmation dialog; the one after the answer applies it.
        Session.idle();
        ShadowDialog.getLatestDialog().findViewById(answer).performClick();
        Session.idle();
    }

    private void assertNotConnectedHome(Intent intent, String nickname) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The nickname reaches the new MainActivity in the PARAMS_DISCONNECT_DLG extra.
        assertEquals(nickname, intent.getStringExtra(ParamConstants.PARAMS_DISCONNECT_DLG));
        // The old MainActivity is stopped before the new one is built, so the new one is the
        // screen in front.
        main.pause().stop();
        Activity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The ids in AppHost.screen's text appear as "#" plus the id name, so the checks below
        // look for views by their id.
        String screen = AppHost.screen(home.getWindow().getDecorView());
        assertTrue(screen, screen.contains("#btn_connect_device"));
        assertFalse(screen, screen.contains("#btn_disconnect"));
        assertFalse(screen, screen.contains("#view_remote_player"));
        assertEquals(View.GONE, home.findViewById(R.id.menu_disconnect_printer).getVisibility());
        // Opening the new home starts no further screen.
        assertNull(Session.started());
    }
}
