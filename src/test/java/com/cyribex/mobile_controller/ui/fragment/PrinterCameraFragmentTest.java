/*
 * Opens PrinterCameraActivity from MainActivity's side menu and drives its WebView by calling its
 * WebViewClient's callbacks directly, as Robolectric's WebView only records what it was asked to
 * load. The first test checks the recorded URL is the printer's address on port 8000, fetches that
 * page over HTTP to see the printer name, and confirms a normal start and finish leave the WebView
 * shown. The second feeds a connection error, expects a dialog and a hidden WebView, and checks
 * that yes finishes the screen. tearDown disconnects, waits half a second and closes the opened
 * activities.
 */
package com.cyribex.mobile_controller.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyribex.mobile_controller.AppHost;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.activity.PrinterCameraActivity;
import com.cyribex.mobile_controller.utils.DeviceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/** The camera from the side menu: the printer's page at port 8000 in a WebView; a load error shows a dialog that closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class PrinterCameraFragmentTest {
    @After
    public void tearDown() throws InterruptedException {
        DeviceUtils.disconnectPrinterDevice(false);
        // The condition never holds; this only gives the disconnect 500 ms before the activities
        // close.
        AppHost.await(() -> false, 500);
        AppHost.closeActivities();
    }

    /** Opens the camera from the home's side menu; the WebView plays its part through its client. */
    private Activity openCamera() throws Exception {
        AppHost.start();
        assertTrue(AppHost.connect());
        Activity main = AppHost.open(MainActivity.class, null);
        main.findViewById(R.id.menu_camera).performClick();
        // The menu click only records the intent; the test opens the camera itself with that same
        // intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PrinterCameraActivity.class.getName(), next.getComponent().getClassName());
        return AppHost.open(PrinterCameraActivity.class, next);
    }

    @Test
    public void cameraLoadsThePrintersPage() throws Exception {
        Activity camera = openCamera();
        WebView web = camera.findViewById(R.id.web_camera);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://" + AppHost.PRINTER + ":8000", url);
        // A real HTTP fetch, showing the printer serves a page at that URL and that it carries the
        // printer name.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Workshop"));
        }

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A start followed by a finish with no error in between must leave the WebView visible.
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertTrue(web.isShown());
    }

    @Test
    public void loadErrorShowsItsDialogAndYesClosesTheCamera() throws Exception {
        Activity camera = openCamera();
        WebView web = camera.findViewById(R.id.web_camera);
        String url = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        // The request is marked as the main frame, so the error concerns the page itself rather
        // than one of its resources.
        client.onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        });
        // The finish comes after the error, so the visible state is what the screen decides once
        // loading ends with a failure.
        client.onPageFinished(web, url);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(camera.getString(R.string.camera_check_status), ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertTrue(!web.isShown());
        // Runs pending main-thread work so the dialog's button is ready before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_positive).performClick();
        assertTrue(camera.isFinishing());
    }
}
