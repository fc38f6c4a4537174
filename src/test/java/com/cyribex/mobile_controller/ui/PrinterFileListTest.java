/*
 * Tests the printer's file browser: listing folders, both memories and file details, starting a
 * print, and the cases where nothing may be sent. Before each test, connect() writes extra files
 * under AppHost.FILES (two G-code files with header lines and a small PNG) and then connects. Most
 * tests open PrinterFileListActivity through AppHost.open, wait for rows with row(), and click
 * inside them with click(). disconnect() stops any print, closes the activities and deletes the
 * files in MINE, so each test begins from the same set of files.
 */
package com.cyribex.mobile_controller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyribex.mobile_controller.AppHost;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.activity.PrinterFileListActivity;
import com.cyribex.mobile_controller.utils.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Browsing the printer's files and starting a print from one (PrinterFileListFragment), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrinterFileListTest {
    /**
     * Files this class writes. All of them are deleted after each test, including fresh.gcode,
     * which only one test creates.
     */
    private static final String[] MINE = {"internal/thumb.gcode", "internal/thumb.png", "internal/long.gcode", "internal/fresh.gcode"};

    @Before
    public void connect() throws Exception {
        AppHost.start();
        // The creation-time header is what the details panel later shows as the file's date.
        write("internal/thumb.gcode", ";CreationTime:2026-01-02 03:04\nG1 X1\n");
        write("internal/long.gcode", ";TIME:60\nG1 X1\n");
        // A 6 by 4 image next to thumb.gcode. Its width, 6, is checked once the file is selected.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", new File(AppHost.FILES, "internal/thumb.png"));
        assertTrue(AppHost.connect());
    }

    @After
    public void disconnect() throws Exception {
        // Only while still connected, since one test disconnects by itself. A running print is
        // stopped, and the test waits up to 5 s for the printer to report it can start again
        // before disconnecting.
        if (Global.getInstance().isConnectDevice()) {
            DeviceUtils.printerStop();
            AppHost.await(() -> DeviceUtils.isAbleStartPrinter(), 5000);
            DeviceUtils.disconnectPrinterDevice(false);
        }
        AppHost.await(() -> false, 300);
        AppHost.closeActivities();
        // Deleting a file that was never written returns false and does no harm.
        for (String name : MINE)
            new File(AppHost.FILES, name).delete();
    }

    private static void write(String name, String text) throws Exception {
        Files.write(new File(AppHost.FILES, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The next activity of the given class that from started, passing over others (the tutorial). */
    private static Intent next(Activity from, Class<? extends Activity> type) {
        Intent next;
        // The empty loop body is intended: each pass pops one started intent and throws it away
        // unless its class matches.
        while (!(next = shadowOf(from).getNextStartedActivity()).getComponent().getClassName().equals(type.getName())) { }
        return next;
    }

    private static Activity open(Activity from, Class<? extends Activity> type) {
        Intent next = next(from, type);
        // Opens the activity class named in the intent and hands it the intent, so extras set by
        // the caller reach it.
        return AppHost.open(shadowOf(next).getIntentClass().asSubclass(Activity.class), next);
    }

    /** The row of the file list titled so, or null. */
    private static View row(Activity files, String title) {
        RecyclerView list = files.findViewById(R.id.list_file);
        // Measured at 480 by 1600 and laid out so the RecyclerView binds its rows. It is done
        // again on every call so rows from a later listing show up.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(title))
                return list.getChildAt(i);
        return null;
    }

    /** Clicks, then lets the main looper run (ButterKnife drops a second click until it has). */
    private static void click(Activity files, String title, int id) {
        row(files, title).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void browseFoldersMemoriesAndAFilesHeader() throws Exception {
        Activity main = AppHost.open(MainActivity.class, null);
        // The file-list button's start is only checked by class, then the looper is idled so the
        // next click is taken.
        main.findViewById(R.id.btn_file_list).performClick();
        next(main, PrinterFileListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_start_print).performClick();
        // The start-print button opens the same file list, and this second one is the screen the
        // test works with.
        Activity files = open(main, PrinterFileListActivity.class);
        assertTrue(AppHost.await(() -> row(files, "cube.gcode") != null && row(files, "parts") != null, 30000));
        // A folder row shows no thumbnail area, unlike the file rows checked below.
        assertFalse(row(files, "parts").findViewById(R.id.layer_thumbnail).isShown());

        click(files, "parts", R.id.layer_bg);
        // Inside a folder the list adds a "..." row that leads back up.
        assertTrue(AppHost.await(() -> row(files, "gear.gcode") != null && row(files, "...") != null, 30000));
        assertEquals("Internal memory > parts", text(files, R.id.tv_path));
        click(files, "...", R.id.layer_bg);
        assertTrue(AppHost.await(() -> row(files, "thumb.gcode") != null, 30000));
        // Every file row shows the info button and thumbnail area, including the text file.
        for (String file : new String[]{"cube.gcode", "notes.txt", "thumb.gcode", "long.gcode"}) {
            assertTrue(file, row(files, file).findViewById(R.id.btn_print_info).isShown());
            assertTrue(file, row(files, file).findViewById(R.id.layer_thumbnail).isShown());
        }

        files.findViewById(R.id.tv_external_memory).performClick();
        assertTrue(AppHost.await(() -> row(files, "vase.gcode") != null, 30000));
        assertEquals("USB memory", text(files, R.id.tv_path));
        files.findViewById(R.id.tv_internal_memory).performClick();
        // Switching back to internal memory shows its rows at once, without waiting for a new
        // listing.
        assertNotNull(row(files, "cube.gcode"));
        // Written after the list was loaded, so it appears only once refresh asks for the list
        // again.
        write("internal/fresh.gcode", "G1 X1\n");
        shadowOf(files).clickMenuItem(R.id.btn_refresh);
        assertTrue(AppHost.await(() -> row(files, "fresh.gcode") != null, 30000));

        click(files, "thumb.gcode", R.id.layer_bg);
        assertTrue(AppHost.await(() -> text(files, R.id.tv_file_date).length() > 0, 30000));
        // The date comes from the header line written in connect().
        assertEquals("2026-01-02 03:04", text(files, R.id.tv_file_date));
        // The thumbnail is the PNG written in connect(), so its width is 6.
        assertEquals(6, ((BitmapDrawable) ((ImageView) files.findViewById(R.id.image_thumbnail)).getDrawable()).getBitmap().getWidth());
        files.findViewById(R.id.btn_print_dot).performClick();
        // The dot button opens a dialog that repeats the file's name and creation time.
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("thumb.gcode", text(info.getWindow().getDecorView(), R.id.tv_file_name));
        assertEquals("2026-01-02 03:04", text(info.getWindow().getDecorView(), R.id.tv_create_time));
    }

    @Test
    public void startAPrintReturnsHomePrintingAndABusyPrinterRefusesTheNext() throws Exception {
        Activity files = AppHost.open(PrinterFileListActivity.class, null);
        assertTrue(AppHost.await(() -> row(files, "long.gcode") != null, 30000));
        click(files, "long.gcode", R.id.btn_print_start);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm message begins with the file name.
        assertTrue(text(confirm.getWindow().getDecorView(), R.id.tv_message).startsWith("long.gcode"));
        confirm.findViewById(R.id.btn_positive).performClick();
        // Peeked rather than popped, so open() can still take the home's intent from the queue.
        assertTrue(AppHost.await(() -> shadowOf(files).peekNextStartedActivity() != null, 30000));
        // The printer reports it cannot start another job once the print is under way.
        assertTrue(AppHost.await(() -> !DeviceUtils.isAbleStartPrinter(), 5000));
        Activity home = open(files, MainActivity.class);
        assertTrue(AppHost.await(() -> home.findViewById(R.id.layer_printing).isShown(), 30000));

        click(files, "cube.gcode", R.id.btn_print_start);
        Dialog refused = ShadowDialog.getLatestDialog();
        // A second start while printing shows the check-print-status message instead of a confirm
        // dialog.
        assertEquals(files.getString(R.string.comment_check_print_status), text(refused.getWindow().getDecorView(), R.id.tv_message));
    }

    @Test
    public void withoutAPrinterTheTabsAndRefreshDoNothingAndBackLeaves() throws Exception {
        DeviceUtils.disconnectPrinterDevice(false);
        // Waits up to 5 s for the app to register the disconnect before the file list opens.
        assertTrue(AppHost.await(() -> !Global.getInstance().isConnectDevice(), 5000));
        Activity files = AppHost.open(PrinterFileListActivity.class, null);
        // With no printer, the memory tab and refresh are clicked only to show they do not stop
        // back from finishing the screen.
        files.findViewById(R.id.tv_external_memory).performClick();
        shadowOf(files).clickMenuItem(R.id.btn_refresh);
        files.onBackPressed();
        assertTrue(files.isFinishing());
    }

    @Test
    public void aFileThatIsNotAPrintFileSaysSo() throws Exception {
        Activity files = AppHost.open(PrinterFileListActivity.class, null);
        assertTrue(AppHost.await(() -> row(files, "notes.txt") != null, 30000));
        click(files, "notes.txt", R.id.layer_bg);
        int red = files.getResources().getColor(R.color.Red);
        // The first click marks the file unsupported by turning its title red, once the printer
        // has answered.
        assertTrue(AppHost.await(() -> ((TextView) row(files, "notes.txt").findViewById(R.id.tv_title)).getCurrentTextColor() == red, 30000));
        click(files, "notes.txt", R.id.layer_bg);
        // Each click idles the main looper first, so both clicks are taken. A click on a file
        // already marked red shows the unsupported-file toast.
        click(files, "notes.txt", R.id.layer_bg);
        assertEquals(files.getString(R.string.message_unsupported_gcode_file), ShadowToast.getTextOfLatestToast());
    }
}
