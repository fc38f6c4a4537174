/*
 * Shows a connected printer's webcam page inside a WebView. initialize first reads the URL from
 * the "PARAMS_CAMERA_URL" argument. If that is empty, it builds the URL from the connected
 * device's address, or finishes the host activity when no device is connected. initWebView
 * installs the page callbacks and settings, and loadWebCamera then starts the load. The view stays
 * hidden while a page loads and appears when loading finishes, unless an error was reported; an
 * error opens a non-cancelable alert whose Yes button closes the activity.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseFragment;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.data.CommonDialogData;
import com.cyribex.mobile_controller.data.ConnectedDeviceData;
import com.cyribex.mobile_controller.listener.CommonDialogListener;
import com.cyribex.mobile_controller.ui.view.dialog.CommonDialog;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.LogUtils;

public class PrinterCameraFragment extends BaseFragment {
    public static final String TAG = "PrinterCameraFragment";

    /**
     * Filled in by PrinterCameraFragment_ViewBinding from the inflated layout; it is null before
     * binding and after unbind.
     */
    @BindView(R.id.web_camera) WebView web_camera;

    /**
     * Stays empty until initialize resolves it from the arguments or from the connected device.
     */
    private String urlCamera = "";
    /**
     * Set only by onReceivedError and never reset in this class, so after one error every later
     * onPageFinished leaves the view hidden.
     */
    private boolean isFailedConnectCamera = false;

    public PrinterCameraFragment() {
    }

    /**
     * A null args is replaced by an empty Bundle, so getArguments() in initialize is never null
     * for instances created here.
     */
    public static PrinterCameraFragment newInstance(Bundle args) {
        Bundle bundle = args;
        if (bundle == null) bundle = new Bundle();
        PrinterCameraFragment fragment = new PrinterCameraFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, and stored in mainView, which the base class uses as the
        // fragment's root view.
        mainView = inflater.inflate(R.layout.fragment_printer_camera, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void receiveEventBusData(BaseEventBusData data) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initialize() {
        // Defaults to "" when the key is absent, which sends control to the fallback below.
        urlCamera = getArguments().getString("PARAMS_CAMERA_URL", "");

        if (TextUtils.isEmpty(urlCamera)) {
            ConnectedDeviceData connectedDeviceData = Global.getInstance().getConnectedDeviceData();
            // With no connected device there is no address to build a URL from, so the screen
            // closes and neither the WebView setup nor the load runs.
            if (connectedDeviceData == null) {
                parentActivity.finish();
                return;
            }

            DeviceUtils deviceUtils = DeviceUtils.getInstance();
            // Takes the address from the device's IsCyribexData and lets DeviceUtils turn it into
            // the camera URL.
            urlCamera = deviceUtils.getWebCamURL(connectedDeviceData.getIsCyribexData().getAddress());
        }

        // The client callbacks must be installed before loadUrl, or the first load's start, finish
        // and error events would not reach them.
        initWebView();
        loadWebCamera(urlCamera);
    }

    @Override
    public void clearMemory() {
        // Disposes the base class's subscription only if one exists and is still active, so
        // calling this repeatedly does no harm.
        if( subscription != null && !subscription.isDisposed() ) {
            subscription.dispose();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        // Kept hidden until a page finishes, so a blank or half-loaded page is never shown.
        web_camera.setVisibility(View.GONE);
        web_camera.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.e(TAG, "onPageStarted.");
                // Every page start, including redirects, hides the view again and shows the
                // loading indicator.
                web_camera.setVisibility(View.GONE);
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.e(TAG, "onPageFinished.");
                // The loading indicator is dismissed even after a failure; only the view's
                // visibility depends on the error flag.
                if (!isFailedConnectCamera)
                    web_camera.setVisibility(View.VISIBLE);
                dismissLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                LogUtils.e(TAG, "onReceivedError.");
                // The flag is set here so that the onPageFinished call that can follow an error
                // keeps the view hidden.
                web_camera.setVisibility(View.GONE);
                isFailedConnectCamera = true;
                // The negative label is null, and the dialog cannot be cancelled, so Yes, which
                // finishes the activity, is the way out.
                CommonDialog.showAlertDialog(parentActivity,
                        new CommonDialogData(
                                getString(R.string.Error),
                                getString(R.string.camera_check_status),
                                getString(R.string.Yes),
                                null,
                                new CommonDialogListener() {
                                    @Override
                                    public void onClickPositiveBtn() {
                                        parentActivity.finish();
                                    }
                                    @Override
                                    public void onClickNegativeBtn() {

                                    }
                                }
                        )
                        .setCancelable(false)
                );
            }
        });

        // A default WebChromeClient is set so the page's browser-level events have a handler.
        web_camera.setWebChromeClient(new WebChromeClient());

        WebSettings settings = web_camera.getSettings();
        // The camera page needs JavaScript to run.
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Disables access to local files and to file: URL cross-origin reads, since only the
        // network camera page is loaded.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // Allows pinch-zoom and fits wide pages to the screen width.
        web_camera.getSettings().setSupportZoom(true);
        web_camera.getSettings().setBuiltInZoomControls(true);
        web_camera.getSettings().setLoadWithOverviewMode(true);
        web_camera.getSettings().setUseWideViewPort(true);

        // setMixedContentMode exists only from API 21 (Lollipop), so older devices skip the call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void loadWebCamera(String url) {
        // An empty URL is ignored, leaving the view hidden with no load started.
        if(TextUtils.isEmpty(url)) return;
        web_camera.loadUrl(url);
    }
}
