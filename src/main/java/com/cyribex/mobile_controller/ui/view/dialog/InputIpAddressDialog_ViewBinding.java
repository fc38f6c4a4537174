/*
 * Binds an InputIpAddressDialog to its layout. It looks up the address input view and attaches
 * debounced click listeners that call onClick_btn_cancel and onClick_btn_connect. unbind nulls the
 * input field, detaches both listeners, and throws if it is called a second time.
 */
package com.cyribex.mobile_controller.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.ui.view.custom.InputIPAddressView;

public class InputIpAddressDialog_ViewBinding implements Unbinder {
  private InputIpAddressDialog target;

  /**
   * The button views are held only so unbind can remove their listeners.
   */
  private View btnCancelView;

  private View btnConnectView;

  @UiThread
  public InputIpAddressDialog_ViewBinding(InputIpAddressDialog target) {
    // Searches from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputIpAddressDialog_ViewBinding(final InputIpAddressDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, or if that view is not an InputIPAddressView.
    target.input_ip_address = Utils.findRequiredViewAsType(source, R.id.input_ip_address, "field 'input_ip_address'", InputIPAddressView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick_btn_cancel'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connect, "method 'onClick_btn_connect'");
    btnConnectView = view;
    // Debounced so that a quick double tap on connect does not send the address twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_connect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputIpAddressDialog target = this.target;
    // A null target doubles as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_ip_address = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConnectView.setOnClickListener(null);
    btnConnectView = null;
  }
}
