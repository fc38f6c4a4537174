/*
 * Binds the detail fragment's layer_single_extruder field to the ViewGroup with id
 * R.id.layer_single_extruder in the given root view. unbind clears the field and drops the
 * fragment reference, and a second call throws IllegalStateException.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class PrinterDetailFragment_ViewBinding implements Unbinder {
    private PrinterDetailFragment target;

    @UiThread
    public PrinterDetailFragment_ViewBinding(PrinterDetailFragment target, View source) {
        this.target = target;

        // Throws at bind time if the view is absent or is not a ViewGroup; init relies on this
        // field to hold the row views.
        target.layer_single_extruder = Utils.findRequiredViewAsType(source, R.id.layer_single_extruder, "field 'layer_single_extruder'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrinterDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call fail the null check above.
        this.target = null;

        target.layer_single_extruder = null;
    }
}
