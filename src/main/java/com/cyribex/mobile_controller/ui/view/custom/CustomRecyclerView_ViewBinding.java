/*
 * ButterKnife binder for CustomRecyclerView: it looks up each @BindView id in a source view,
 * stores the view in the matching field, and nulls those fields on unbind. CustomRecyclerView gets
 * it from ButterKnife.bind and keeps it as its Unbinder.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class CustomRecyclerView_ViewBinding implements Unbinder {
    private CustomRecyclerView target;

    @UiThread
    public CustomRecyclerView_ViewBinding(CustomRecyclerView target) {
        // The target serves as its own source view.
        this(target, target);
    }

    @UiThread
    public CustomRecyclerView_ViewBinding(CustomRecyclerView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, using
        // the quoted field name in its message, so a layout change shows up here at bind time.
        target.view_enabled = Utils.findRequiredViewAsType(source, R.id.view_enabled, "field 'view_enabled'", RecyclerView.class);
        target.view_disabled = Utils.findRequiredViewAsType(source, R.id.view_disabled, "field 'view_disabled'", ViewGroup.class);
        target.tv_empty_title = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tv_empty_title'", TextView.class);
        target.tv_empty_comment = Utils.findRequiredViewAsType(source, R.id.tv_empty_comment, "field 'tv_empty_comment'", TextView.class);
        target.img_empty_icon = Utils.findRequiredViewAsType(source, R.id.img_empty_icon, "field 'img_empty_icon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomRecyclerView target = this.target;
        // A second unbind throws, which is why CustomRecyclerView nulls its Unbinder right after
        // calling unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the five bound fields are cleared; the view's context, inflater and mainView
        // remain.
        target.view_enabled = null;
        target.view_disabled = null;
        target.tv_empty_title = null;
        target.tv_empty_comment = null;
        target.img_empty_icon = null;
    }
}
