/*
 * ButterKnife binder for CyribexHelpNoteSubView: it fills the title and message TextViews from a
 * source view and nulls them on unbind. Each instance can be unbound once.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class CyribexHelpNoteSubView_ViewBinding implements Unbinder {
    private CyribexHelpNoteSubView target;

    @UiThread
    public CyribexHelpNoteSubView_ViewBinding(CyribexHelpNoteSubView target) {
        // The target serves as its own source view.
        this(target, target);
    }

    @UiThread
    public CyribexHelpNoteSubView_ViewBinding(CyribexHelpNoteSubView target, View source) {
        this.target = target;

        // A missing id or a view that is not a TextView throws here at bind time.
        target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
        target.tv_sub_message = Utils.findRequiredViewAsType(source, R.id.tv_sub_message, "field 'tv_sub_message'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CyribexHelpNoteSubView target = this.target;
        // Guards against a second unbind of the same binder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_sub_title = null;
        target.tv_sub_message = null;
    }
}
