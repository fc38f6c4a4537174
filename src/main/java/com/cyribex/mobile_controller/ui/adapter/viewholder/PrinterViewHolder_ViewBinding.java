/*
 * Wires a PrinterViewHolder to its row view. The constructor looks up six child views by id,
 * stores them in the holder's fields, and forwards debounced taps on btn_connect to
 * onClick_btn_connect. unbind reverses this by clearing the fields and the click listener. It
 * works once per instance; a second call finds target null and throws.
 */
package com.cyribex.mobile_controller.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class PrinterViewHolder_ViewBinding implements Unbinder {
    private PrinterViewHolder target;

    /**
     * Kept so unbind can detach the listener from the same view it was set on.
     */
    private View btnConnectView;

    @UiThread
    public PrinterViewHolder_ViewBinding(final PrinterViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has another type, so the
        // layout must contain all six views.
        target.layout_past_printer = Utils.findRequiredViewAsType(source, R.id.layout_past_printer, "field 'layout_past_printer'", RelativeLayout.class);
        target.iv_device_ico = Utils.findRequiredViewAsType(source, R.id.iv_device_ico, "field 'iv_device_ico'", ImageView.class);
        target.tv_device = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tv_device'", TextView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_ip_address = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'tv_ip_address'", TextView.class);
        View view;
        // Fetched as a plain View first because it serves both as the field and as the click
        // target; the description names both in the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.btn_connect, "field 'btn_connect' and method 'onClick_btn_connect'");
        target.btn_connect = Utils.castView(view, R.id.btn_connect, "field 'btn_connect'", Button.class);
        btnConnectView = view;
        // Debouncing drops rapid repeat taps, so a double tap starts one connect.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_btn_connect();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrinterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind fail at the check above instead of repeating
        // work.
        this.target = null;

        target.layout_past_printer = null;
        target.iv_device_ico = null;
        target.tv_device = null;
        target.tv_nickname = null;
        target.tv_ip_address = null;
        target.btn_connect = null;

        // Removing the listener drops the anonymous class's captured reference to target.
        btnConnectView.setOnClickListener(null);
        btnConnectView = null;
    }
}
