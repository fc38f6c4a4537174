/*
 * Binds the update dialog's views into its fields and routes taps on its two button containers to
 * the dialog's click methods. The one-argument constructor searches the dialog window's decor
 * view, so the content view must already be set. Each lookup needs its view to be present in that
 * layout. unbind reverses all of it, and may be called only once.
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

import com.cyribex.mobile_controller.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  private View btnPositiveView;

  private View btnNegativeView;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // The decor view is the root of the dialog's window, so every id below is searched inside the
    // layout that is shown.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.tv_negative = Utils.findRequiredViewAsType(source, R.id.tv_negative, "field 'tv_negative'", TextView.class);
    target.tv_positive = Utils.findRequiredViewAsType(source, R.id.tv_positive, "field 'tv_positive'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener, so the same view is stored and
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_positive, "field 'btn_positive' and method 'onClick_btn_positive'");
    target.btn_positive = Utils.castView(view, R.id.btn_positive, "field 'btn_positive'", ViewGroup.class);
    // The view is kept here so that unbind can detach its listener after the target's fields are
    // cleared.
    btnPositiveView = view;
    // The debouncing listener drops taps that arrive while an earlier tap is still being handled,
    // so onClick_btn_positive runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_positive();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_negative, "field 'btn_negative' and method 'onClick_btn_negative'");
    target.btn_negative = Utils.castView(view, R.id.btn_negative, "field 'btn_negative'", ViewGroup.class);
    btnNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_negative();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    // Clearing target before the work below makes a second unbind fail at this check instead of
    // running again on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_message = null;
    target.tv_negative = null;
    target.tv_positive = null;
    target.btn_positive = null;
    target.btn_negative = null;

    // Detaching the listeners removes the anonymous classes, and with them the last references
    // this binding holds to the dialog.
    btnPositiveView.setOnClickListener(null);
    btnPositiveView = null;
    btnNegativeView.setOnClickListener(null);
    btnNegativeView = null;
  }
}
