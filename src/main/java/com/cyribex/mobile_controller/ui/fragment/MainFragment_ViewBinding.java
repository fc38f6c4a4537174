/*
 * Connects MainFragment to its layout. The constructor finds each required view in source, stores
 * nine of them in the fragment's fields and attaches debounced click handlers to three, and unbind
 * undoes both.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.ui.view.custom.MainDisConnectNetworkView;
import com.itsronald.widget.ViewPagerIndicator;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private MainFragment target;

  /**
   * Kept only so unbind can remove the click listeners; btn_menu and ico_main_logo have no field
   * in the fragment.
   */
  private View btnConnectDeviceView;
  private View btnMenuView;
  private View icoMainLogoView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and castView throws if the view is
    // not a ViewGroup; the description strings name the field and method in those error messages.
    view = Utils.findRequiredView(source, R.id.btn_connect_device, "field 'btn_connect_device' and method 'onClick_btn_connect_device'");
    target.btn_connect_device = Utils.castView(view, R.id.btn_connect_device, "field 'btn_connect_device'", ViewGroup.class);
    btnConnectDeviceView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not run the connect handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_connect_device();
      }
    });
    target.layer_wifi_connect = Utils.findRequiredViewAsType(source, R.id.layer_wifi_connect, "field 'layer_wifi_connect'", ViewGroup.class);
    target.txt_connect_btn = Utils.findRequiredViewAsType(source, R.id.txt_connect_btn, "field 'txt_connect_btn'", TextView.class);
    target.layer_main = Utils.findRequiredViewAsType(source, R.id.layer_main, "field 'layer_main'", ViewGroup.class);
    target.layer_favorite = Utils.findRequiredViewAsType(source, R.id.layer_favorite, "field 'layer_favorite'", ViewGroup.class);
    target.layer_initial = Utils.findRequiredViewAsType(source, R.id.layer_initial, "field 'layer_initial'", ViewGroup.class);
    target.viewpager_connected_printer = Utils.findRequiredViewAsType(source, R.id.viewpager_connected_printer, "field 'viewpager_connected_printer'", ViewPager.class);
    target.view_pager_indicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'view_pager_indicator'", ViewPagerIndicator.class);
    target.view_disconnect_wifi = Utils.findRequiredViewAsType(source, R.id.view_disconnect_wifi, "field 'view_disconnect_wifi'", MainDisConnectNetworkView.class);
    view = Utils.findRequiredView(source, R.id.btn_menu, "method 'onClick_btn_menu'");
    btnMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_menu();
      }
    });
    view = Utils.findRequiredView(source, R.id.ico_main_logo, "method 'onClick_ico_main_logo'");
    icoMainLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_ico_main_logo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared first, then the listeners are taken off the stored
    // views so they stop calling into the fragment.
    target.btn_connect_device = null;
    target.layer_wifi_connect = null;
    target.txt_connect_btn = null;
    target.layer_main = null;
    target.layer_favorite = null;
    target.layer_initial = null;
    target.viewpager_connected_printer = null;
    target.view_pager_indicator = null;
    target.view_disconnect_wifi = null;

    btnConnectDeviceView.setOnClickListener(null);
    btnConnectDeviceView = null;
    btnMenuView.setOnClickListener(null);
    btnMenuView = null;
    icoMainLogoView.setOnClickListener(null);
    icoMainLogoView = null;
  }
}
