/*
 * Wires the two buttons of a MainDisConnectNetworkView to its click methods, and unwires them
 * again. Each button gets a DebouncingOnClickListener that calls the matching method on the view.
 * The button itself is kept so that unbind can detach the listener.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class MainDisConnectNetworkView_ViewBinding implements Unbinder {
  private MainDisConnectNetworkView target;

  /**
   * Kept only so unbind can remove the listeners; the view has no fields for these buttons.
   */
  private View btnSolveProblem;
  private View btnWifiConnect;

  @UiThread
  public MainDisConnectNetworkView_ViewBinding(MainDisConnectNetworkView target) {
    this(target, target);
  }

  @UiThread
  public MainDisConnectNetworkView_ViewBinding(final MainDisConnectNetworkView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_solve_problem, "method 'onClick_btn_solve_problem'");
    btnSolveProblem = view;
    // The listener calls through the final constructor parameter, not the field. Clearing target
    // in unbind therefore does not stop it; removing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick_btn_solve_problem();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wifi_connect, "method 'onClick_btn_wifi_connect'");
    btnWifiConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick_btn_wifi_connect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnSolveProblem.setOnClickListener(null);
    btnSolveProblem = null;
    btnWifiConnect.setOnClickListener(null);
    btnWifiConnect = null;
  }
}
