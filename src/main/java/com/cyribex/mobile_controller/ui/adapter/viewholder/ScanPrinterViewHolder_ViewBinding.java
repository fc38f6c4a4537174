/*
 * Attaches a ScanPrinterViewHolder to its row view by resolving five child views by id into the
 * holder's fields. It also installs a debounced click listener on layer_main_bg. unbind undoes
 * both, and a second unbind throws because target is already null. Unlike the other bindings, the
 * clicked view has no matching holder field, so only this class keeps a reference to it.
 */
package com.cyribex.mobile_controller.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

/**
 * Binds the five text and image fields and routes taps on layer_main_bg to
 * onClick_layer_main_bg.
 */
public class ScanPrinterViewHolder_ViewBinding implements Unbinder {
    private ScanPrinterViewHolder target;

    /**
     * The only reference to layer_main_bg, needed so unbind can remove its listener.
     */
    private View layerMainBgView;

    @UiThread
    public ScanPrinterViewHolder_ViewBinding(final ScanPrinterViewHolder target, View source) {
        this.target = target;

        target.iv_device_ico = Utils.findRequiredViewAsType(source, R.id.iv_device_ico, "field 'iv_device_ico'", ImageView.class);
        target.tv_device = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tv_device'", TextView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_ip_address = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'tv_ip_address'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        View view;
        // Fetched without a cast because no holder field takes this view; a missing id raises an
        // error naming the click method.
        view = Utils.findRequiredView(source, R.id.layer_main_bg, "method 'onClick_layer_main_bg'");
        layerMainBgView = view;
        // Debounced so that a rapid double tap on the row reaches connectPrinter once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_layer_main_bg();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanPrinterViewHolder target = this.target;
        // Guards against a second unbind; each binding instance is single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_device_ico = null;
        target.tv_device = null;
        target.tv_nickname = null;
        target.tv_ip_address = null;
        target.tv_title = null;

        // Clearing the listener releases the anonymous class that holds target.
        layerMainBgView.setOnClickListener(null);
        layerMainBgView = null;
    }
}
