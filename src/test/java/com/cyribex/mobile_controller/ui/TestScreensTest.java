/*
 * Opens JNI_TestActivity and FontTestActivity with explicit intents and checks the JNI screen's
 * buttons against the printer AppHost serves at AppHost.PRINTER. Results are read in two ways:
 * text the screen writes into its views (until) and messages in Robolectric's ShadowLog (logged,
 * acked), each polled for up to 20 s. setUp narrows the screen's address scan to the printer's
 * network, writes a small G-code file into the printer's internal directory and clears the log so
 * that earlier messages cannot satisfy a check. tearDown sends the screen home, takes it off the
 * EventBus, disconnects and deletes the file.
 */
package com.cyribex.mobile_controller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyribex.mobile_controller.AppHost;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.app.Cyribex;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.ui.activity.FontTestActivity;
import com.cyribex.mobile_controller.ui.activity.JNI_TestActivity;
import com.cyribex.mobile_controller.utils.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The two test screens, started by explicit intent; the JNI one against the printer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {
    /**
     * The file sits in the internal directory beside whatever else AppHost put there, so the tests
     * below count the directory's entries rather than assume a number.
     */
    private static final String PRINT_FILE = "20180912_snowman_01(2)(Dual Pro-A30C_PMMA), 2018-09-19.cfb";
    private final File printFile = new File(AppHost.FILES, "internal/" + PRINT_FILE);
    private Activity jni;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // Keeps the printer address up to and including its last dot, i.e. its network part, so
        // the scan probes only that range.
        JNI_TestActivity.ADDRESS_PREFIX = AppHost.PRINTER.substring(0, AppHost.PRINTER.lastIndexOf('.') + 1);
        // Header lines give the model name "snowman" that the read-current-job step expects, and
        // the G and M lines make the file count as printable in the file-info test.
        Files.write(printFile.toPath(), ";ModelName:snowman\n;TIME:60\nM104 S50\nG1 X1\n".getBytes(StandardCharsets.UTF_8));
        // Earlier tests log the same messages; clearing stops them from satisfying logged and
        // acked here.
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        if (jni != null) {
            // A screen still open is sent home, which finishes it as the first test shows.
            if (!jni.isFinishing())
                click(R.id.btn_core_home);
            // The activity is never destroyed through its controller here, so it would otherwise
            // stay subscribed across tests.
            EventBus.getDefault().unregister(jni);
            if (Global.getInstance().isConnectDevice())
                DeviceUtils.disconnectPrinterDevice(false);
        }
        // The condition never holds; this only gives the disconnect 200 ms to settle before the
        // file is deleted.
        AppHost.await(() -> false, 200);
        Files.deleteIfExists(printFile.toPath());
    }

    private void click(int id) {
        jni.findViewById(id).performClick();
    }

    private boolean until(int view, String text) throws InterruptedException {
        // True as soon as the view's text contains the given part, false after 20 s.
        return AppHost.await(() -> ((TextView) jni.findViewById(view)).getText().toString().contains(text), 20000);
    }

    private static boolean logged(String text) throws InterruptedException {
        return AppHost.await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text)), 20000);
    }

    private static boolean acked(String command) throws InterruptedException {
        // Builds the log line the core writes when a command was acknowledged with success.
        return logged("CoreCommand[" + command + "] | AckState[ACK_STATE_SUCCESS]");
    }

    @Test
    public void jniTestButtonsReachThePrinter() throws Exception {
        jni = Robolectric.buildActivity(JNI_TestActivity.class, new Intent(Cyribex.getContext(), JNI_TestActivity.class)).setup().get();

        // Starts the core: the scan logs the printer address as a device and at least one other
        // address as not, then connects, and the monitor reports the stopped state.
        click(R.id.btn_jni_test);
        assertTrue(logged(AppHost.PRINTER + " | It's a Cyribex device ==>CYRIBEX-STANDIN(Workshop)[V1.0.0]"));
        assertTrue(logged("It's not Cyribex device"));
        assertTrue(logged("CB_SUCCESS_CONNECTED " + AppHost.PRINTER));
        assertTrue(until(R.id.tv_test_monitor, "| PRINT_STATE_STOP |"));

        click(R.id.btn_control_print);
        assertTrue(acked("CC_CONTROL_PRINT"));
        assertTrue(until(R.id.tv_test_monitor, "| PRINT_STATE_PRINT_ING | "));
        click(R.id.btn_control_pause);
        assertTrue(acked("CC_CONTROL_PAUSE"));
        assertTrue(until(R.id.tv_test_monitor, "| PRINT_STATE_PAUSE |"));
        click(R.id.btn_control_resume);
        assertTrue(acked("CC_CONTROL_RESUME"));
        // RESUME lasts one tick of the printer, then it prints again.
        assertTrue(AppHost.await(() -> ((TextView) jni.findViewById(R.id.tv_test_monitor)).getText().toString()
                .matches(".*\\| PRINT_STATE_(RESUME|PRINT_ING) \\|.*"), 20000));
        // Reading the current job fills Global's job data with the header parsed from the setUp
        // file, whose ModelName is "snowman".
        click(R.id.btn_control_read_current_job);
        assertTrue(AppHost.await(() -> Global.getInstance().getCyribexJobData() != null
                && "snowman".equals(Global.getInstance().getCyribexJobData().getGCodeHeader().ModelName), 20000));
        click(R.id.btn_control_stop);
        assertTrue(acked("CC_CONTROL_STOP"));
        assertTrue(until(R.id.tv_test_monitor, "| PRINT_STATE_STOP |"));

        click(R.id.btn_control_camera);
        assertTrue(acked("CC_CONTROL_CAMERA"));
        click(R.id.btn_control_write_client_information);
        assertTrue(acked("CC_WRITE_CLIENT_INFORMATION"));
        click(R.id.btn_core_echo_test);
        assertTrue(acked("CC_TEST_ECHO"));

        // Counts directories and files separately because the file list summary reports them
        // apart, e.g. 1 dir and 3 files gives "1 dir | 3 files".
        File[] internal = new File(AppHost.FILES, "internal").listFiles();
        long dirs = java.util.Arrays.stream(internal).filter(File::isDirectory).count();
        click(R.id.btn_control_read_file_list);
        assertTrue(until(R.id.tb_text_view_file_list, dirs + " dir | " + (internal.length - dirs) + " files"));
        click(R.id.btn_control_read_file_info);
        assertTrue(until(R.id.tb_text_view_req_file_info, "| 0"));
        String first = ((TextView) jni.findViewById(R.id.tb_text_view_file_info)).getText().toString();
        assertTrue(first, first.startsWith("0/" + (internal.length - dirs) + " | "));
        assertTrue(until(R.id.tb_text_view_ack_file_info, "응답 | 0 | "));

        click(R.id.btn_core_stop);
        // Stopping the core ends its start thread, which logs this message.
        assertTrue(logged("Start Thread is terminated"));
        click(R.id.btn_core_home);
        assertTrue(jni.isFinishing());
    }

    @Test
    public void commandsBeforeTheCoreStartsDoNothingAndTheClosedScreenLeavesTheBus() throws Exception {
        ActivityController<JNI_TestActivity> screen = Robolectric.buildActivity(JNI_TestActivity.class, new Intent(Cyribex.getContext(), JNI_TestActivity.class)).setup();
        jni = screen.get();
        // Before btn_jni_test the core has not started; these clicks must neither throw nor send a
        // request, so the request view stays empty.
        click(R.id.btn_core_stop);
        click(R.id.btn_control_pause);
        click(R.id.btn_control_read_file_info);
        assertEquals("", ((TextView) jni.findViewById(R.id.tb_text_view_req_file_info)).getText().toString());

        // Destroying through the controller is what takes the screen off the bus.
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(jni));
        // Cleared so tearDown skips the home click and disconnect for a screen already destroyed.
        jni = null;
    }

    @Test
    public void fileInfoGoesRoundTheListAndTellsDoneFromDataError() throws Exception {
        jni = Robolectric.buildActivity(JNI_TestActivity.class, new Intent(Cyribex.getContext(), JNI_TestActivity.class)).setup().get();
        click(R.id.btn_jni_test);
        // The ℃ sign appears once a status with temperatures has arrived, i.e. the connection is
        // live.
        assertTrue(until(R.id.tv_test_monitor, "℃"));
        click(R.id.btn_control_read_file_list);
        assertTrue(until(R.id.tb_text_view_file_list, "files"));

        // Sorted names, kept only when they are files, give the order in which the screen steps
        // through the list.
        String[] names = new File(AppHost.FILES, "internal").list();
        java.util.Arrays.sort(names);
        java.util.List<String> files = new java.util.ArrayList<>();
        for (String name : names)
            if (new File(AppHost.FILES, "internal/" + name).isFile())
                files.add(name);
        // i runs up to the file count, so the last request wraps to index 0: with 3 files the
        // indices are 0, 1, 2, 0.
        for (int i = 0; i <= files.size(); i++) {
            int index = i % files.size();
            click(R.id.btn_control_read_file_info);
            assertEquals(index + "/" + files.size() + " | " + files.get(index), ((TextView) jni.findViewById(R.id.tb_text_view_file_info)).getText().toString());
            // A file counts as printable when a line starts with G or M; printable files are
            // acknowledged with their index and the done text, others with -1 and the data-error
            // text.
            boolean printable = Files.readAllLines(new File(AppHost.FILES, "internal/" + files.get(index)).toPath()).stream()
                    .anyMatch(line -> line.startsWith("G") || line.startsWith("M"));
            assertTrue(files.get(index), until(R.id.tb_text_view_ack_file_info, printable ? "응답 | " + index + " | 완료" : "응답 | -1 | 데이터 오류"));
        }
    }

    @Test
    public void fontTestShowsItsLayout() {
        Activity font = Robolectric.buildActivity(FontTestActivity.class, new Intent(Cyribex.getContext(), FontTestActivity.class)).setup().get();
        // AppHost.screen gathers the text of the view tree, which must include the font_test
        // string.
        assertTrue(AppHost.screen(font.getWindow().getDecorView()).contains(font.getString(R.string.font_test)));
    }
}
