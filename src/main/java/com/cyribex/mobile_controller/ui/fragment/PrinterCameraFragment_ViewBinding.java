/*
 * Binds the camera fragment's web_camera field to the WebView with id R.id.web_camera in the given
 * root view. The constructor performs the lookup, and unbind clears both the field and this
 * object's reference to the fragment. Calling unbind a second time throws IllegalStateException.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class PrinterCameraFragment_ViewBinding implements Unbinder {
    private PrinterCameraFragment target;

    @UiThread
    public PrinterCameraFragment_ViewBinding(PrinterCameraFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not a WebView, so a wrong
        // layout fails at bind time rather than later.
        target.web_camera = Utils.findRequiredViewAsType(source, R.id.web_camera, "field 'web_camera'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrinterCameraFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the field, so a second unbind call hits the null check
        // above.
        this.target = null;

        target.web_camera = null;
    }
}
