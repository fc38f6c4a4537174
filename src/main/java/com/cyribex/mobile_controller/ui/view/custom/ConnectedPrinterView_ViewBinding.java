/*
 * Connects ConnectedPrinterView's four display fields to their views and routes clicks on
 * btn_disconnect to onClick_btn_disconnect() through a DebouncingOnClickListener. The disconnect
 * button has no field on the target, so it is held in view2131230784 only so that unbind() can
 * remove its listener. unbind() clears the target reference first, then the four fields.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class ConnectedPrinterView_ViewBinding implements Unbinder {
    private ConnectedPrinterView target;

    private View view2131230784;

    @UiThread
    public ConnectedPrinterView_ViewBinding(ConnectedPrinterView target) {
        // Uses the target as its own source for the id lookups.
        this(target, target);
    }

    @UiThread
    public ConnectedPrinterView_ViewBinding(final ConnectedPrinterView target, View source) {
        this.target = target;

        View view;
        target.iv_device_ico = Utils.findRequiredViewAsType(source, R.id.iv_device_ico, "field 'iv_device_ico'", ImageView.class);
        target.tv_device = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tv_device'", TextView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_ip_address = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'tv_ip_address'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_disconnect, "method 'onClick_btn_disconnect'");
        view2131230784 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_btn_disconnect();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectedPrinterView target = this.target;
        // Any second call throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_device_ico = null;
        target.tv_device = null;
        target.tv_nickname = null;
        target.tv_ip_address = null;

        view2131230784.setOnClickListener(null);
        view2131230784 = null;
    }
}
