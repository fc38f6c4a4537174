/*
 * Opens PrinterDetailActivity from MainActivity's bottom bar and checks its three panels against
 * what the printer reports: temperatures and targets, and the material loaded in each slot, named
 * and coloured from the material table. A single-extruder printer gives extruder, bed and material
 * panels; a dual one gives two extruder panels and one for temperatures. The dual test stops
 * AppHost's printer and starts its own PrinterStandIn on the same address; tearDown stops that one
 * and starts AppHost's printer again, retrying while the port is still held. tearDown also empties
 * slot 1 so later tests start with no material.
 */
package com.cyribex.mobile_controller.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyribex.mobile_controller.AppHost;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.core.ECubiCoreParamMemory;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.activity.PrinterDetailActivity;
import com.cyribex.mobile_controller.ui.view.custom.DetailDualView;
import com.cyribex.mobile_controller.ui.view.custom.DetailSingleView;
import com.cyribex.mobile_controller.ui.view.custom.Range;
import com.cyribex.mobile_controller.utils.DeviceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import printer.PrinterStandIn;

/** Printer detail from the bottom bar: temperatures and targets, materials from the material table, single or dual layout. */
@RunWith(RobolectricTestRunner.class)
public class PrinterDetailFragmentTest {
    /**
     * Set only by the dual test; when non-null, tearDown must stop it and bring AppHost's printer
     * back.
     */
    private PrinterStandIn dual;

    /** Connects, opens the home and from its bottom bar the detail screen; waits for its three panels. */
    private ViewGroup openDetail() throws Exception {
        assertTrue(AppHost.connect());
        Activity main = AppHost.open(MainActivity.class, null);
        main.findViewById(R.id.btn_detail_view).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PrinterDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = AppHost.open(PrinterDetailActivity.class, next);
        ViewGroup panels = detail.findViewById(R.id.layer_single_extruder);
        // Panels are added once printer data arrives, so the test waits for all three before
        // handing them out.
        assertTrue(AppHost.await(() -> panels.getChildCount() == 3, 10000));
        return panels;
    }

    private static String text(View panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    private static int colour(View panel, int gauge) {
        // ranges is private, so it is read by reflection; the last range's colour is the one the
        // checks compare.
        List<Range> ranges = ReflectionHelpers.getField(panel.findViewById(gauge), "ranges");
        return ranges.get(ranges.size() - 1).getColor();
    }

    /** Starts a stand-in on the address another one has just left (its accept thread lets go of the port a moment later). */
    private static void start(PrinterStandIn printer) throws Exception {
        // Up to 21 attempts 250 ms apart, about 5 s, before the BindException is rethrown.
        for (int i = 0; ; i++) {
            try {
                printer.start();
                return;
            } catch (java.net.BindException e) {
                if (i == 20)
                    throw e;
                Thread.sleep(250);
            }
        }
    }

    @After
    public void tearDown() throws Exception {
        AppHost.disconnect();
        // Code 0 in slot 1 leaves later tests with no material loaded.
        AppHost.printer().loadMaterial(1, 0);
        if (dual != null) {
            dual.stop();
            // Later tests expect AppHost's printer back on its address.
            start(AppHost.printer());
        }
    }

    @Test
    public void singlePrinterShowsTemperaturesTargetsAndMaterial() throws Exception {
        AppHost.start();
        // Slot 1 gets code 1, which the checks below expect to read "PLA White", with 1000 as
        // target and colour 0xFFFFFFFF.
        AppHost.printer().loadMaterial(1, 1);
        // M104 sets the extruder target to 50 and M140 the bed target to 45, which the panels must
        // show as targets and then as readings.
        Files.write(new File(AppHost.FILES, "internal/hot.gcode").toPath(), ";TIME:60\nM104 S50\nM140 S45\nG1 X1\n".getBytes(StandardCharsets.UTF_8));
        ViewGroup panels = openDetail();
        assertTrue(DeviceUtils.printerStart(ECubiCoreParamMemory.MEMORY_INTERNAL, 0, "/hot.gcode"));
        View extruder = panels.getChildAt(0), bed = panels.getChildAt(1), material = panels.getChildAt(2);
        // Readings rise towards their targets over time; the test waits until both have reached
        // them.
        assertTrue(AppHost.await(() -> text(extruder, R.id.tv_source_data).equals("50") && text(bed, R.id.tv_source_data).equals("45"), 20000));

        assertTrue(extruder instanceof DetailSingleView);
        assertEquals("50", text(extruder, R.id.tv_target_data));
        assertEquals("45", text(bed, R.id.tv_target_data));
        assertEquals("PLA White", text(material, R.id.tv_title));
        assertEquals("1000", text(material, R.id.tv_target_data));
        assertEquals(0xFFFFFFFF, colour(material, R.id.view_gauge));
    }

    @Test
    public void dualPrinterShowsBothExtrudersWithTheirMaterialsAndColours() throws Exception {
        AppHost.start();
        // Frees the address so the dual printer can take it.
        AppHost.printer().stop();
        dual = new PrinterStandIn(AppHost.PRINTER, 5000, AppHost.FILES, "CYRIBEX-STANDIN-DUAL", "Twin");
        // Slot 1 gets code 2 and slot 2 code 1, which the checks expect to read "PLA Black" and
        // "PLA White".
        dual.loadMaterial(1, 2);
        dual.loadMaterial(2, 1);
        start(dual);
        ViewGroup panels = openDetail();
        View ext1 = panels.getChildAt(0), ext2 = panels.getChildAt(1), temperatures = panels.getChildAt(2);
        // Waits for the first slot's material name, the sign that material data has reached the
        // panels.
        assertTrue(AppHost.await(() -> text(ext1, R.id.tv_second_title).equals("PLA Black"), 10000));

        assertTrue(ext1 instanceof DetailDualView);
        // No print was started, so the reading stays at 25.
        assertEquals("25", text(ext1, R.id.tv_first_source_data));
        assertEquals(0xFF424242, colour(ext1, R.id.second_gauge));
        assertEquals("PLA White", text(ext2, R.id.tv_second_title));
        assertEquals(0xFFFFFFFF, colour(ext2, R.id.second_gauge));
        assertEquals("1000", text(ext2, R.id.tv_second_target_data));
        assertEquals("25", text(temperatures, R.id.tv_second_source_data));

        // A spool whose code the material table does not hold reads "-", in black, of 0.
        dual.loadMaterial(2, 9);
        // Material changes are picked up while the screen is open, without reopening it.
        assertTrue(AppHost.await(() -> text(ext2, R.id.tv_second_title).equals("-"), 10000));
        assertEquals(0xFF000000, colour(ext2, R.id.second_gauge));
        assertEquals("0", text(ext2, R.id.tv_second_target_data));
    }
}
