/*
 * Drives the three ways the app joins a printer through its real screens: a scan row, a saved
 * printer's card and a typed address. Each test checks the outcome in the app's shared state, the
 * saved-printer table, toasts, the analytics log and the printer's own client list. Tests open a
 * screen with Screens, act with AppHost.click or a menu item, then wait with AppHost.await, which
 * returns whether its condition came true within the given milliseconds. setUp empties saved
 * printers and scan results, and tearDown disconnects and closes every screen, so tests do not see
 * each other's connections. typedAddress and assertConnected hold the steps the tests share.
 */
package com.cyribex.mobile_controller.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyribex.mobile_controller.AppHost;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.data.ConnectedPrinterData;
import com.cyribex.mobile_controller.db.helper.HelperPastConnectedPrinterDB;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.activity.PrinterSearchActivity;
import com.cyribex.mobile_controller.ui.view.dialog.CicleDialog;
import com.cyribex.mobile_controller.ui.view.dialog.InputIpAddressDialog;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.NetworkUtils;
import com.cyribex.mobile_controller.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import printer.PrinterStandIn;

/** Connecting to a printer: from the scan list, from a saved printer's card, by a typed address. */
@RunWith(RobolectricTestRunner.class)
public class ConnectPrinterTest {
    /**
     * An address where no printer answers; only its last part, "254", is typed, and the dialog
     * fills in the rest.
     */
    private static final String WRONG = "127.0.0.254";

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // Clears saved printers and earlier scan results, so any row or card found later can only
        // come from this test.
        HelperPastConnectedPrinterDB.getInstance().deleteAll();
        Global.getInstance().clearGetScanedDeviceIpAddress();
        Global.setFirstStartApplication(false);
    }

    @After
    public void tearDown() throws Exception {
        DeviceUtils.disconnectPrinterDevice(false);
        // The condition never holds, so this only lets 300 ms pass, giving work started by the
        // disconnect time to run before the screens close.
        AppHost.await(() -> false, 300);
        Screens.closeAll();
    }

    @Test
    public void connectFromScanRow() throws Exception {
        Activity search = Screens.open(PrinterSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.list_scaned_address).findViewById(R.id.view_enabled);
        // The scan can take a while, so the wait for the printer's row in the enabled list is up
        // to 60 s.
        assertTrue(AppHost.await(() -> Screens.row(list, AppHost.PRINTER) != null, 60000));

        AppHost.click(Screens.row(list, AppHost.PRINTER).findViewById(R.id.layer_main_bg));
        // Tapping a row shows a CicleDialog as the waiting state while the connection is made.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CicleDialog && ShadowDialog.getLatestDialog().isShowing());
        assertConnected(search);

        ConnectedPrinterData saved = HelperPastConnectedPrinterDB.getInstance().getColumn(NetworkUtils.getPublicIPAddress(), AppHost.PRINTER);
        assertEquals(AppHost.printer().getNickname(), saved.getNickname());
        assertTrue(ShadowToast.showedToast("Connected to " + AppHost.printer().getNickname() + "."));
        // One connect logs exactly one CONNECT_PRINTER analytics event.
        assertEquals(1, Screens.logged("CONNECT_PRINTER"));
        PrinterStandIn printer = AppHost.printer();
        // The printer keys this phone by its device UUID and stores the FCM token, the UUID and
        // the model, in that order; this can come later than the connect, hence the 15 s wait.
        assertTrue(AppHost.await(() -> printer.getClients().containsKey(Utils.getDeviceUUID()), 15000));
        assertEquals(Arrays.asList(Global.getInstance().getFCMToken(), Utils.getDeviceUUID(), Build.MODEL),
                printer.getClients().get(Utils.getDeviceUUID()));
    }

    @Test
    public void connectFromSavedCard() throws Exception {
        // Saved under the phone's public IP so the home screen builds a card for it.
        HelperPastConnectedPrinterDB.getInstance().insert(NetworkUtils.getPublicIPAddress(), "macAddress", "Workshop", AppHost.PRINTER, 1);
        Activity main = Screens.open(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewpager_connected_printer);
        // Page 1 is selected so the pages beside it are built too; child 2 is then taken as the
        // saved printer's card, whose info layer turns enabled once the printer has answered.
        pager.setCurrentItem(1, false);
        View card = pager.getChildAt(2);
        assertTrue(AppHost.await(() -> card.findViewById(R.id.layer_info).isEnabled(), 30000));

        AppHost.click(card.findViewById(R.id.btn_connect_printer));
        assertConnected(main);
        assertEquals(AppHost.PRINTER, Global.getInstance().getConnectedDeviceData().getIsCyribexData().getAddress());
    }

    @Test
    public void connectByTypedAddress() throws Exception {
        Activity search = Screens.searchDone();
        InputIpAddressDialog dialog = typedAddress(search, AppHost.PRINTER.substring(AppHost.PRINTER.lastIndexOf('.') + 1));
        // The dialog fills in the first three parts itself, here 127, 0 and 0.
        assertEquals("127", Screens.text(dialog.getWindow().getDecorView(), R.id.et_1st));
        assertEquals("0", Screens.text(dialog.getWindow().getDecorView(), R.id.et_2nd));
        assertEquals("0", Screens.text(dialog.getWindow().getDecorView(), R.id.et_3th));

        AppHost.click(dialog.findViewById(R.id.btn_connect));
        assertFalse(dialog.isShowing());
        assertConnected(search);
        // A connect by typed address also saves the printer under the phone's public IP.
        assertTrue(HelperPastConnectedPrinterDB.getInstance().existColumn(NetworkUtils.getPublicIPAddress(), AppHost.PRINTER));

        // The address already connected only says so, and leaves no waiting state up.
        dialog = typedAddress(search, AppHost.PRINTER.substring(AppHost.PRINTER.lastIndexOf('.') + 1));
        AppHost.click(dialog.findViewById(R.id.btn_connect));
        assertEquals(search.getString(R.string.current_connect_device), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CicleDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void typedAddressDialogOnEachShow() throws Exception {
        Activity search = Screens.searchDone();
        InputMethodManager keyboard = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputIpAddressDialog dialog = typedAddress(search, "");
        // The keyboard comes up by itself when the dialog shows.
        assertTrue(AppHost.await(() -> shadowOf(keyboard).isSoftInputVisible(), 5000));
        // Typing over a part, or before its digits, is checked as the text it makes.
        EditText first = dialog.findViewById(R.id.et_1st);
        // Replacing the whole part with "10" is kept, while inserting "3" in front would make
        // "310", and the field stays "10".
        first.getText().replace(0, first.length(), "10");
        assertEquals("10", first.getText().toString());
        first.getText().insert(0, "3");
        assertEquals("10", first.getText().toString());

        AppHost.click(dialog.findViewById(R.id.btn_connect));
        // With the fourth part empty, connect is refused with a toast, and the same dialog stays
        // up as the latest one.
        assertEquals("Enter all four parts of the IP address.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() == dialog);

        AppHost.click(dialog.findViewById(R.id.btn_cancel));
        // The keyboard is hidden by hand so the last check proves that showing the dialog again
        // raises it; the second show returns the very same dialog object.
        keyboard.hideSoftInputFromWindow(search.getWindow().getDecorView().getWindowToken(), 0);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(typedAddress(search, "") == dialog);
        assertTrue(AppHost.await(() -> shadowOf(keyboard).isSoftInputVisible(), 5000));
    }

    @Test
    public void addressWhereNoPrinterAnswersEndsInItsFailureMessage() throws Exception {
        Activity search = Screens.searchDone();
        InputIpAddressDialog dialog = typedAddress(search, WRONG.substring(WRONG.lastIndexOf('.') + 1));

        AppHost.click(dialog.findViewById(R.id.btn_connect));
        // A failed connect ends with this toast, which can take up to 30 s; String.valueOf turns a
        // missing toast into "null", so the comparison never throws.
        assertTrue(AppHost.await(() -> "This device is not a supported printer.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 30000));
        // Nothing is left behind: the waiting dialog is closed, there is no connection, no saved
        // row for the address and no CONNECT_PRINTER event.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(Global.getInstance().isConnectDevice());
        assertNull(HelperPastConnectedPrinterDB.getInstance().getColumn(NetworkUtils.getPublicIPAddress(), WRONG));
        assertEquals(0, Screens.logged("CONNECT_PRINTER"));
    }

    private static InputIpAddressDialog typedAddress(Activity search, String last) {
        // Opens the dialog from the search screen's menu, then takes it as the latest dialog
        // shown.
        shadowOf(search).clickMenuItem(R.id.btn_input_ip);
        InputIpAddressDialog dialog = (InputIpAddressDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_4th)).setText(last);
        return dialog;
    }

    private static void assertConnected(Activity from) throws Exception {
        // peek leaves the started intent in place, and the next line then takes it with
        // getNextStartedActivity.
        assertTrue(AppHost.await(() -> Global.getInstance().isConnectDevice() && shadowOf(from).peekNextStartedActivity() != null, 60000));
        assertEquals(MainActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
