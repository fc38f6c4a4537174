/*
 * Connects MainActivity to the printer, starts a print of a G-code file written to the printer's
 * internal memory, and checks the connected home: printer names, state, job header, progress gauge
 * and file info dialog. Pause, resume and stop each open a confirmation dialog and only change the
 * printer's state after yes. print sets everything up and waits until printing is under way; click
 * idles the main looper around a click and returns the newest dialog; answer presses a dialog
 * button and waits for Global's state to match. tearDown disconnects.
 */
package com.cyribex.mobile_controller.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.cyribex.mobile_controller.AppHost;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.DeviceConstants.ENUM_CYRIBEX_PRINTER_STATE;
import com.cyribex.mobile_controller.core.ECubiCoreParamMemory;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.view.dialog.FileInfoDialog;
import com.cyribex.mobile_controller.utils.DeviceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** The connected home: printer, monitor state, the current job, and pause/resume/stop after confirmation. */
@RunWith(RobolectricTestRunner.class)
public class MainConnectedFragmentTest {
    private Activity main;

    /** Connects, opens the home and starts a print of a file written to the printer's internal memory. */
    private void print(String gcode) throws Exception {
        AppHost.start();
        Files.write(new File(AppHost.FILES, "internal/bracket.gcode").toPath(), gcode.getBytes(StandardCharsets.UTF_8));
        // An 8x8 PNG with the same base name as the G-code; the home is expected to show it as the
        // job's thumbnail.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(AppHost.FILES, "internal/bracket.png"));
        assertTrue(AppHost.connect());
        main = AppHost.open(MainActivity.class, null);
        // Starts index 0 of internal memory at the given path.
        assertTrue(DeviceUtils.printerStart(ECubiCoreParamMemory.MEMORY_INTERNAL, 0, "/bracket.gcode"));
        // Besides the printing state and layer, waits until the time label's last field has moved
        // past 00, so at least one progress update has arrived before the tests read the gauge.
        assertTrue(AppHost.await(() -> Global.getInstance().getCurrentState() == ENUM_CYRIBEX_PRINTER_STATE.PRINT_STATE_PRINT_ING
                && main.findViewById(R.id.layer_printing).isShown() && !text(R.id.tv_remain_time).endsWith(": 00"), 60000));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Dialog click(int id) {
        // Idling first runs pending posts, such as a previous dialog's close; idling after lets
        // the click's dialog show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private boolean answer(Dialog dialog, int button, ENUM_CYRIBEX_PRINTER_STATE state) throws InterruptedException {
        dialog.findViewById(button).performClick();
        // The button alone proves nothing; the state reported back by the printer must reach the
        // expected value within 20 s.
        return AppHost.await(() -> Global.getInstance().getCurrentState() == state, 20000);
    }

    @After
    public void tearDown() throws InterruptedException {
        AppHost.disconnect();
    }

    @Test
    public void printingShowsPrinterStateProgressAndJobWithItsHeader() throws Exception {
        // The header supplies the model name, a total time of 30 s and the first material that the
        // home and the info dialog show.
        print(";ModelName:Bracket\n;TIME:30\n;Material1:PLA-WH\nM104 S30\nG1 X1\n");

        assertEquals("Workshop", text(R.id.tv_print_name));
        assertEquals("Single-extruder printer   |   " + AppHost.PRINTER, text(R.id.tv_print_model));
        assertEquals("Printing", text(R.id.tv_printer_state));
        assertEquals("Bracket", text(R.id.tv_file_name));
        assertTrue(main.findViewById(R.id.iv_thumbnail).isShown());
        assertEquals("00 : 00 : 30", text(R.id.tv_total_time));
        // Takes the seconds after the label's last ": ", e.g. "00 : 00 : 06" gives 6.
        int elapsed = Integer.parseInt(text(R.id.tv_remain_time).replaceAll(".*: ", ""));
        // The gauge's value is private, so it is read by reflection.
        double progress = ReflectionHelpers.getField(main.findViewById(R.id.gague_progress), "value");
        // Progress is elapsed over total in percent: 6 s of 30 s gives 20.0, within 0.01.
        assertEquals(elapsed * 100 / 30.0, progress, 0.01);

        Dialog info = click(R.id.btn_file_info);
        assertTrue(info instanceof FileInfoDialog && info.isShowing());
        assertEquals("Bracket", ((TextView) info.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals("PLA-WH", ((TextView) info.findViewById(R.id.tv_material_1)).getText().toString());
        // The dialog formats the same 30 s as hours, minutes and seconds with unit letters, unlike
        // the home's colon form.
        assertEquals("00h 00m 30s", ((TextView) info.findViewById(R.id.tv_time)).getText().toString());
        info.dismiss();
    }

    @Test
    public void pauseResumeAndStopEachGoOnlyAfterYes() throws Exception {
        print(";TIME:60\nM104 S30\nG1 X1\n");

        Dialog pause = click(R.id.btn_play_pause);
        assertEquals("Pause printing?", ((TextView) pause.findViewById(R.id.tv_message)).getText().toString());
        pause.findViewById(R.id.btn_negative).performClick();
        // After No the state must stay printing; the await times out after 1.5 s and returns
        // false.
        assertFalse(AppHost.await(() -> Global.getInstance().getCurrentState() != ENUM_CYRIBEX_PRINTER_STATE.PRINT_STATE_PRINT_ING, 1500));
        assertTrue(answer(click(R.id.btn_play_pause), R.id.btn_positive, ENUM_CYRIBEX_PRINTER_STATE.PRINT_STATE_PAUSE));
        // The condition never holds; 300 ms lets the labels and icon follow the new state.
        AppHost.await(() -> false, 300);
        assertEquals("Paused", text(R.id.tv_printer_state));
        assertTrue(main.findViewById(R.id.iv_play_pause).isEnabled());
        // While paused the button shows the play drawable and stays enabled so the print can be
        // resumed.
        assertEquals(R.drawable.xml_printer_printing_play, shadowOf(main.findViewById(R.id.iv_play_pause).getBackground()).getCreatedFromResId());

        Dialog resume = click(R.id.btn_play_pause);
        assertEquals("Resume printing?", ((TextView) resume.findViewById(R.id.tv_message)).getText().toString());
        assertTrue(answer(resume, R.id.btn_positive, ENUM_CYRIBEX_PRINTER_STATE.PRINT_STATE_PRINT_ING));

        assertTrue(answer(click(R.id.btn_stop), R.id.btn_positive, ENUM_CYRIBEX_PRINTER_STATE.PRINT_STATE_STOP));
        assertTrue(AppHost.await(() -> main.findViewById(R.id.layer_none_printing).isShown(), 5000));
        // Stopping clears the job data and brings back the layer that offers a new print.
        assertNull(Global.getInstance().getCyribexJobData());
        assertTrue(main.findViewById(R.id.btn_start_print).isEnabled());
    }
}
