/*
 * Connects a ConnectedPrinterViewHolder to its layout by looking up each view by id and storing it
 * in the holder's fields. It also routes taps on layer_main_bg to onClick_layer_main_bg, and
 * unbind undoes both. Each lookup throws if the id is missing or the view has another type, and
 * the quoted text names the field in that error.
 */
package com.cyribex.mobile_controller.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class ConnectedPrinterViewHolder_ViewBinding implements Unbinder
{
    private ConnectedPrinterViewHolder target;

    private View layerMainBgView;

    @UiThread
    public ConnectedPrinterViewHolder_ViewBinding(ConnectedPrinterViewHolder target, View source)
    {
        this.target = target;

        target.iv_device_ico        = Utils.findRequiredViewAsType(source, R.id.iv_device_ico, "field 'iv_device_ico'", ImageView.class);
        target.tv_device            = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tv_device'", TextView.class);
        target.tv_nickname        = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_ip_address        = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'tv_ip_address'", TextView.class);
        // layer_main_bg is both a field and a click target, so one lookup feeds the cast and the
        // listener. The raw view is kept so that unbind can detach the listener.
        View view = Utils.findRequiredView(source, R.id.layer_main_bg, "field 'layer_main_bg' and method 'onClick_layer_main_bg'");
        target.layer_main_bg = Utils.castView(view, R.id.layer_main_bg, "field 'layer_main_bg'", ViewGroup.class);
        layerMainBgView = view;

        // After each click, ButterKnife's debouncing listener ignores further clicks until the
        // re-enable it posts to the main thread has run, so a fast double tap toggles selection
        // once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick_layer_main_bg();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind()
    {
        ConnectedPrinterViewHolder target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a second unbind fails the check above and throws instead of
        // running twice.
        this.target = null;

        target.iv_device_ico          = null;
        target.tv_device            = null;
        target.tv_nickname        = null;
        target.tv_ip_address        = null;
        target.layer_main_bg        = null;

        // Detaching the listener stops the view from calling into a holder whose view fields are
        // now null.
        layerMainBgView.setOnClickListener(null);
        layerMainBgView = null;
    }
}
