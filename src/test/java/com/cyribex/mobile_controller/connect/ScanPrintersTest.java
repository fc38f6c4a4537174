/*
 * Opens the printer search screen and checks what its Wi-Fi scan lists: the printer's row, a
 * "Connected printer" section for printers saved under the phone's public IP, and the empty state
 * when nothing answers. setUp clears saved printers and earlier scan results, so every row comes
 * from the scan inside the test. searchCount reads the scan count back from the FirebaseAnalytics
 * log. phoneAt moves the phone's Wi-Fi address before the screen opens, so the scan covers another
 * network.
 */
package com.cyribex.mobile_controller.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyribex.mobile_controller.AppHost;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.app.Cyribex;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.core.CyribexDevice;
import com.cyribex.mobile_controller.data.IsCyribexData;
import com.cyribex.mobile_controller.db.helper.HelperPastConnectedPrinterDB;
import com.cyribex.mobile_controller.ui.view.dialog.InputIpAddressDialog;
import com.cyribex.mobile_controller.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The search screen's scan of the phone's Wi-Fi network. */
@RunWith(RobolectricTestRunner.class)
public class ScanPrintersTest {
    /**
     * Toast shown when a scan ends; the refresh test waits for it after the searching toast.
     */
    private static final String FINISHED = "Printer search finished.";

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        HelperPastConnectedPrinterDB.getInstance().deleteAll();
        Global.getInstance().clearGetScanedDeviceIpAddress();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void scanOnOpeningListsThePrinter() throws Exception {
        Activity search = Screens.searchDone();
        RecyclerView list = search.findViewById(R.id.list_scaned_address).findViewById(R.id.view_enabled);

        // A row that comes from the scan alone shows the printer's nickname and no section title.
        View row = Screens.row(list, AppHost.PRINTER);
        assertEquals(AppHost.printer().getNickname(), ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_title).getVisibility());
        // The logged scan counted at least one printer.
        assertTrue(searchCount() >= 1);
    }

    @Test
    public void refreshPutsAPrinterConnectedBeforeOnTop() throws Exception {
        Activity search = Screens.searchDone();
        RecyclerView list = search.findViewById(R.id.list_scaned_address).findViewById(R.id.view_enabled);
        // Saved only after the first scan, so just the refresh can show it as connected before.
        HelperPastConnectedPrinterDB.getInstance().insert(NetworkUtils.getPublicIPAddress(), "macAddress", "Workshop", AppHost.PRINTER, 1);

        shadowOf(search).clickMenuItem(R.id.btn_refresh);
        // Waits for the new scan to start and then to end, up to 60 s, so the list is rebuilt from
        // it.
        assertTrue(AppHost.await(() -> "Searching for printers.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 15000));
        assertTrue(AppHost.await(() -> FINISHED.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 60000));

        Screens.row(list, AppHost.PRINTER);
        // The saved printer's row comes first and carries the visible "Connected printer" title.
        View first = list.getChildAt(0);
        assertEquals(AppHost.PRINTER, ((TextView) first.findViewById(R.id.tv_ip_address)).getText().toString());
        assertEquals("Connected printer", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_title).getVisibility());
    }

    @Test
    public void aPrinterFoundAfterTheListWasRebuiltJoinsTheRightSection() throws Exception {
        Activity search = Screens.searchDone();
        RecyclerView list = search.findViewById(R.id.list_scaned_address).findViewById(R.id.view_enabled);
        HelperPastConnectedPrinterDB.getInstance().insert(NetworkUtils.getPublicIPAddress(), "macAddress", "Workshop", AppHost.PRINTER, 1);
        // Pausing and resuming rebuilds the list, with the now saved printer in its own section,
        // before the new printer arrives.
        Screens.pauseAndResume(search);

        // Another printer answers the scan as the scan service reports it.
        IsCyribexData lab = new IsCyribexData("127.0.0.3", new CyribexDevice("CYRIBEX-STANDIN", "Lab"));
        Global.getInstance().insertGetScanedDeviceIpAddress(lab);
        EventBus.getDefault().post(lab);

        assertEquals("Connected printer", Screens.text(Screens.row(list, AppHost.PRINTER), R.id.tv_title));
        assertEquals(AppHost.PRINTER, Screens.text(list.getChildAt(0), R.id.tv_ip_address));
        assertEquals(search.getString(R.string.search_printer_title), Screens.text(Screens.row(list, "127.0.0.3"), R.id.tv_title));
    }

    @Test
    public void noPrinterFoundOffersANewScanAndATypedAddress() throws Exception {
        phoneAt("127.0.1.1");
        Activity search = Screens.searchDone();
        // The scan layer is hidden, the no-printer view shows and the logged count is 0.
        assertEquals(View.GONE, search.findViewById(R.id.layer_print_scan).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.view_disconnect_print).getVisibility());
        assertEquals(0, searchCount());

        AppHost.click(search.findViewById(R.id.btn_manual_connect));
        InputIpAddressDialog dialog = (InputIpAddressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog fills in the parts from the phone's address, so the third part is "1", taken
        // from 127.0.1.1.
        assertEquals("1", Screens.text(dialog.getWindow().getDecorView(), R.id.et_3th));
        AppHost.click(dialog.findViewById(R.id.btn_cancel));

        // The retry button starts a new scan, shown by its toast and by the scan layer coming
        // back.
        AppHost.click(search.findViewById(R.id.btn_connect));
        assertTrue(AppHost.await(() -> "Searching for printers.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 15000));
        assertEquals(View.VISIBLE, search.findViewById(R.id.layer_print_scan).getVisibility());
    }

    /** The SEARCH_PRINTER_CNT of the last SEARCH_PRINTERS_COUNT event; fails when none was logged. */
    private static int searchCount() {
        // Stays -1 when no event matches; when several do, the count read last wins.
        int count = -1;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Takes the digits after SEARCH_PRINTER_CNT=, so a message like "event
            // SEARCH_PRINTERS_COUNT {SEARCH_PRINTER_CNT=1}" gives 1.
            Matcher m = Pattern.compile("^event SEARCH_PRINTERS_COUNT \\{.*SEARCH_PRINTER_CNT=(\\d+)").matcher(item.msg);
            if (m.find())
                count = Integer.parseInt(m.group(1));
        }
        assertTrue("SEARCH_PRINTERS_COUNT logged", count >= 0);
        return count;
    }

    /** Moves the phone's Wi-Fi address to another /24, where no printer stand-in runs. */
    private static void phoneAt(String address) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // setInetAddress is not public API, so it is called through reflection on a fresh
        // WifiInfo.
        ReflectionHelpers.callInstanceMethod(info, "setInetAddress", ClassParameter.from(InetAddress.class, InetAddress.getByName(address)));
        // The Wi-Fi manager's shadow then reports this info as the current connection.
        shadowOf((WifiManager) Cyribex.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }
}
