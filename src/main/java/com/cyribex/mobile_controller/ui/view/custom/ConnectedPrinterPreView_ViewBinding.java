/*
 * Connects ConnectedPrinterPreView's bound fields and click handlers to the views inside a source
 * view, and undoes that in unbind(). The constructor looks up each required id, casts the view to
 * the field's type, and installs a DebouncingOnClickListener that forwards to the matching
 * handler. The five clickable views are kept in fields so unbind() can remove their listeners.
 * unbind() nulls the target's fields, so the view must be bound again before it uses them.
 */
package com.cyribex.mobile_controller.ui.view.custom;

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

public class ConnectedPrinterPreView_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind(); null means the bindings are already released.
     */
    private ConnectedPrinterPreView target;

    private View view2131230945;
    private View view2131230946;
    private View view2131231180;
    /**
     * btn_connect_printer and btn_delete_printer have no field on the target; they are held only
     * here so their listeners can be removed.
     */
    private View view2131230765;
    private View view2131230778;

    @UiThread
    public ConnectedPrinterPreView_ViewBinding(ConnectedPrinterPreView target) {
        // Uses the target as its own source, so the ids are looked up among the target's
        // descendants.
        this(target, target);
    }

    @UiThread
    public ConnectedPrinterPreView_ViewBinding(final ConnectedPrinterPreView target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is missing from the source,
        // naming both the field and the method that needed it.
        view = Utils.findRequiredView(source, R.id.layer_search_printer, "field 'layer_search_printer' and method 'onClick_layer_search_printer'");
        target.layer_search_printer = Utils.castView(view, R.id.layer_search_printer, "field 'layer_search_printer'", ViewGroup.class);
        view2131230945 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_layer_search_printer();
            }
        });
        view = Utils.findRequiredView(source, R.id.layer_searched_printer, "field 'layer_searched_printer' and method 'onClick_layer_searched_printer'");
        target.layer_searched_printer = Utils.castView(view, R.id.layer_searched_printer, "field 'layer_searched_printer'", ViewGroup.class);
        view2131230946 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_layer_searched_printer();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tutorial, "field 'tv_tutorial' and method 'onClick_tv_tutorial'");
        target.tv_tutorial = Utils.castView(view, R.id.tv_tutorial, "field 'tv_tutorial'", TextView.class);
        view2131231180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_tv_tutorial();
            }
        });
        target.layer_info = Utils.findRequiredViewAsType(source, R.id.layer_info, "field 'layer_info'", ViewGroup.class);
        target.tv_model_name = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'tv_model_name'", TextView.class);
        target.tv_device_address = Utils.findRequiredViewAsType(source, R.id.tv_device_address, "field 'tv_device_address'", TextView.class);
        target.image_device = Utils.findRequiredViewAsType(source, R.id.image_device, "field 'image_device'", ImageView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_view_position = Utils.findRequiredViewAsType(source, R.id.tv_view_position, "field 'tv_view_position'", TextView.class);
        // Bound as a plain View, so no cast is needed.
        target.layer_checking = Utils.findRequiredView(source, R.id.layer_checking, "field 'layer_checking'");
        // Click-only binding: the view is found and given a listener, but no target field is
        // assigned.
        view = Utils.findRequiredView(source, R.id.btn_connect_printer, "method 'onClick_btn_connect_printer'");
        view2131230765 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_btn_connect_printer();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete_printer, "method 'onClick_btn_delete_printer'");
        view2131230778 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_btn_delete_printer();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectedPrinterPreView target = this.target;
        // A second call throws here, which is why the view clears its unbinder after a successful
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layer_search_printer = null;
        target.layer_searched_printer = null;
        target.tv_tutorial = null;
        target.layer_info = null;
        target.tv_model_name = null;
        target.tv_device_address = null;
        target.image_device = null;
        target.tv_nickname = null;
        target.tv_view_position = null;
        target.layer_checking = null;

        // Removing the listeners drops their reference to the target, so a released view no longer
        // calls its handlers.
        view2131230945.setOnClickListener(null);
        view2131230945 = null;
        view2131230946.setOnClickListener(null);
        view2131230946 = null;
        view2131231180.setOnClickListener(null);
        view2131231180 = null;
        view2131230765.setOnClickListener(null);
        view2131230765 = null;
        view2131230778.setOnClickListener(null);
        view2131230778 = null;
    }
}
