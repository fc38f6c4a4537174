/*
 * Checks how the home screen reacts when Wi-Fi is turned off or the network drops during a
 * connected session. Each state is set with AppHost.wifi and then announced by sending the system
 * broadcast the app reacts to. assertWaiting checks the waiting dialog that follows: its text, and
 * that it closes after one simulated second. setUp connects and opens MainActivity; tearDown turns
 * Wi-Fi back on before Session.end, so the next test starts with a network.
 */
package com.cyribex.mobile_controller.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyribex.mobile_controller.AppHost;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.app.Cyribex;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.ui.activity.HelpProblemActivity;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.utils.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import printer.PrinterStandIn;

@RunWith(RobolectricTestRunner.class)
public class WifiTest {
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        Session.start();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Session.drainStarted();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.wifi(true);
        Session.end();
    }

    @Test
    public void wifiOffShowsTheNoWifiHomeWhoseButtonsOpenThePickerAndHelp() throws Exception {
        AppHost.wifi(false);
        // With the radio off, WIFI_STATE_CHANGED_ACTION drops the printer and shows the no-Wi-Fi
        // message.
        broadcast(WifiManager.WIFI_STATE_CHANGED_ACTION);
        assertFalse(Global.getInstance().isConnectDevice());
        assertWaiting("Wi-Fi is disconnected.");

        // The home is rebuilt from the last MainActivity intent the app started, and the first
        // screen is stopped by returnedToMain.
        Activity home = Robolectric.buildActivity(MainActivity.class, returnedToMain()).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_disconnect_wifi).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layer_wifi_connect).getVisibility());
        // Taken off the screen and put back, as when a layout is reused, its buttons still work.
        View noWifi = home.findViewById(R.id.view_disconnect_wifi);
        // The view goes back at its old index, so the layout keeps its order while the view is
        // detached and attached again.
        ViewGroup parent = (ViewGroup) noWifi.getParent();
        int at = parent.indexOfChild(noWifi);
        parent.removeView(noWifi);
        parent.addView(noWifi, at);
        home.findViewById(R.id.btn_wifi_connect).performClick();
        // The picker is a system screen, so it is matched by the intent's action, not by a
        // component class.
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", Session.started().getAction());
        // Runs what the first click posted before the second button is clicked.
        Session.idle();
        home.findViewById(R.id.btn_solve_problem).performClick();
        assertEquals(HelpProblemActivity.class.getName(), Session.started().getComponent().getClassName());

        AppHost.wifi(true);
        // With Wi-Fi back on, CONNECTIVITY_ACTION brings the connecting state: the no-Wi-Fi view
        // hides and the connecting layer shows.
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertWaiting("Connecting to Wi-Fi…");
        assertEquals(View.GONE, home.findViewById(R.id.view_disconnect_wifi).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layer_wifi_connect).getVisibility());
        parent.removeView(noWifi);
    }

    @Test
    public void aNetworkLostWithTheRadioOnLetsThePrinterGoAndReturnsToTheNoWifiHome() throws Exception {
        PrinterStandIn printer = AppHost.printer();
        loseTheNetwork();
        assertFalse(Global.getInstance().isConnectDevice());
        // The printer's own count of sessions must fall to zero within 5 s, so the app really
        // closed the connection, not just its flag.
        assertTrue(AppHost.await(() -> printer.getSessions() == 0, 5000));
        // Earlier starts are cleared, so the intent read after the one-second wait is the one
        // started during that second.
        Session.drainStarted();
        assertWaiting("Wi-Fi is disconnected.");

        Intent intent = Session.started();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        main.pause().stop();
        Activity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_disconnect_wifi).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.view_remote_player).getVisibility());
    }

    @Test
    public void aNetworkBackWithinASecondStaysOnTheScreen() throws Exception {
        loseTheNetwork();
        // The network returns at once, so after the waiting dialog's second no MainActivity is
        // started.
        AppHost.wifi(true);
        Session.drainStarted();
        assertWaiting("Wi-Fi is disconnected.");
        assertNull(Session.started());
    }

    @Test
    public void theRadioTurnedOnWithoutANetworkDoesNotLeaveTheWaitingStateUp() throws Exception {
        // Disconnecting first means this test checks only the Wi-Fi states, with no printer
        // connected.
        DeviceUtils.disconnectPrinterDevice(false);
        AppHost.wifi(false);
        broadcast(WifiManager.WIFI_STATE_CHANGED_ACTION);
        assertWaiting("Wi-Fi is disconnected.");
        wifiManager().setWifiEnabled(true);
        broadcast(WifiManager.WIFI_STATE_CHANGED_ACTION);

        // With the radio on but no network, the dialog moves to checking Wi-Fi, and it also closes
        // after one second.
        assertWaiting("Checking Wi-Fi…");
    }

    /** The Wi-Fi network drops while the radio stays on. */
    private static void loseTheNetwork() throws Exception {
        AppHost.wifi(false);
        // AppHost.wifi(false) takes the network away; the radio is switched back on so that only
        // the network is missing when the broadcast arrives.
        wifiManager().setWifiEnabled(true);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    private static void broadcast(String action) {
        Cyribex.getContext().sendBroadcast(new Intent(action));
        // The receivers run on the main looper, so idling lets them act before the caller asserts.
        Session.idle();
    }

    private static WifiManager wifiManager() {
        return (WifiManager) Cyribex.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The waiting state shows the message, and is gone a second later. */
    private static void assertWaiting(String message) throws Exception {
        // The latest dialog is the waiting one; Session.pass(1) advances the TestScheduler so that
        // the app's timer can hide it.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        assertEquals(message, ((TextView) waiting.findViewById(R.id.progress_text)).getText().toString());
        Session.pass(1);
        assertFalse(waiting.isShowing());
    }

    /** The last MainActivity that the app started, after the first screen has gone. */
    private Intent returnedToMain() {
        Intent last = null;
        // The loop drains every started intent, keeping only the last MainActivity one. It returns
        // null when none was started.
        for (Intent next; (next = Session.started()) != null; )
            if (MainActivity.class.getName().equals(next.getComponent().getClassName()))
                last = next;
        main.pause().stop();
        return last;
    }
}
