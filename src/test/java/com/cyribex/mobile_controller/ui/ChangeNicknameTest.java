/*
 * Drives the nickname change end to end: connect to the printer, open the nickname screen from the
 * connected home, type a name and press done, then check where the new name shows up. A non-empty,
 * changed name makes the printer drop the connection and reconnect, and the test then finds the
 * new name in the printer, the rebuilt home, the saved-printer record and the scan list. Each test
 * gets a fresh connection and home in connect(). disconnect() puts the nickname back to
 * "Workshop", which both tests assume as their starting value.
 */
package com.cyribex.mobile_controller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyribex.mobile_controller.AppHost;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.db.helper.HelperPastConnectedPrinterDB;
import com.cyribex.mobile_controller.ui.activity.ChangeNicknameActivity;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.activity.PrinterSearchActivity;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Changing the connected printer's nickname from the connected home. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNicknameTest {
    /**
     * Connected home rebuilt before every test; openNicknameScreen clicks its button and then
     * pauses and stops it.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void connect() throws Exception {
        // The host must be started before connect() is called, and the home is built only after
        // the connection succeeds so it opens in its connected state.
        AppHost.start();
        assertTrue(AppHost.connect());
        home = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void disconnect() throws Exception {
        DeviceUtils.disconnectPrinterDevice(false);
        // A condition that never holds, used here only to let the disconnect settle for 300 ms.
        AppHost.await(() -> false, 300);
        // Written through reflection straight into the printer object, so the next test again
        // begins from the 8-character name that the length label and the no-change case depend on.
        ReflectionHelpers.setField(AppHost.printer(), "nickname", "Workshop");
    }

    /** The home's button opens the nickname screen, which the home leaves running underneath. */
    private Activity openNicknameScreen() throws Exception {
        home.get().findViewById(R.id.btn_change_nickname).performClick();
        // Reads the intent the click queued, so the screen is built with whatever extras the home
        // put in it.
        Intent next = started(ChangeNicknameActivity.class);
        // Pausing and stopping the home keeps it alive underneath the screen, as a real back stack
        // would.
        home.pause().stop();
        Activity screen = Robolectric.buildActivity(ChangeNicknameActivity.class, next).setup().get();
        AppHost.await(() -> false, 200);
        return screen;
    }

    /** Takes every started activity off the list; the latest one of the class, or null. */
    private static Intent started(Class<? extends Activity> activity) {
        // The loop keeps only the first match it pops and goes on popping, so the started list is
        // empty afterwards and a later call sees only new starts. With nothing started it returns
        // null.
        Intent found = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (found == null && activity.getName().equals(next.getComponent().getClassName()))
                found = next;
        return found;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newNicknameReachesPrinterHomeSavedPrinterAndScan() throws Exception {
        Activity screen = openNicknameScreen();
        // The field starts with the current name, and the label shows its length over the limit:
        // "Workshop" is 8 characters, giving "8/30".
        assertEquals("Workshop", text(screen, R.id.edit_nickname));
        assertEquals("8/30", text(screen, R.id.tv_nickname_length));

        ((TextView) screen.findViewById(R.id.edit_nickname)).setText("Lab");
        // The label follows each edit, so three letters give "3/30".
        assertEquals("3/30", text(screen, R.id.tv_nickname_length));
        screen.findViewById(R.id.btn_done).performClick();

        // The ack disconnects; the reconnect's TRUE_CONNECT opens the connected home again.
        Intent[] next = new Intent[1];
        // Waits up to 60 s for the home to be started again, which happens only after the
        // printer's disconnect and reconnect.
        assertTrue(AppHost.await(() -> (next[0] = started(MainActivity.class)) != null, 60000));
        assertEquals("Lab", AppHost.printer().getNickname());
        assertTrue(Global.getInstance().isConnectDevice());
        // Built from the started intent so the home comes up as the reconnect left it.
        Activity connectedHome = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        assertEquals("Lab", text(connectedHome, R.id.tv_print_name));
        // The saved record is looked up by this device's public IP and the printer's address.
        assertEquals("Lab", HelperPastConnectedPrinterDB.getInstance()
                .getColumn(NetworkUtils.getPublicIPAddress(), AppHost.PRINTER).getNickname());

        // Disconnecting first lets the search screen scan and list the printer rather than show
        // the connected one.
        DeviceUtils.disconnectPrinterDevice(false);
        Activity search = Robolectric.buildActivity(PrinterSearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.list_scaned_address).findViewById(R.id.view_enabled);
        // Rows arrive only after a scan reply, so this polls for up to 60 s.
        assertTrue(AppHost.await(() -> scanRow(list) != null, 60000));
        assertEquals("Lab", ((TextView) scanRow(list).findViewById(R.id.tv_nickname)).getText().toString());
    }

    /** The row of the scan list that shows this test's printer, or null. */
    private static View scanRow(RecyclerView list) {
        // A RecyclerView binds no rows until it has been measured and laid out. Doing this on
        // every call also brings in rows the adapter added since the last call.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The row is matched by the printer's address, because its nickname is the value under
            // test.
            if (AppHost.PRINTER.equals(((TextView) row.findViewById(R.id.tv_ip_address)).getText().toString()))
                return row;
        }
        return null;
    }

    @Test
    public void doneWithEmptyOrUnchangedNicknameSendsNothing() throws Exception {
        Activity screen = openNicknameScreen();

        ((TextView) screen.findViewById(R.id.edit_nickname)).setText("");
        // Clearing the field drops the label to "0/30".
        assertEquals("0/30", text(screen, R.id.tv_nickname_length));
        screen.findViewById(R.id.btn_done).performClick();
        assertEquals(screen.getString(R.string.message_no_input_nickname), ShadowToast.getTextOfLatestToast());
        AppHost.await(() -> true, 0);  // the button takes the next click after its debounce

        ((TextView) screen.findViewById(R.id.edit_nickname)).setText("Workshop");
        screen.findViewById(R.id.btn_done).performClick();
        assertEquals(screen.getString(R.string.message_no_change_input_nickname), ShadowToast.getTextOfLatestToast());

        // After a one-second pause the name is the same and no home was started, so neither click
        // sent anything to the printer.
        AppHost.await(() -> false, 1000);
        assertEquals("Workshop", AppHost.printer().getNickname());
        assertNull(started(MainActivity.class));
    }
}
