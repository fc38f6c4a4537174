/*
 * Looks up the dialog's two views by id in its decor view or a given view, and clears them on
 * unbind.
 */
package com.cyribex.mobile_controller.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

/**
 * Binds the caption and progress bar of CicleDialog. This dialog has no click bindings.
 */
public class CicleDialog_ViewBinding implements Unbinder {
  private CicleDialog target;

  @UiThread
  public CicleDialog_ViewBinding(CicleDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CicleDialog_ViewBinding(CicleDialog target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing or the view has another type, so the layout
    // must hold both.
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CicleDialog target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressText = null;
    target.progress_bar = null;
  }
}
