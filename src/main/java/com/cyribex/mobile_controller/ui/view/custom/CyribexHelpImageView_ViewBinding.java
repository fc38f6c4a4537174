/*
 * Looks up image_help_title and tv_image_message in the source view, casts each one to its field's
 * type and assigns it to the target. unbind() clears the target reference before it nulls the
 * fields, so a second call throws IllegalStateException.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

/**
 * Connects CyribexHelpImageView's two fields. There are no click handlers, so unbind() only nulls
 * fields.
 */
public class CyribexHelpImageView_ViewBinding implements Unbinder {
    private CyribexHelpImageView target;

    @UiThread
    public CyribexHelpImageView_ViewBinding(CyribexHelpImageView target) {
        // Uses the target as its own source, so both ids must be descendants of the view.
        this(target, target);
    }

    @UiThread
    public CyribexHelpImageView_ViewBinding(CyribexHelpImageView target, View source) {
        this.target = target;

        target.image_help_title = Utils.findRequiredViewAsType(source, R.id.image_help_title, "field 'image_help_title'", ImageView.class);
        target.tv_image_message = Utils.findRequiredViewAsType(source, R.id.tv_image_message, "field 'tv_image_message'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CyribexHelpImageView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_help_title = null;
        target.tv_image_message = null;
    }
}
