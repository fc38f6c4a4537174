/*
 * Connects a FileListViewHolder to its layout by looking up each view by id and storing it in the
 * holder's field as the expected type. It also attaches click listeners to the print start button,
 * the info button and the row background. unbind clears every stored field and detaches all three
 * listeners, so the holder cannot be used until it is bound again. Each lookup throws if a
 * required id is missing or has the wrong type, and the quoted text names the field or method in
 * that error.
 */
package com.cyribex.mobile_controller.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class FileListViewHolder_ViewBinding implements Unbinder
{
    private FileListViewHolder target;

    private View btnPrintStartView;
    private View btnPrintInfoView;
    private View layerBgView;

    @UiThread
    public FileListViewHolder_ViewBinding(FileListViewHolder target, View source)
    {
        this.target = target;

        target.layer_content        = Utils.findRequiredViewAsType(source, R.id.layer_content, "field 'layer_content'", ViewGroup.class);

        target.tv_title             = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        target.layer_thumbnail      = Utils.findRequiredViewAsType(source, R.id.layer_thumbnail, "field 'layer_thumbnail'", ViewGroup.class);

        target.iv_thumbnail         = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'iv_thumbnail'", ImageView.class);

        target.iv_not_supported     = Utils.findRequiredViewAsType(source, R.id.iv_not_supported, "field 'iv_not_supported'", ImageView.class);

        target.pb_loading           = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);

        target.iv_folder            = Utils.findRequiredViewAsType(source, R.id.iv_folder, "field 'iv_folder'", ImageView.class);

        // btn_print_start is both a field and a click target, so one lookup feeds the cast and the
        // listener. The view is also kept so that unbind can detach it.
        View view = Utils.findRequiredView(source, R.id.btn_print_start, "field 'btn_print_start' and method 'onClick_btn_print_start'");
        target.btn_print_start          = Utils.castView(view, R.id.btn_print_start, "field 'btn_print_start'", ViewGroup.class);
        btnPrintStartView = view;

        // After each click the debouncing listener ignores further clicks until the re-enable it
        // posts to the main thread has run, so a quick double tap calls onClick_btn_print_start
        // once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick_btn_print_start();
            }
        });

        // The view variable is reused for each lookup, so its value must be copied into the
        // matching field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.btn_print_info, "field 'btn_print_info' and method 'onClick_btn_print_info'");
        target.btn_print_info           = Utils.castView(view, R.id.btn_print_info, "field 'btn_print_info'", ViewGroup.class);
        btnPrintInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick_btn_print_info();
            }
        });

        // layer_bg has no field in the holder; it is looked up only to take the click for
        // onClick_layer_bg. The view is kept so that unbind can detach it.
        view = Utils.findRequiredView(source, R.id.layer_bg, "method 'onClick_layer_bg'");
        layerBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick_layer_bg();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind()
    {
        FileListViewHolder target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind fails the check above with
        // IllegalStateException.
        this.target = null;

        target.layer_content        = null;
        target.tv_title             = null;
        target.layer_thumbnail      = null;
        target.iv_thumbnail         = null;
        target.iv_not_supported     = null;
        target.pb_loading           = null;
        target.iv_folder            = null;
        target.btn_print_start      = null;
        target.btn_print_info       = null;

        // Each listener is detached because the views may outlive this binding and would otherwise
        // call into a holder whose fields are null.
        btnPrintStartView.setOnClickListener(null);
        btnPrintStartView = null;

        btnPrintInfoView.setOnClickListener(null);
        btnPrintInfoView = null;

        layerBgView.setOnClickListener(null);
        layerBgView = null;
    }
}
