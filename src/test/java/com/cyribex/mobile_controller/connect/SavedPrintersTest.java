/*
 * Checks the saved-printer views against a table that setUp seeds with two printers under the
 * phone's public IP. One is at AppHost.PRINTER, which answers, and the other is at GONE, where
 * nothing answers. Tests on the home screen find cards by address with card(), and tests on the
 * list screen use Screens.row. Each deletion is checked twice: getColumn returns null in the
 * table, and the adapter's count drops. tearDown turns Wi-Fi back on, as one test turns it off,
 * and closes all screens.
 */
package com.cyribex.mobile_controller.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyribex.mobile_controller.AppHost;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.app.Cyribex;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.db.helper.HelperPastConnectedPrinterDB;
import com.cyribex.mobile_controller.ui.activity.ConnectedPrinterActivity;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.activity.PrinterSearchActivity;
import com.cyribex.mobile_controller.utils.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The saved printers: the home screen's cards and the past-printer list screen. */
@RunWith(RobolectricTestRunner.class)
public class SavedPrintersTest {
    /** A saved printer where nothing answers now. */
    private static final String GONE = "127.0.0.251";
    /**
     * The phone's public IP, read once in setUp; the saved rows are stored and looked up under it.
     */
    private String publicIp;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Global.getInstance().clearGetScanedDeviceIpAddress();
        Global.setFirstStartApplication(false);
        publicIp = NetworkUtils.getPublicIPAddress();
        HelperPastConnectedPrinterDB.getInstance().deleteAll();
        // The saved nickname differs from the printer's own, and the card later shows the
        // printer's nickname, not this one.
        HelperPastConnectedPrinterDB.getInstance().insert(publicIp, "macAddress", "Old name", AppHost.PRINTER, 1);
        HelperPastConnectedPrinterDB.getInstance().insert(publicIp, "macAddress", "Gone", GONE, 1);
    }

    @After
    public void tearDown() throws Exception {
        // Restores Wi-Fi, which wifiOffOnPastPrinterListGoesHome turns off, so the change does not
        // carry into other tests.
        AppHost.wifi(true);
        Screens.closeAll();
    }

    @Test
    public void homeCardsShowStateAndPageLabel() throws Exception {
        ViewPager pager = home();
        // Three pages: the add-a-printer card plus one card for each of the two saved printers.
        assertEquals(3, pager.getAdapter().getCount());
        View printer = card(pager, AppHost.PRINTER);
        View gone = card(pager, GONE);
        // Waits until the answering printer's card is enabled and the other card's checking layer
        // is hidden, so both checks have ended.
        assertTrue(AppHost.await(() -> printer.findViewById(R.id.layer_info).isEnabled() && !gone.findViewById(R.id.layer_checking).isShown(), 30000));
        assertFalse(gone.findViewById(R.id.layer_info).isEnabled());
        assertEquals(AppHost.printer().getNickname(), Screens.text(printer, R.id.tv_nickname));
        assertEquals("Gone", Screens.text(gone, R.id.tv_nickname));
        // The labels count only saved printers, 1/2 and 2/2; sorting them keeps the check from
        // depending on which card got which label.
        String[] labels = {Screens.text(printer, R.id.tv_view_position), Screens.text(gone, R.id.tv_view_position)};
        Arrays.sort(labels);
        assertEquals(Arrays.asList("1/2", "2/2"), Arrays.asList(labels));

        // A card that is not TRUE lets no connect through.
        AppHost.click(gone.findViewById(R.id.btn_connect_printer));
        // Connect on the unreachable card shows no dialog at all.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // Page 0 is the "add a printer" card, which opens the search screen.
        View add = null;
        // The add card is found as the child whose search layer is visible rather than by index,
        // because the pager's child order need not follow page order.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).findViewById(R.id.layer_search_printer) != null && pager.getChildAt(i).findViewById(R.id.layer_search_printer).getVisibility() == View.VISIBLE)
                add = pager.getChildAt(i).findViewById(R.id.layer_search_printer);
        AppHost.click(add);
        // The click starts PrinterSearchActivity from the pager's activity.
        assertEquals(PrinterSearchActivity.class.getName(), shadowOf((Activity) pager.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteCardAfterConfirmation() throws Exception {
        ViewPager pager = home();

        AppHost.click(card(pager, GONE).findViewById(R.id.btn_delete_printer));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative));
        // Declining the confirmation keeps both saved rows.
        assertEquals(2, HelperPastConnectedPrinterDB.getInstance().searchPastConnectedPrinter(publicIp).size());

        AppHost.click(card(pager, GONE).findViewById(R.id.btn_delete_printer));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Remove this printer from the list?", Screens.text(confirm.getWindow().getDecorView(), R.id.tv_message));
        AppHost.click(confirm.findViewById(R.id.btn_positive));
        // Confirming removes the row from the table and the card from the pager, so 3 pages become
        // 2.
        assertNull(HelperPastConnectedPrinterDB.getInstance().getColumn(publicIp, GONE));
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void pastPrinterListSelectAndDelete() throws Exception {
        Activity past = Screens.open(ConnectedPrinterActivity.class);
        RecyclerView list = past.findViewById(R.id.list_bookmark).findViewById(R.id.view_enabled);
        View delete = past.findViewById(R.id.btn_delete_printer);
        // Both saved printers are listed, and delete stays hidden while no row is selected.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, delete.getVisibility());

        // A first tap selects the row and shows delete; a second tap clears the selection and
        // hides delete again.
        AppHost.click(Screens.row(list, GONE));
        assertEquals(View.VISIBLE, delete.getVisibility());
        AppHost.click(Screens.row(list, GONE));
        assertEquals(View.GONE, delete.getVisibility());

        AppHost.click(Screens.row(list, GONE));
        AppHost.click(delete);
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        assertNull(HelperPastConnectedPrinterDB.getInstance().getColumn(publicIp, GONE));
        // After the confirmed delete one row remains, and with no selection left, delete is hidden
        // again.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void wifiOffOnPastPrinterListGoesHome() throws Exception {
        Activity past = Screens.open(ConnectedPrinterActivity.class);
        AppHost.wifi(false);
        // The state-change broadcast is sent by hand so the screen reacts to Wi-Fi being off.
        Cyribex.getContext().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        // With Wi-Fi off, the list screen starts MainActivity within 10 s.
        assertTrue(AppHost.await(() -> shadowOf(past).peekNextStartedActivity() != null, 10000));
        assertEquals(MainActivity.class.getName(), shadowOf(past).getNextStartedActivity().getComponent().getClassName());
    }

    /** The home screen on its first printer's card, with the pages on both sides of it made. */
    private static ViewPager home() {
        ViewPager pager = Screens.open(MainActivity.class).findViewById(R.id.viewpager_connected_printer);
        pager.setCurrentItem(1, false);
        return pager;
    }

    /** The pager's card for a saved printer's address. */
    private static View card(ViewPager pager, String address) {
        // Matches on the address text; children without that view, like the add card, are skipped,
        // and when nothing matches the test fails.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).findViewById(R.id.tv_device_address) != null && address.equals(Screens.text(pager.getChildAt(i), R.id.tv_device_address)))
                return pager.getChildAt(i);
        throw new AssertionError("no card for " + address);
    }
}
