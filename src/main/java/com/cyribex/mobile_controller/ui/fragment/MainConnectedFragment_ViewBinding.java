/*
 * Connects MainConnectedFragment to its layout. The constructor finds each required view in the
 * source view, casts it to the field's type and stores it in the fragment's field. Each button
 * also gets a debounced click listener that calls the matching onClick_ method on the fragment.
 * Every clickable view is kept in a field of its own so that unbind can detach its listener.
 * unbind clears all of this once, and a second call throws.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.ui.view.custom.gauge_view.FullGauge;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainConnectedFragment_ViewBinding implements Unbinder
{
    /**
     * Fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
     */
    private MainConnectedFragment target;

    /**
     * These views are kept only so that unbind can remove their listeners: view2131230784 holds
     * btn_disconnect, view2131230760 btn_change_nickname, view2131230795 btn_menu, view2131230798
     * btn_play_pause, view2131230812 btn_stop, view2131230811 btn_start_print and view2131230788
     * btn_file_info.
     */
    private View view2131230784;
    private View view2131230760;
    private View view2131230795;
    private View view2131230798;
    private View view2131230812;
    private View view2131230811;
    private View view2131230788;

    /**
     * Must run on the UI thread. Each required lookup fails with a message naming the field or
     * method when the layout lacks that id, so a layout missing a bound view stops binding at that
     * view.
     */
    @UiThread
    public MainConnectedFragment_ViewBinding(final MainConnectedFragment target, View source)
    {
        this.target = target;

        View view;
        // Plain fields are found and cast in one step; a view of the wrong type fails with the
        // field name in the message.
        target.layer_main_bg = Utils.findRequiredViewAsType(source, R.id.layer_main_bg, "field 'layer_main_bg'", ViewGroup.class);
        target.iv_printer_model_none = Utils.findRequiredViewAsType(source, R.id.iv_printer_model_none, "field 'iv_printer_model_none'", ImageView.class);
        target.tv_print_name = Utils.findRequiredViewAsType(source, R.id.tv_print_name, "field 'tv_print_name'", TextView.class);
        target.tv_print_model = Utils.findRequiredViewAsType(source, R.id.tv_print_model, "field 'tv_print_model'", TextView.class);
        target.tv_print_ip = Utils.findRequiredViewAsType(source, R.id.tv_print_ip, "field 'tv_print_ip'", TextView.class);
        target.layer_printing = Utils.findRequiredViewAsType(source, R.id.layer_printing, "field 'layer_printing'", ViewGroup.class);
        target.tv_file_name = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tv_file_name'", TextView.class);
        target.iv_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'iv_thumbnail'", CircleImageView.class);
        target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
        target.tv_remain_time = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tv_remain_time'", TextView.class);
        // When a view is both a field and a click target, it is found once, then cast for the
        // field, kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'btn_play_pause' and method 'onClick_btn_play_pause'");
        target.btn_play_pause = Utils.castView(view, R.id.btn_play_pause, "field 'btn_play_pause'", ViewGroup.class);
        view2131230798 = view;
        // The debouncing listener turns rapid repeated taps into a single call, and doClick
        // forwards that call to the fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick_btn_play_pause();
            }
        });
        target.iv_play_pause = Utils.findRequiredViewAsType(source, R.id.iv_play_pause, "field 'iv_play_pause'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btn_stop' and method 'onClick_btn_stop'");
        target.btn_stop = Utils.castView(view, R.id.btn_stop, "field 'btn_stop'", ViewGroup.class);
        view2131230812 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick_btn_stop();
            }
        });
        target.iv_stop = Utils.findRequiredViewAsType(source, R.id.iv_stop, "field 'iv_stop'", ImageView.class);
        target.layer_none_printing = Utils.findRequiredViewAsType(source, R.id.layer_none_printing, "field 'layer_none_printing'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_start_print, "field 'btn_start_print' and method 'onClick_btn_start_print'");
        target.btn_start_print = Utils.castView(view, R.id.btn_start_print, "field 'btn_start_print'", Button.class);
        view2131230811 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick_btn_start_print();
            }
        });
        target.tv_printer_state = Utils.findRequiredViewAsType(source, R.id.tv_printer_state, "field 'tv_printer_state'", TextView.class);
        target.gague_progress = Utils.findRequiredViewAsType(source, R.id.gague_progress, "field 'gague_progress'", FullGauge.class);
        view = Utils.findRequiredView(source, R.id.btn_change_nickname, "field 'btn_change_nickname' and method 'onClick_btn_change_nickname'");
        target.btn_change_nickname = Utils.castView(view, R.id.btn_change_nickname, "field 'btn_change_nickname'", ViewGroup.class);
        view2131230760 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick_btn_change_nickname();
            }
        });
        // btn_menu, btn_disconnect and btn_file_info have no field in the fragment, so they are
        // only found here to attach listeners.
        view = Utils.findRequiredView(source, R.id.btn_menu, "method 'onClick_btn_menu'");
        view2131230795 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick_btn_menu();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_disconnect, "method 'onClick_btn_disconnect'");
        view2131230784 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick_btn_disconnect();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_file_info, "method 'onClick_btn_file_info'");
        view2131230788 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick_btn_file_info();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Target is copied to a local first; setting this.target to null right away makes any
        // later call throw.
        MainConnectedFragment target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the view fields drops the fragment's references to the old layout, so the views
        // it bound are no longer reached through it.
        target.layer_main_bg = null;
        target.iv_printer_model_none = null;
        target.tv_print_name = null;
        target.tv_print_model = null;
        target.tv_print_ip = null;
        target.layer_printing = null;
        target.tv_file_name = null;
        target.iv_thumbnail = null;
        target.tv_total_time = null;
        target.tv_remain_time = null;
        target.btn_play_pause = null;
        target.iv_play_pause = null;
        target.btn_stop = null;
        target.iv_stop = null;
        target.layer_none_printing = null;
        target.btn_start_print = null;
        target.tv_printer_state = null;
        target.gague_progress = null;
        target.btn_change_nickname = null;

        // Each listener is removed and its view dropped, so the views no longer hold handlers that
        // call back into the fragment.
        view2131230784.setOnClickListener(null);
        view2131230784 = null;
        view2131230760.setOnClickListener(null);
        view2131230760 = null;
        view2131230795.setOnClickListener(null);
        view2131230795 = null;
        view2131230798.setOnClickListener(null);
        view2131230798 = null;
        view2131230812.setOnClickListener(null);
        view2131230812 = null;
        view2131230811.setOnClickListener(null);
        view2131230811 = null;
        view2131230788.setOnClickListener(null);
        view2131230788 = null;
    }
}
