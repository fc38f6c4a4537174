/*
 * Connects a CustomDialog to its views. The constructor looks up each required view by id, stores
 * it in the dialog's fields and wires the two buttons to the dialog's click methods; unbind undoes
 * all of this. A lookup throws if its id is missing or the view has the wrong type, so the
 * dialog's layout must be set before binding.
 */
package com.cyribex.mobile_controller.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.cyribex.mobile_controller.R;

public class CustomDialog_ViewBinding implements Unbinder {
  private CustomDialog target;

  private View btnDialogPositiveView;

  private View btnDialogNegativeView;

  @UiThread
  public CustomDialog_ViewBinding(CustomDialog target) {
    // Without an explicit root, views are searched for from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomDialog_ViewBinding(final CustomDialog target, View source) {
    this.target = target;
    View view;
    target.layer_dialog_ico = Utils.findRequiredViewAsType(source, R.id.layer_dialog_ico, "field 'layer_dialog_ico'", ViewGroup.class);
    target.ico_dialog = Utils.findRequiredViewAsType(source, R.id.ico_dialog, "field 'ico_dialog'", LottieAnimationView.class);
    target.tv_dialog_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tv_dialog_title'", TextView.class);
    target.tv_dialog_message = Utils.findRequiredViewAsType(source, R.id.tv_dialog_message, "field 'tv_dialog_message'", TextView.class);
    // The buttons are kept here rather than in the dialog, so unbind can still detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.btn_dialog_positive, "method 'onClick_btn_dialog_positive'");
    btnDialogPositiveView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_dialog_positive();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_negative, "method 'onClick_btn_dialog_negative'");
    btnDialogNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_dialog_negative();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomDialog target = this.target;
    // A second unbind call fails here, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_dialog_ico = null;
    target.ico_dialog = null;
    target.tv_dialog_title = null;
    target.tv_dialog_message = null;

    btnDialogPositiveView.setOnClickListener(null);
    btnDialogPositiveView = null;
    btnDialogNegativeView.setOnClickListener(null);
    btnDialogNegativeView = null;
  }
}
