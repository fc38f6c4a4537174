/*
 * Holds ButterKnife's binding for RemoteView. The constructor finds each required view by id under
 * the source, casts it and stores it in the target's fields. It also attaches debounced click
 * listeners that forward to the target's onClick methods. It keeps the clickable views so that
 * unbind can remove their listeners, and it clears the target's fields. A binding can be unbound
 * only once.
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

public class RemoteView_ViewBinding implements Unbinder {
    private RemoteView target;

    /**
     * These views are kept only so that unbind can take their click listeners off again.
     */
    private View fileListView;
    private View detailViewView;
    private View homeView;
    private View printDisconnectView;

    @UiThread
    public RemoteView_ViewBinding(RemoteView target) {
        // With one argument, the views are looked up inside the RemoteView itself.
        this(target, target);
    }

    @UiThread
    public RemoteView_ViewBinding(final RemoteView target, View source) {
        this.target = target;

        View view;
        // If the id is missing, findRequiredView fails with an exception carrying this
        // description. castView fails the same way when the view is not a ViewGroup.
        view = Utils.findRequiredView(source, R.id.btn_file_list, "field 'btn_file_list' and method 'onClick_btn_file_list'");
        target.btn_file_list = Utils.castView(view, R.id.btn_file_list, "field 'btn_file_list'", ViewGroup.class);
        fileListView = view;
        // ButterKnife's debouncing listener ignores quick repeat clicks, so a double tap starts
        // the activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_btn_file_list();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_detail_view, "field 'btn_detail_view' and method 'onClick_btn_detail_view'");
        target.btn_detail_view = Utils.castView(view, R.id.btn_detail_view, "field 'btn_detail_view'", ViewGroup.class);
        detailViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_btn_detail_view();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_home, "field 'btn_home' and method 'onClick_btn_home'");
        target.btn_home = Utils.castView(view, R.id.btn_home, "field 'btn_home'", ViewGroup.class);
        homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_btn_home();
            }
        });

        // The text and image views have no click handler, so each is looked up and cast in a
        // single call.
        target.tv_file_list = Utils.findRequiredViewAsType(source, R.id.tv_file_list, "field 'tv_file_list'", TextView.class);
        target.tv_detail_view = Utils.findRequiredViewAsType(source, R.id.tv_detail_view, "field 'tv_detail_view'", TextView.class);
        target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);

        target.iv_file_list = Utils.findRequiredViewAsType(source, R.id.iv_file_list, "field 'iv_file_list'", ImageView.class);
        target.iv_detail_view = Utils.findRequiredViewAsType(source, R.id.iv_detail_view, "field 'iv_detail_view'", ImageView.class);
        target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);

        // The disconnect button has no field on the target, so only its listener is set up.
        view = Utils.findRequiredView(source, R.id.btn_print_disconnect, "method 'onClick_btn_print_disconnect'");
        printDisconnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_btn_print_disconnect();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RemoteView target = this.target;
        // A null target means unbind has already run, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, any use of these RemoteView fields throws a NullPointerException until the
        // view is bound again.
        target.btn_file_list = null;
        target.btn_detail_view = null;
        target.btn_home = null;
        target.tv_file_list = null;
        target.tv_detail_view = null;
        target.tv_home = null;
        target.iv_file_list = null;
        target.iv_detail_view = null;
        target.iv_home = null;

        // Removing the listeners drops the references from the buttons back to this binding and
        // its target.
        fileListView.setOnClickListener(null);
        fileListView = null;
        detailViewView.setOnClickListener(null);
        detailViewView = null;
        homeView.setOnClickListener(null);
        homeView = null;
        printDisconnectView.setOnClickListener(null);
        printDisconnectView = null;
    }
}
