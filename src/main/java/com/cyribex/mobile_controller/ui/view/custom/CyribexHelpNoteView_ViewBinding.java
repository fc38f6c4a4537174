/*
 * ButterKnife binder for CyribexHelpNoteView: it looks up the title TextView and the sub-note
 * container in a source view and nulls both on unbind. Each instance can be unbound once.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class CyribexHelpNoteView_ViewBinding implements Unbinder {
    private CyribexHelpNoteView target;

    @UiThread
    public CyribexHelpNoteView_ViewBinding(CyribexHelpNoteView target) {
        // The target serves as its own source view.
        this(target, target);
    }

    @UiThread
    public CyribexHelpNoteView_ViewBinding(CyribexHelpNoteView target, View source) {
        this.target = target;

        target.tv_note_title = Utils.findRequiredViewAsType(source, R.id.tv_note_title, "field 'tv_note_title'", TextView.class);
        // The container only has to be a ViewGroup; the type of child views that addSub and
        // addImage later place in it is not checked.
        target.layer_sub_note = Utils.findRequiredViewAsType(source, R.id.layer_sub_note, "field 'layer_sub_note'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CyribexHelpNoteView target = this.target;
        // A second unbind throws, so the owning view drops its reference after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_note_title = null;
        target.layer_sub_note = null;
    }
}
