/*
 * Wires the dismiss button of the print-information dialog to its click method. No view fields are
 * filled in, so unbind only detaches that listener and clears the target. A second unbind call
 * throws.
 */
package com.cyribex.mobile_controller.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class printInfomationDialog_ViewBinding implements Unbinder {
  private printInfomationDialog target;

  private View btnInfoDismissView;

  @UiThread
  public printInfomationDialog_ViewBinding(printInfomationDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public printInfomationDialog_ViewBinding(final printInfomationDialog target, View source) {
    this.target = target;

    View view;
    // Only a method is bound to this id, so the view is found but never stored on the dialog.
    view = Utils.findRequiredView(source, R.id.btn_info_dismiss, "method 'onClick_btn_info_dismiss'");
    btnInfoDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_info_dismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    printInfomationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, any further unbind call fails the null check above.
    this.target = null;

    btnInfoDismissView.setOnClickListener(null);
    btnInfoDismissView = null;
  }
}
