package com.cyribex.mobile_controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

/**
 * Binds HelpProblemFragment's layer_help container with ButterKnife; unbind clears it and throws
 * if it is called a second time.
 */
public class HelpProblemFragment_ViewBinding implements Unbinder {
  private HelpProblemFragment target;

  @UiThread
  public HelpProblemFragment_ViewBinding(HelpProblemFragment target, View source) {
    this.target = target;

    // Throws if the layout has no layer_help or it is not a ViewGroup; init adds all help views to
    // it.
    target.layer_help = Utils.findRequiredViewAsType(source, R.id.layer_help, "field 'layer_help'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpProblemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_help = null;
  }
}
